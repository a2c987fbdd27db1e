/*
 * Text field for a point label, with a button beside it that opens a window listing Unicode
 * character descriptions for the current label text. The panel itself is the button's
 * ActionListener. Text, key listeners and focus requests are forwarded to the inner text field, so
 * callers can treat the whole panel as the field. The window is created on first use, reused
 * afterwards, and disposed by closing.
 */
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
import org.lanbenex.pelvadex.ui.window.DefaultFrame;
import org.lanbenex.pelvadex.ui.UITools;

public class LabelField extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;
    private JTextField label;
    private JButton button;
    private String unicodeButtonTooltip;
    private DefaultFrame<UnicodePanel, String> frame;

    public LabelField(DefaultPanel<?> clickPanel, int fontSize, Color editableBgColor, ScriptoriumFrame<?> uiFrame) {
        // Runs first so the tooltip text exists when the button is created.
        initLocale();
        label = Tools.setupTextField(clickPanel, fontSize, editableBgColor, uiFrame);
        EditionManager manager = EditionManager.getInstance();
        URL iconUrl = manager.getIconUrl("unicode");
        button = UITools.createButton(iconUrl, null, unicodeButtonTooltip, this);
        button.setBorder(null);
        setLayout(new GridBagLayout());
        UITools.addComponent(this, label, 0, 0, 1, 1, 100, 100, 1, 0);
        UITools.addComponent(this, button, 1, 0, 1, 1,   0,   0, 0, 2);
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        String locale = Preferences.getInstance().getProperty("locale");
        catalog.loadCatalog(getClass().getName(), locale);
        unicodeButtonTooltip = catalog.translate("unicodeButton");
    }

    public String getText() {
        return label.getText();
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Overloads rather than overrides Component.addKeyListener: only a PointLabelListener is
     * routed to the inner text field.
     */
    public void addKeyListener(PointLabelListener pointLabelListener) {
        label.addKeyListener(pointLabelListener);
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus goes to the text field, so typing starts there even though the panel was asked.
        return label.requestFocusInWindow();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        openUnicodeFrame();
    }

    private void openUnicodeFrame() {
        UnicodePanel panel = new UnicodePanel();
        if (frame == null) {
            frame = new DefaultFrame<UnicodePanel, String>(panel);
            frame.setSize(300, 200);
        }
        // The label text at the moment the button is pressed is what the window receives;
        // UnicodePanel.setup takes that String as its filter.
        String text = label.getText();
        frame.setup(text);
    }

    public void closing() {
        // There is nothing to dispose if the button was never pressed.
        if (frame != null) {
            frame.dispose();
        }
    }
}
