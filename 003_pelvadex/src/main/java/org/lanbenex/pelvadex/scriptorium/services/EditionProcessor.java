/*
 * Receives each edition loaded during a batch run, with the streamer that read it.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;

public interface EditionProcessor {

	void processEdition(Edition edition, EditionStreamer streamer);

}
