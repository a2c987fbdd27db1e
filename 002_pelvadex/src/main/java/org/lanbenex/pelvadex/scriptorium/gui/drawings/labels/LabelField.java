package org.lanbenex.pelvadex.scriptorium.gui.drawings.labels;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointLabelListener;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.window.DefaultFrame;

/**
 * Text field for a label with a button beside it that opens a frame listing the Unicode
 * descriptions of the field's current text.
 */
public class LabelField
	extends JPanel
	implements
		ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The label field.
	 */
	private JTextField label;

	/**
	 * The unicode button.
	 */
	private JButton button;

	/**
	 * The tooltip to display for the button.
	 */
	private String unicodeButtonTooltip;

	/**
	 * The unicode frame.
	 */
	private DefaultFrame<UnicodePanel, String> frame;

	public LabelField(
			DefaultPanel<?> pointPanel,
			int fontSize,
			Color editableBgColor,
			ScriptoriumFrame<?> mainFrame) {
		super();

		// Ask for the locale
		initLocale();

		// Set up the label
		label = Tools.setupTextField(
				pointPanel,
				fontSize,
				editableBgColor,
				mainFrame);

		// Set up the button
		EditionManager editionManager = EditionManager.getInstance();
		URL iconUrl = editionManager.getIconUrl("unicode");
		// unicodeButtonTooltip is only set by initLocale, which is why the constructor calls it
		// before the button is built.
		button = UITools.createButton(iconUrl, null, unicodeButtonTooltip, this);
		button.setBorder(null);

		// Add everything
		setLayout(new GridBagLayout());
		UITools.addComponent(this, label, 0, 0, 1, 1, 100, 100, 1, 0);
		UITools.addComponent(this, button, 1, 0, 1, 1, 0, 0, 0, 2);

	}

	/**
	 * Ask for the locale.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		unicodeButtonTooltip = catalog.translate("unicodeButton");
	}

	/**
	 * Get the text from the label field.
	 * @return The text from the label field.
	 */
	public String getText() {
		return label.getText();
	}

	/**
	 * Set the text of the label field.
	 * @param text The text to set for the label field.
	 */
	public void setText(String text) {
		label.setText(text);
	}

	/**
	 * Add a key listener to the label field.
	 * @param listener The key listener to add to the label field.
	 */
	public void addKeyListener(PointLabelListener listener) {
		// This overloads rather than overrides Component.addKeyListener. Only a PointLabelListener
		// reaches the text field; a plain KeyListener is attached to the panel itself.
		label.addKeyListener(listener);
	}

	/**
	 * Request focus for the label field.
	 * @see JTextField#requestFocusInWindow()
	 * @return Whether the request succeeded or not.
	 */
	@Override
	public boolean requestFocusInWindow() {
		// Focus goes to the text field rather than the panel, so the user can type at once.
		return label.requestFocusInWindow();
	}

	/*
	 * Action methods.
	 */

	/**
	 * Act on button clicks.
	 * @param event Generated event.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		openUnicodeFrame();
	}

	/**
	 * Open the Unicode frame
	 */
	private void openUnicodeFrame() {
		UnicodePanel unicodePanel = new UnicodePanel();
		// The frame is built on the first click only and reused afterwards. Later clicks just
		// refresh its content.
		if (frame == null) {
			frame = new DefaultFrame<>(unicodePanel);
			frame.setSize(300, 200);
		}
		// The list reflects the text at click time, so later edits show only after the next click.
		String text = label.getText();
		frame.setup(text);
	}

	/**
	 * Call it when the frame is destroyed
	 */
	public void closing() {
		// Does nothing if the button was never clicked, since the frame is only created on the
		// first click.
		if (frame != null) {
			frame.dispose();
		}
	}

}
