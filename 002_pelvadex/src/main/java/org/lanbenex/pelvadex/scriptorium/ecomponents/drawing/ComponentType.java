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
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ActionPoint;
import org.w3c.dom.Element;

/**
 * Maps each kind of drawing component to a prototype instance that serves as its factory. Each
 * constant's instance is created once, when the enum is initialised, and the same instance handles
 * every make call for that type. getName gives the lowercase constant name.
 */
public enum ComponentType {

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
    IMAGE(new Image()),
    ACTIONPOINT(new ActionPoint());

    /**
     * Prototype used only for its make method and set once in the constructor.
     */
    private ComponentFactory<?> factory;

    ComponentType(ComponentFactory<?> factory) {
	this.factory = factory;
    }

    public String getName() {
	// Lowercases the constant name, so CIRCLE_BY_CENTER gives circle_by_center. toString is not
	// overridden here, so it returns the constant name.
	return toString().toLowerCase();
    }

    public EditionComponent<?> make(Element element, EditionListener listener) {
	// The factory is typed with a wildcard, so its result is cast to EditionComponent. The
	// prototype given to each constant decides the concrete class returned.
	return (EditionComponent<?>) factory.make(element, listener);
    }
}
