/*
 * Base for edition processors that change drawings in place. processEdition hands each drawing of
 * the edition's content to processDrawing in list order, then saves the edition once through the
 * streamer. Any exception from the save is caught and shown as an error dialog with its message,
 * so it never reaches the caller.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.util.List;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

public abstract class DrawingConverterProcessor implements EditionProcessor {

	/**
	 * Called once per drawing, before the save. Any change made here is written only by the single
	 * save that follows the loop.
	 */
	protected abstract void processDrawing(Drawing drawing);

	@Override
	public void processEdition(Edition edition, EditionStreamer streamer) {
		Content content = edition.getContent();
		List<Drawing> drawings = content.getDrawings();
		for (Drawing drawing : drawings) {
			this.processDrawing(drawing);
		}
		try {
			streamer.save(edition);
		} catch (Exception e) {
			String message = "save failed: " + e.getMessage();
			int messageType = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog(null, message, "error", messageType);
		}
	}

}
