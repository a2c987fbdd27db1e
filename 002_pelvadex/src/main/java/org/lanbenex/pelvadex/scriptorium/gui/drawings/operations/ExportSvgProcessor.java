/*
 * Edition processor that passes each edition it is given, together with the director factory, to
 * EditionStreamer.exportSvg.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

class ExportSvgProcessor
	implements
		EditionProcessor {

	private final ExportDirectorFactory factory;

	public ExportSvgProcessor(ExportDirectorFactory factory) {
		this.factory = factory;
	}

	@Override
	public void processEdition(Edition edition, EditionStreamer streamer) {
		streamer.exportSvg(edition, factory);
	}

}
