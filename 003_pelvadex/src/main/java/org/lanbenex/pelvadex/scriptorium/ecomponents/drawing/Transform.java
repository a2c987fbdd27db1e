/*
 * Holds a 2D placement as four double attributes of its element: magnification, x and y
 * translation, and rotation in degrees. getTransform turns these into an AffineTransform for
 * drawing an image. A Transform built with a parent and listener gets defaults through initialise.
 * One built from an existing element skips initialise and takes whatever the element holds. It is
 * also its own factory from an element and dispatches itself to edition visitors.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.Image;
import java.awt.geom.AffineTransform;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Transform extends EditionLeaf<Transform> implements ComponentFactory<Transform> {

	private static final String magnification_name = "magnification";
	private static final String x_translation_name = "x_translation";
	private static final String y_translation_name = "y_translation";
	private static final String rotation_name = "rotation";

	public Transform() {
		super();
	}

	public Transform(final EditionComponent<?> parent,
			final EditionListener listener) {
		super(parent);
		initialise();
		setListener(listener);
	}

	public Transform(final Element element) {
		super(element);
	}

	@Override
	protected void initialise() {
		super.initialise();
		// Magnification defaults to 1 so a fresh transform leaves size unchanged; 0 would shrink
		// everything to a point.
		setMagnification(1);
		setXTranslation(0);
		setYTranslation(0);
		setRotation(0);
	}

	public void setMagnification(final double magnification) {
		setDoubleAttribute(magnification_name, magnification);
	}

	public double getMagnification() {
		return getDoubleAttribute(magnification_name);
	}

	public void setXTranslation(final double x_translation) {
		setDoubleAttribute(x_translation_name, x_translation);
	}

	public double getXTranslation() {
		return getDoubleAttribute(x_translation_name);
	}

	public void setYTranslation(final double y_translation) {
		setDoubleAttribute(y_translation_name, y_translation);
	}

	public double getYTranslation() {
		return getDoubleAttribute(y_translation_name);
	}

	public void setRotation(final double rotation) {
		setDoubleAttribute(rotation_name, rotation);
	}

	public double getRotation() {
		return getDoubleAttribute(rotation_name);
	}

	@Override
	public void accept(final EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		String to_string = "transform: ";
		to_string += getMagnification() + " " + getXTranslation() + " "
				+ getYTranslation() + " " + getRotation();
		return to_string;
	}

	@Override
	public Transform make(final Element element) {
		return new Transform(element);
	}

	@Override
	public String getElementName() {
		return ComponentType.TRANSFORM.getName();
	}

	/**
	 * Translate, then scale, then rotate about the image centre; AffineTransform concatenates each
	 * step, so a point is in effect rotated first, then scaled, then translated. Example:
	 * translation (100,200), magnification 2 and rotation 90 map (1,0) to (0,1), then (0,2), then
	 * (100,202).
	 */
	public AffineTransform getTransform(final Image image) {
		double w, h;
		if (image == null) {
			w = 0;
			h = 0;
		} else {
			// With a null observer an image whose size is not yet known reports -1 for both, which
			// moves the rotation centre to (-0.5,-0.5).
			w = image.getWidth(null);
			h = image.getHeight(null);
		}
		final AffineTransform t = new AffineTransform();
		t.translate(getXTranslation(), getYTranslation());
		t.scale(getMagnification(), getMagnification());
		// Rotation is kept in degrees and converted to radians here, so 90 becomes PI/2.
		t.rotate((Math.PI * getRotation()) / 180.0, w / 2.0, h / 2.0);
		return t;
	}
}
