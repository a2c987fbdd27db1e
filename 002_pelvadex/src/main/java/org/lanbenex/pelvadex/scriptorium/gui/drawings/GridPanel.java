/*
 * Swing panel for editing two drawing preferences, the grid size and the thick-line value, each
 * shown as a label beside a text field. The constructor only builds the layout. setup stores the
 * DrawingDirector and fills the fields from Preferences. okAction reads the fields back, replaces
 * unparsable input with the stored value, saves Preferences and asks the director to reload the
 * grid. okAction uses the director, so setup must be called before it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Panel for configuration of the {@code Drawing graphic environment}.
 */
public class GridPanel extends ScriptoriumPanel<EditionComponent<?>> {
    static final long serialVersionUID = 1l;
    private JTextField gridSizeField;
    private String gridSize;
    private JTextField thickLineField;
    private String thickLine;
    private DrawingDirector drawingDirector;

    /**
     * initLocale has to run first, because the label texts come from the gridSize and thickLine
     * strings it loads.
     */
    public GridPanel(ScriptoriumFrame<?> parentDialog) {
        initLocale();
        // text fields
        Preferences preferences = Preferences.getInstance();
        int textFontSize = preferences.getInteger("label_font_size");
        int fieldsFontSize = preferences
                .getInteger("text_fields_font_size");
        Color editableFieldColor = preferences
                .getColor("text_fields_editable_bg_color");
        JLabel gridSizeLabel = UITools.setupLabel(gridSize, textFontSize);
        gridSizeField = Tools.setupTextField(this, fieldsFontSize,
                editableFieldColor, parentDialog);
        JLabel thickLineLabel = UITools.setupLabel(thickLine, textFontSize);
        thickLineField = Tools.setupTextField(this, fieldsFontSize,
                editableFieldColor, parentDialog);

        setLayout(new GridBagLayout());

        // Column 0 holds the labels with weight 1 and column 1 holds the fields with weight 100,
        // so the fields take almost all the extra width.
        UITools.addComponent(this, gridSizeLabel, 0, 0, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, gridSizeField, 1, 0, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(this, thickLineLabel, 0, 1, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, thickLineField, 1, 1, 1, 1, 100, 100, 2, 2);
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        catalog.loadCatalog(getClass().getName());
        gridSize = catalog.translate("gridSize");
        thickLine = catalog.translate("thickLine");
    }
    
    /**
     * This is the only place drawingDirector is set.
     */
    public void setup(DrawingDirector drawingDirector) {
        this.drawingDirector = drawingDirector;
        Preferences preferences = Preferences.getInstance();
        gridSizeField.setText(preferences.getString("grid_size"));
        thickLineField.setText(preferences.getString("thick_line"));
    }

    @Override
    public boolean okAction() {
        Preferences preferences = Preferences.getInstance();
        // grid size
        String sgs = gridSizeField.getText();
        // This local int hides the gridSize label-text field for the rest of the method.
        int gridSize;
        try {
            // Non-numeric text falls back to the saved value, for example "abc" keeps the current
            // grid_size.
            gridSize = Integer.parseInt(sgs);
        } catch (NumberFormatException e) {
            gridSize = preferences.getInteger("grid_size");
        }
        // A zero grid size is replaced by 10, whether it was typed or came from the fallback.
        // Negative numbers are not changed here.
        if (gridSize == 0) {
            gridSize = 10;
        }
        sgs = String.valueOf(gridSize);

        preferences.setProperty("grid_size", sgs);
        // line size
        int value;
        // The thick-line value gets the same fallback on bad input, but it has no zero check.
        try {
            String svalue = thickLineField.getText();
            value = Integer.valueOf(svalue);
        } catch (NumberFormatException e) {
            value = preferences.getInteger("thick_line");
        }
        preferences.setProperty("thick_line", String.valueOf(value));
        // Both properties are stored and saved before the director is asked to reload the grid.
        preferences.save();
        drawingDirector.reloadGrid();
        return true;
    }
}
