/*
 * Collects an axis choice and a coordinate for a drawing inversion and passes them to
 * DrawingDirector.executeDrawingInversion. The constructor loads translated labels, lays out two
 * radio buttons and a text field, and attaches one DrawingInversionButtonListener to both buttons.
 * setup, reached through DrawingInversionFrame.setup, stores the director, gives the listener its
 * buttons and resets the inputs. okAction then reads the selection and shows a dialog when no axis
 * is chosen. Otherwise it checks the coordinate with checkDoubleField and calls the director only
 * if that check passes, returning whether it did.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class DrawingInversionPanel extends ScriptoriumPanel<Transform> {

	private static final long serialVersionUID = 1L;

	private String horizontalAxeLabel;
	private String verticalAxeLabel;
	private String axeCoordinateLabel;
	private String noneAxeChoosedString;

	private JRadioButton horizontalAxeButton, verticalAxeButton;
	private JTextField axeCoordinateField;

	private DrawingDirector director;

	private String commonAxeLabel;

	private DrawingInversionButtonListener buttonListener;

	public DrawingInversionPanel() {
		// Must run first, because the labels below take their text from the strings filled here,
		// which are still null before this call.
		initLocale();

		JLabel commonAxe_label = new JLabel(commonAxeLabel, SwingConstants.LEFT);
		JLabel horizontalAxe_label = new JLabel(horizontalAxeLabel, SwingConstants.RIGHT);
		horizontalAxeButton = new JRadioButton();
		JLabel verticalAxe_label = new JLabel(verticalAxeLabel, SwingConstants.RIGHT);
		verticalAxeButton = new JRadioButton();

		JLabel axeCoordinate_label = new JLabel(axeCoordinateLabel, SwingConstants.RIGHT);
		axeCoordinateField = new JTextField();

		setLayout(new GridBagLayout());
		this.setBorder(new LineBorder(Color.black));

		UITools.addComponent(this, commonAxe_label, 0, 0, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, horizontalAxe_label, 0, 1, 1, 1, 0, 0,
				2, 2);
		UITools
				.addComponent(this, horizontalAxeButton, 1, 1, 1, 1, 100,
						1, 2, 2);
		UITools.addComponent(this, verticalAxe_label, 0, 2, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, verticalAxeButton, 1, 2, 1, 1, 100,
				1, 2, 2);
		UITools.addComponent(this, axeCoordinate_label, 0, 3, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, axeCoordinateField, 1, 3, 1, 1, 100,
				1, 2, 2);

		// The listener is attached now but learns its buttons only in setup. Until then it ignores
		// clicks, so the buttons are not yet exclusive.
		buttonListener = new DrawingInversionButtonListener();
		horizontalAxeButton.addActionListener(buttonListener);
		verticalAxeButton.addActionListener(buttonListener);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		commonAxeLabel = catalog.translate("commonAxe");
		horizontalAxeLabel = catalog.translate("horizontalAxe");
		verticalAxeLabel = catalog.translate("verticalAxe");
		axeCoordinateLabel = catalog.translate("axeCoordinate");
		noneAxeChoosedString = catalog.translate("noneAxeChoosed");
	}

	public void setup(DrawingDirector drawingDirector) {
		this.director = drawingDirector;
		// Runs on each showing of the frame, so an earlier choice and coordinate are discarded.
		// setSelected fires no action event, so clearing both buttons below bypasses the listener
		// and leaves neither axis chosen.
		buttonListener.setButtons(horizontalAxeButton, verticalAxeButton);
		// default decisions
		horizontalAxeButton.setSelected(false);
		verticalAxeButton.setSelected(false);
		axeCoordinateField.setText("0.00");
	}

	@Override
	public boolean okAction() {
		boolean ok = false;

		boolean horizontalAxe = horizontalAxeButton.isSelected();
		boolean verticalAxe = verticalAxeButton.isSelected();
		// The listener lets clicks select at most one axis but also allows none, which is the case
		// rejected here. The dialog has no parent component.
		if ((horizontalAxe || verticalAxe) == false) {
			JOptionPane.showMessageDialog(null, noneAxeChoosedString);
			ok = false;
		} else {

			String yText = axeCoordinateField.getText();
			CheckDoubleField checkCoordinate = checkDoubleField(yText,
					axeCoordinateLabel);
			boolean okValue = checkCoordinate.ok;
			// If the coordinate is rejected, ok stays false and the director is not called.
			if (okValue) {
				// Only the horizontal flag is passed. Because the listener keeps the buttons
				// exclusive, false here means the vertical axis was chosen. For example, with only
				// the vertical button selected the call is executeDrawingInversion(false, value).
				director.executeDrawingInversion(horizontalAxe,
						checkCoordinate.value);
				ok = true;
			}
		}
		return ok;
	}
}
