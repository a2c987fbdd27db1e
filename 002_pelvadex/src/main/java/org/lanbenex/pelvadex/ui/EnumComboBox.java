/*
 * Combo box listing every constant of an enum in declaration order. Each item's display is
 * delegated to the given renderer through an EnumListCellRenderer.
 */
package org.lanbenex.pelvadex.ui;

import javax.swing.JComboBox;

import org.lanbenex.pelvadex.ui.render.EnumListCellRenderer;

public class EnumComboBox<E extends Enum<E>> extends JComboBox<E> {

	private static final long serialVersionUID = 1L;

	public EnumComboBox(Class<E> enumClass, SerializableEnumRenderer<E> enumRenderer) {
		super(enumClass.getEnumConstants());
		EnumListCellRenderer<E> enumCellRenderer = new EnumListCellRenderer<E>(enumRenderer);
		setRenderer(enumCellRenderer);
	}
}
