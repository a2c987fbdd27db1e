/*
 * Radio list of every label rotation type, laid out vertically, with a text field for an explicit
 * angle that is enabled only while the explicit type is selected. The area registers itself as
 * listener to its own radio selection so it can toggle the field.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelRotationType;
import org.lanbenex.pelvadex.ui.Direction;
import org.lanbenex.pelvadex.ui.RadioListener;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.panel.RadioArea;

public class LabelRotationArea extends
		RadioArea<LabelRotationType> implements
		RadioListener<LabelRotationType> {

	private static final long serialVersionUID = 1L;
	private static final List<LabelRotationType> ROTATION_TYPES = Arrays.asList(LabelRotationType.values());
	/**
	 * A single renderer instance is shared by all instances of this area.
	 */
	private static final LabelRotationTypeRenderer ROTATION_RENDERER = new LabelRotationTypeRenderer();
	private JTextField angleRotationField;
	
	public LabelRotationArea(JTextField angleRotationField) {
		super(ROTATION_TYPES, ROTATION_RENDERER, Direction.VERTICAL);
		this.angleRotationField = angleRotationField;
		this.addRadioListener(this);
		this.angleRotationField.setColumns(6);
		UITools.addComponent(this, this.angleRotationField, 1, 0, 1, 1, 100, 1, 0, 2, 17);
		// The field starts disabled until a selection of the explicit type enables it.
		this.angleRotationField.setEnabled(false);
	}

	@Override
	public void itemSelected(LabelRotationType item) {
		angleRotationField.setEnabled(LabelRotationType.EXPLICIT.equals(item));
	}

}
