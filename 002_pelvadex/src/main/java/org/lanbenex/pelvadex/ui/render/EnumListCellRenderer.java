package org.lanbenex.pelvadex.ui.render;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.lanbenex.pelvadex.ui.SerializableEnumRenderer;

/**
 * Shows each enum constant of a list or combo box with the message of its renderer.
 */
public class EnumListCellRenderer<E extends Enum<E>> extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;
	private SerializableEnumRenderer<E> enumRenderer;

	public EnumListCellRenderer(SerializableEnumRenderer<E> enumRenderer) {
		this.enumRenderer = enumRenderer;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// A combo box with no selection renders null.
		@SuppressWarnings("unchecked")
		String message = (value == null) ? null : enumRenderer.getMessage((E) value);
		return super.getListCellRendererComponent(list, message, index, isSelected, cellHasFocus);
	}
}
