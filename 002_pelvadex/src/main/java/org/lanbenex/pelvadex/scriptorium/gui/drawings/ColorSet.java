package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;

import org.lanbenex.pelvadex.ui.ColorHelper;

/**
 * The colours ColorManager chooses for one point or shape. An element, label or anchor colour
 * left unset stays null, and DrawingArea then leaves that part undrawn; an unset fill stays the
 * transparent NULL_COLOR, so the shape is drawn unfilled.
 */
class ColorSet {

	private Color color;
	private Color labelColor;
	private Color anchorColor;
	private Color fillColor = ColorHelper.NULL_COLOR;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	public Color getAnchorColor() {
		return anchorColor;
	}

	public void setAnchorColor(Color anchorColor) {
		this.anchorColor = anchorColor;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

}
