/*
 * Chooses the colours for drawing one point or one shape from its selection state, its visibility
 * and its style, and returns them as a ColorSet. Selection and hidden colours come from
 * Preferences; the others come from the Style. dryRun is passed on to every preference lookup and
 * every style colour getter except getLabelColor. Any colour a branch does not set stays at
 * ColorSet's default.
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
	 * Precedence when applySelectionColor is true: a selected point gets the selection colour for
	 * its body, label and anchor. Otherwise, a point belonging to a selected shape gets the
	 * reference colour for its body and label only. Otherwise a visible point uses its style. A
	 * hidden point gets the hidden colour if applyHiddenColor is set, and otherwise only its label
	 * colour. When applySelectionColor is false, selection is ignored and the hidden colour is
	 * never used.
	 */
	static public ColorSet getPointColorSet(ScriptoriumPoint point, Iterable<ScriptoriumPoint> points, 
			List<ScriptoriumPoint> selectedPoints, List<ScriptoriumShape> selectedShapes, boolean applySelectionColor, 
			boolean applyHiddenColor, Style style, boolean dryRun) {
		Preferences pref = Preferences.getInstance();
		Color selectionColor = pref.getColor(
				"points_selected_color", dryRun);
		Color referenceSelectionColor = pref.getColor(
				"points_reference_selected_color", dryRun);
		Color hiddenColor = pref.getColor(
				"points_hidden_color", dryRun);
		ColorSet colorSet = new ColorSet();		
		// All three preference colours are looked up before this branch, even when the branch
		// taken does not use them.
		if (applySelectionColor) {			
			boolean selectedPoint = selectedPoints.contains(point);
			if (selectedPoint) {
				colorSet.setColor(selectionColor);
				colorSet.setLabelColor(selectionColor);
				colorSet.setAnchorColor(selectionColor);
			} else {
				boolean inSelectedShapes = ShapeAdapter.belongsToSelectedShapes(
						point, points, selectedShapes);
				if (inSelectedShapes) {
					colorSet.setColor(referenceSelectionColor);
					colorSet.setLabelColor(referenceSelectionColor);
				} else {
					if (point.isVisible()) {
						setColorsFromStyle(style, colorSet, dryRun);
					} else if (applyHiddenColor) {						
						colorSet.setColor(hiddenColor);
						colorSet.setLabelColor(hiddenColor);
					} else {						
						colorSet.setLabelColor(style.getLabelColor());
					}
				}
			}
		} else {
			if (point.isVisible()) {
				setColorsFromStyle(style, colorSet, dryRun);
			} else {				
				colorSet.setLabelColor(style.getLabelColor());
			}
		}
		return colorSet;
	}

	/**
	 * If a shape is selected and applySelectionColor is true, it is drawn in the selection colour
	 * whatever its visibility. A hidden shape gets the hidden colour only when both flags are
	 * true. For example, a hidden shape with applySelectionColor false and applyHiddenColor true
	 * gets just its style's label colour.
	 */
	static public ColorSet getShapeColorSet(AbstractShape<?> innerShape,
			boolean selected, boolean applySelectionColor, 
			boolean applyHiddenColor, Style style, boolean dryRun) {
		Preferences pref = Preferences.getInstance();
		Color selectionColor = pref.getColor(
				"lines_selected_color", dryRun);
		Color hiddenColor = pref.getColor(
				"lines_hidden_color", dryRun);
		ColorSet colorSet = new ColorSet();
		if (applySelectionColor && selected) {			
			colorSet.setColor(selectionColor);
			colorSet.setLabelColor(selectionColor);
			colorSet.setAnchorColor(selectionColor);
			Color fillColor = style.getFillColor(dryRun);
			// A fill whose alpha is greater than 0 is recoloured to the selection colour. A fill
			// with alpha 0 is kept as it is, so an unfilled shape stays unfilled when it is
			// selected.
			if (fillColor.getAlpha() > 0) {				
				colorSet.setFillColor(selectionColor);
			}
			else {				
				colorSet.setFillColor(fillColor);
			}
		} else if (innerShape.isVisible()) {			
			setColorsFromStyle(style, colorSet, dryRun);
		} else if (applySelectionColor && applyHiddenColor) {			
			colorSet.setColor(hiddenColor);
			colorSet.setLabelColor(hiddenColor);								
		} else {			
			Color labelColor = style.getLabelColor();
			colorSet.setLabelColor(labelColor);
		}
		return colorSet;
	}

	/**
	 * Copies the style's element, label and fill colours into the set. This is the common path for
	 * visible, unselected points and shapes.
	 */
	static private void setColorsFromStyle(Style style, ColorSet colorSet,
			boolean dryRun) {
		Color elementColor = style.getElementColor(dryRun);
		colorSet.setColor(elementColor);
		Color labelColor = style.getLabelColor();
		colorSet.setLabelColor(labelColor);
		Color fillColor = style.getFillColor(dryRun);
		colorSet.setFillColor(fillColor);
	}

}
