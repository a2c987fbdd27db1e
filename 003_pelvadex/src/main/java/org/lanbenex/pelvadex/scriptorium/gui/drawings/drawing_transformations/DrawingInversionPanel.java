/*
 * Collects the parameters for a drawing inversion, which are an axis (horizontal or vertical) and
 * that axis's coordinate, and passes them to the drawing director. The labels and the error
 * message come from a message catalog loaded for the preferred locale. The two radio buttons share
 * a DrawingInversionButtonListener that clears the other button on each click. setup gives the
 * listener its buttons and stores the director, so it must run before okAction, which calls that
 * director.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class DrawingInversionPanel extends ScriptoriumPanel<Transform> {

	private static final long serialVersionUID = 1L;
	private String horizontalAxeLabel;
	private String verticalAxeLabel;
	private String axeCoordinateLabel;
	private String noneAxeChoosedString;
	private JRadioButton horizontalAxeButton;
	private JRadioButton verticalAxeButton;
	private JTextField axeCoordinateField;
	private DefaultDrawingDirector director;
	/**
	 * Attached to both radio buttons in the constructor, but it only receives them in setup.
	 */
	private DrawingInversionButtonListener buttonListener;
	private String commonAxeLabel;
	
	/**
	 * initLocale has to run first because the JLabels below read the label fields it fills.
	 * Created earlier, they would get null text.
	 */
	public DrawingInversionPanel() {
		initLocale();
		JLabel commonAxe_label = new JLabel(commonAxeLabel, SwingConstants.LEFT);
		JLabel horizontalAxe_label = new JLabel(horizontalAxeLabel, SwingConstants.RIGHT);
		horizontalAxeButton = new JRadioButton();
		JLabel verticalAxe_label = new JLabel(verticalAxeLabel, SwingConstants.RIGHT);
		verticalAxeButton = new JRadioButton();
		JLabel axeCoordinate_label = new JLabel(axeCoordinateLabel, SwingConstants.RIGHT);
		axeCoordinateField = new JTextField();

		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));

		UITools.addComponent(this, commonAxe_label, 0, 0, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, horizontalAxe_label, 0, 1, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, horizontalAxeButton, 1, 1, 1, 1, 100, 1, 2, 2);
		UITools.addComponent(this, verticalAxe_label, 0, 2, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, verticalAxeButton, 1, 2, 1, 1, 100, 1, 2, 2);
		UITools.addComponent(this, axeCoordinate_label, 0, 3, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, axeCoordinateField, 1, 3, 1, 1, 100, 1, 2, 2);
		
		// Registering one listener on both buttons lets it compare the event source against each
		// button and clear the other one.
		buttonListener = new DrawingInversionButtonListener();
		horizontalAxeButton.addActionListener(buttonListener);
		verticalAxeButton.addActionListener(buttonListener);
		
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		commonAxeLabel = catalog.translate("commonAxe");
		horizontalAxeLabel = catalog.translate("horizontalAxe");
		verticalAxeLabel = catalog.translate("verticalAxe");
		axeCoordinateLabel = catalog.translate("axeCoordinate");
		noneAxeChoosedString = catalog.translate("noneAxeChoosed");
		
	}

	/**
	 * Resets both buttons to unselected and the coordinate to "0.00" on every opening. okAction
	 * therefore refuses to proceed until the user picks an axis.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		director  = drawingDirector;
		buttonListener.setButtons(horizontalAxeButton, verticalAxeButton);
		horizontalAxeButton.setSelected(false);
		verticalAxeButton.setSelected(false);
		axeCoordinateField.setText("0.00");
	}

	/**
	 * Returns true only when an axis is chosen and the coordinate text passes checkDoubleField.
	 * Otherwise the director is not called and false is returned.
	 */
	@Override
	public boolean okAction() {
		boolean ok = false;
		boolean horizontalAxe = horizontalAxeButton.isSelected();
		boolean verticalAxe = verticalAxeButton.isSelected();
		// With neither button selected, the user sees the localized message in a dialog that has
		// no parent component.
		if(!horizontalAxe && !verticalAxe) {
			JOptionPane.showMessageDialog(null, noneAxeChoosedString);
			ok = false;
		} else {
			String yText = axeCoordinateField.getText();
			// The field label is passed along with the text so that checkDoubleField can refer to
			// the offending field. When the check fails, ok stays false.
			DefaultPanel<Transform>.CheckDoubleField checkCoordinate = checkDoubleField(yText, axeCoordinateLabel);
			boolean okValue = checkCoordinate.ok;
			if(okValue) {
				// Only the horizontal flag is passed. False here means the vertical axis, because
				// the case with neither button selected has already returned, and the listener
				// plus setup keep both from being selected through clicks.
				director.executeDrawingInversion(horizontalAxe, checkCoordinate.value);
				ok = true;
			}
		}
		return ok;
	}

}
