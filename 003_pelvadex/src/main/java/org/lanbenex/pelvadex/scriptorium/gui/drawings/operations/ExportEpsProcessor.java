package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

/**
 * Edition processor that only calls the streamer's EPS export. It neither changes nor saves the
 * edition itself.
 */
class ExportEpsProcessor implements EditionProcessor {

	@Override
	public void processEdition(Edition edition, EditionStreamer streamer) {
		streamer.exportEps(edition);
	}

}
