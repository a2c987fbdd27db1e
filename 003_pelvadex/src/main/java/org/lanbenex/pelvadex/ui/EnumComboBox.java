package org.lanbenex.pelvadex.ui;

import javax.swing.JComboBox;

import org.lanbenex.pelvadex.ui.render.EnumRenderer;

// provides a combo box in which each element is given by an enumerated type that can be user translated by
// defining how to display and interpret each element.
public class EnumComboBox<E extends Enum<E>> extends JComboBox {

    private static final long serialVersionUID = 1;

    public EnumComboBox(Class<E> enumClass, EnumRenderer<E> enumRenderer) {
        // Items are the enum constants in declaration order.
        super(enumClass.getEnumConstants());

        // To handle the preselection text (icon and so on), use the following...
        // important to get the preselection text displayed as the selected one.
        EnumListCellRenderer<E> enumCellRenderer = new EnumListCellRenderer<E>(enumRenderer);
        // The renderer also draws the closed box's current value, so the selected item shows the
        // translated text too.
        setRenderer(enumCellRenderer);
    }
}
