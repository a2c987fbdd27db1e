/*
 * Renders DocumentType values through the generic SerializableEnumRenderer, which gets the enum
 * class from the no-argument constructor.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DocumentType;
import org.lanbenex.pelvadex.ui.SerializableEnumRenderer;

public class DocumentTypeRenderer extends SerializableEnumRenderer<DocumentType> {

	private static final long serialVersionUID = 1L;

	public DocumentTypeRenderer() {
		super(DocumentType.class);
	}



	
}
