/*
 * A check box that shows its point's toString as its label and keeps the point, so code reading
 * the box can tell which point it stands for.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.JCheckBox;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * A check box that holds a point
 */
public class PointCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;
	private final ScriptoriumPoint point;

	public PointCheckBox(ScriptoriumPoint point) {
		super(point.toString());
		this.point = point;
	}

	public ScriptoriumPoint getPoint() {
		return this.point;
	}
}
