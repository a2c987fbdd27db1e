/*
 * Lists the component kinds of a drawing and pairs each with a prototype instance that serves as
 * its factory. getName gives the lower-cased constant name, which BackgroundImage uses as its
 * element name. make hands an element and a listener to the prototype to build a new component.
 * The prototypes are built once, when the enum initialises, and are shared by all callers.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAttribute;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;
import org.w3c.dom.Element;

public enum ComponentType {
    /**
     * Every prototype constructor runs during enum initialisation, so an exception in any one of
     * them makes the whole enum fail to load.
     */
    POINT(new ScriptoriumPoint()),
    TRANSFORM(new Transform()),
    ARC(new Arc()),
    BACKGROUNDIMAGE(new BackgroundImage()),
    BEZIER(new Bezier()),
    CIRCLE_BY_CENTER(new CircleByCenter()),
    CIRCLE_BY_POINTS(new CircleByPoints()),
    CIRCLE_BY_APPROXIMATION(new CircleByApproximation()),
    ELLIPSE(new Ellipse()),
    ELLIPSE_BY_POINTS(new EllipseByPoints()),
    GLYPHGROUP(new GlyphGroup()),
    LINE(new Line()),
    SEGMENT(new Segment()),
    SHAPE(new ScriptoriumShape()),
    SHAPEATTRIBUTE(new ShapeAttribute()),
    SHAPEREFERENCE(new ShapeReference()),
    POINTREFERENCE(new PointReference()),
	IMAGE(new Image());

    private ComponentFactory<?> factory;

    ComponentType(ComponentFactory<?> factory) {
        this.factory = factory;
    }

    public String getName() {
        // Underscores are kept, so CIRCLE_BY_CENTER gives "circle_by_center"; lower-casing follows
        // the default locale.
        return this.toString().toLowerCase();
    }

    public EditionComponent<?> make(Element element, EditionListener listener) {
        // The cast is needed because the factory's type argument is a wildcard; a factory result
        // that is not an EditionComponent would fail here with a ClassCastException.
        return (EditionComponent<?>) factory.make(element, listener);
    }
}
