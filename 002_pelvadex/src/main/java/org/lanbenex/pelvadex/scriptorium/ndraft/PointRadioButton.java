/*
 * A radio button labelled with a LabeledPoint's text. getPoint returns the wrapped
 * ScriptoriumPoint, not the LabeledPoint itself.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.JRadioButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * A radio button that holds a labeled point
 */
class PointRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;
	private final LabeledPoint point;

	public PointRadioButton(LabeledPoint point) {
		super(point.toString());
		this.point = point;
	}

	public ScriptoriumPoint getPoint() {
		return this.point.getPoint();
	}
}
