/*
 * Chooses drawing colors for points and shapes as a ColorSet. Colors come either from the
 * preferences, for selected or hidden elements in the editor, or from the element's Style. The gui
 * flag separates editor display, where selection and showInvisibles count, from other rendering,
 * where only visibility and style matter. Preferences are read again on each call.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;

class ColorManager {

	/**
	 * In gui mode the precedence is: point selected, then point belonging to a selected shape,
	 * then visible point with style colors, then hidden point shown in the hidden color. When none
	 * of these applies, only the label color is set. Without gui, a visible point uses its style
	 * and a hidden one gets only the style's label color.
	 */
	public ColorSet getPointColorSet(ScriptoriumPoint point, Iterable<ScriptoriumPoint> drawingPoints,
			List<ScriptoriumPoint> selectedPoints, List<ScriptoriumShape> selectedShapes, boolean gui, boolean showInvisibles, Style style) {
		Preferences preferences = Preferences.getInstance();
		Color pointSelectedColor = preferences.getColor("points_selected_color");
		Color pointReferenceSelectedColor = preferences.getColor("points_reference_selected_color");
		Color pointHiddenColor = preferences.getColor("points_hidden_color");
		ColorSet colorSet = new ColorSet();
		if (gui) {
			boolean selected = selectedPoints.contains(point);
			if (selected) {
				colorSet.setColor(pointSelectedColor);
				colorSet.setLabelColor(pointSelectedColor);
				colorSet.setAnchorColor(pointSelectedColor);
			} else {
				// drawingPoints is used only here, to decide whether the point is referenced by a
				// selected shape. Such points get no anchor color, unlike directly selected
				// points.
				boolean shapeSelected = ShapeAdapter.belongsToSelectedShapes(point, drawingPoints, selectedShapes);
				if (shapeSelected) {
					colorSet.setColor(pointReferenceSelectedColor);
					colorSet.setLabelColor(pointReferenceSelectedColor);
				} else {
					if (point.isVisible()) {
						setColorsFromStyle(style, colorSet);
					} else {
						if (showInvisibles) {
							colorSet.setColor(pointHiddenColor);
							colorSet.setLabelColor(pointHiddenColor);
						} else { // ! showInvisibles, not visible
							colorSet.setLabelColor(style.getLabelColor());
						}
					}
				}
			}
		} else {
			if (point.isVisible()) {
				setColorsFromStyle(style, colorSet);
			} else {
				colorSet.setLabelColor(style.getLabelColor());
			}
		}
		return colorSet;
	}

	/**
	 * A selected shape in gui mode is drawn fully in the selection color. Otherwise a visible
	 * shape uses its style. An invisible one uses the hidden color only when gui and
	 * showInvisibles are both true, and gets just the style's label color in every other case.
	 */
	public ColorSet getShapeColorSet(AbstractShape<?> innerShape, boolean selected, boolean gui, boolean showInvisibles, Style style) {
		Preferences preferences = Preferences.getInstance();
		Color lineSelectedColor = preferences.getColor("lines_selected_color");
		Color lineHiddenColor = preferences.getColor("lines_hidden_color");
		ColorSet colorSet = new ColorSet();
		if (gui && selected) {
			colorSet.setColor(lineSelectedColor);
			colorSet.setLabelColor(lineSelectedColor);
			colorSet.setAnchorColor(lineSelectedColor);
			Color fillColor = style.getFillColor();
			// The selection color replaces the fill only when the style fill has some opacity, so
			// an alpha 0 fill stays transparent rather than filling a selected outline.
			if (fillColor.getAlpha() > 0) {
				colorSet.setFillColor(lineSelectedColor);
			} else {
				colorSet.setFillColor(fillColor);
			}
		}
		else {
			if (innerShape.isVisible()) {
				setColorsFromStyle(style, colorSet);
			} else { // ! gui OR ! selected
				if (gui && showInvisibles) {
					colorSet.setColor(lineHiddenColor);
					colorSet.setLabelColor(lineHiddenColor);
				} else {
					Color labelColor = style.getLabelColor();
					colorSet.setLabelColor(labelColor);
				}
			}
		}
		return colorSet;
	}

	/**
	 * Copies element, label and fill colors from the style. The anchor color is never set here, so
	 * it is only set on the selected branches.
	 */
	private static void setColorsFromStyle(Style style, ColorSet colorSet) {
		Color elementColor = style.getElementColor();
		colorSet.setColor(elementColor);
		Color labelColor = style.getLabelColor();
		colorSet.setLabelColor(labelColor);
		Color fillColor = style.getFillColor();
		colorSet.setFillColor(fillColor);
	}
}
