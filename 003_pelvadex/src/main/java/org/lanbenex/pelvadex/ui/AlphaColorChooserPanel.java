package org.lanbenex.pelvadex.ui;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.lanbenex.pelvadex.tools.MessageCatalog;

/**
 * This class provides a panel that can be put in a dialog to select a color
 * including the alpha channel value.
 */
class AlphaColorChooserPanel extends DefaultPanel<Color> implements
        ChangeListener {

    private static final long serialVersionUID = 1;
    // color chooser panel.
    private JColorChooser colorChooser = new JColorChooser();
    // alpha slider.
    private JSlider slider;
    // returned color.
    private Color color;

    public AlphaColorChooserPanel() {
        // setup the colour chooser.
        ColorSelectionModel selectionModel = colorChooser.getSelectionModel();
        // The panel listens to both the chooser model and the alpha slider; both end up in
        // stateChanged.
        selectionModel.addChangeListener(this);

        // setup the alpha slider.
        setLayout(new GridBagLayout());
        UITools.addComponent(this, colorChooser, 0, 0, 3, 1, 100, 100, 1, 2);

        // The range 0 to 255 is the alpha range of Color. Major ticks every 85 give labels 0, 85,
        // 170 and 255; minor ticks every 17 split the range into 15 steps.
        slider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
        slider.setMajorTickSpacing(85);
        slider.setMinorTickSpacing(17);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        // setup locale.
        ClassLoader classLoader = getClass().getClassLoader();
        MessageCatalog catalog = new MessageCatalog(classLoader);
        String className = getClass().getName();
        // The catalog is looked up by the runtime class name, so a subclass needs its own
        // translations.
        catalog.loadCatalog(className);
        String alphaString = catalog.translate("alpha");
        TitledBorder border = BorderFactory.createTitledBorder(alphaString);
        slider.setBorder(border);

        slider.addChangeListener(this);
        UITools.addComponent(this, slider, 0, 1, 3, 1, 100, 1, 2, 2);
    }

    @Override
    public void setup(Color color) {
        this.color = color;
        colorChooser.setColor(color);
        // A null color sets the slider to 1.
        int alpha = (color == null) ? 1 : color.getAlpha();
        slider.setValue(alpha);
    }

    @Override
    public boolean okAction() {
        boolean ok = super.okAction();
        if (ok) {
            // The stored color changes only on OK, so getColor returns the setup color until then.
            this.color = getChooserColor();
        }
        return ok;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public boolean closing() {
        return super.closing();
    }

    // used when the alpha slider value changes in order to set the value to the
    // colour chooser.
    @Override
    public void stateChanged(ChangeEvent e) {
        // Setting the color fires the chooser model again. The default selection model fires only
        // when the color actually differs, so the second pass stops there.
        Color chooserColor = getChooserColor();
        colorChooser.setColor(chooserColor);
    }

    /**
     * RGB comes from the chooser and alpha from the slider; the chooser's own alpha is discarded.
     */
    private Color getChooserColor() {
        // get the color.
        Color chooserColor = colorChooser.getColor();
        int red = chooserColor.getRed();
        int green = chooserColor.getGreen();
        int blue = chooserColor.getBlue();
        int alpha = slider.getValue();
        // add alpha.
        chooserColor = new Color(red, green, blue, alpha);
        return chooserColor;

    }
}
