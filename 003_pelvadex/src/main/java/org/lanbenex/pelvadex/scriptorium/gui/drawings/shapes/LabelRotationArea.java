/*
 * A vertical radio group with one button for every LabelRotationType, plus a caller-supplied angle
 * field placed beside the buttons. The area listens to its own selections and enables the field
 * only while EXPLICIT is chosen. The caller keeps the field and reads the angle from it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.awt.GridBagConstraints;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelRotationType;
import org.lanbenex.pelvadex.ui.Direction;
import org.lanbenex.pelvadex.ui.panel.RadioArea;
import org.lanbenex.pelvadex.ui.RadioListener;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * LabelRotationArea.
 */
public class LabelRotationArea
    extends RadioArea<LabelRotationType>
    implements
      RadioListener<LabelRotationType> {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * rotation types.
   */
  private static final List<LabelRotationType> ROTATION_TYPES =
      Arrays.asList(LabelRotationType.values());

  /**
   * rotation renderer.
   */
  private static final LabelRotationTypeRenderer ROTATION_RENDERER =
      new LabelRotationTypeRenderer();

  private JTextField angleRotationField;

  public LabelRotationArea(final JTextField value) {
    super(ROTATION_TYPES, ROTATION_RENDERER, Direction.VERTICAL);
    this.angleRotationField = value;
    // Registering itself is what makes itemSelected run on each radio choice.
    addRadioListener(this);
    this.angleRotationField.setColumns(6);
    UITools.addComponent(this, value, 1, 0, 1, 1, 100, 1, 0,
        GridBagConstraints.HORIZONTAL,
        GridBagConstraints.WEST);
    // The field starts disabled and becomes editable only once EXPLICIT is selected.
    this.angleRotationField.setEnabled(false);
  }

  public void itemSelected(final LabelRotationType item) {
    // Calling equals on the constant makes a null item give false. For example, EXPLICIT enables
    // the field, and any other type disables it.
    this.angleRotationField.setEnabled(LabelRotationType.EXPLICIT.equals(item));
  }

}
