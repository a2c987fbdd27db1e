/*
 * Pairs a drawing shape with its display name, translated once at construction from the
 * preferences locale using the shape's element name as key. toString returns that translated name,
 * so anything rendering it by toString shows the localized label.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.tools.MessageCatalog;

public class ShapeGUI {

    private AbstractShape<?> shape;
    private String guiName;

    public ShapeGUI(AbstractShape<?> shape) {
	this.shape = shape;
	initLocale();
    }

    private void initLocale() {
	MessageCatalog catalog = new MessageCatalog();
	String locale = Preferences.getInstance().getProperty("locale");
	catalog.loadCatalog(this.getClass().getName(), locale);
	// The name is fixed at construction and does not follow a later locale change.
	guiName = catalog.translate(shape.getElementName());
    }

    public String getElementName() {
	return shape.getElementName();
    }

    public String getGUIName() {
	return guiName;
    }

    public AbstractShape<?> getShape() {
	return shape;
    }

    @Override
    public String toString() {
	return getGUIName();
    }

}
