package org.lanbenex.pelvadex.scriptorium.ecomponents;

import javax.swing.undo.UndoableEdit;

/**
 * Receives notifications about the modifications made to an edition.
 */

public interface EditionListener {
		
		/**
		 * Receives an UndoableEdit describing a change to the edition.
		 */
		public void editionChanged(UndoableEdit edit);
		
}
