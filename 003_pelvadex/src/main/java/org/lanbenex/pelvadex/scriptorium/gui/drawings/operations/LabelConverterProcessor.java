/*
 * Drawing step that rewrites every point label and the inner label of every shape through a
 * LabelConverter built from the table file. getNewLabel splits a label into one-character
 * substrings, converts each one and joins the results in order, so a mapping can lengthen or
 * shorten the text. For example, with a→b and x→yz, "ax" becomes "byz". An empty label stays empty
 * without any lookup.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class LabelConverterProcessor extends DrawingConverterProcessor {

	private LabelConverter converter;

	public LabelConverterProcessor(File table) throws InvalidFileFormat,
			IOException {
		this.converter = new LabelConverter(table);
	}

	@Override
	protected void processDrawing(Drawing drawing) {
		List<ScriptoriumPoint> points = drawing.getPoints();
		for (ScriptoriumPoint point : points) {
			String oldLabel = point.getLabel();
			String newLabel = this.getNewLabel(oldLabel);
			point.setLabel(newLabel);
		}
		List<ScriptoriumShape> shapes = drawing.getShapes();
		for (ScriptoriumShape shape : shapes) {
			// Shape labels live on the wrapped AbstractShape, not on the ScriptoriumShape wrapper
			// itself.
			AbstractShape<?> innerShape = shape.getShape();
			String oldLabel = innerShape.getLabel();
			String newLabel = this.getNewLabel(oldLabel);
			innerShape.setLabel(newLabel);
		}
	}

	private String getNewLabel(String oldLabel) {
		String newLabel = "";
		for (int i = 0; i < oldLabel.length(); i++) {
			// Splitting is by UTF-16 char, so a character outside the basic plane is looked up as
			// two separate halves.
			String oldCharacter = oldLabel.substring(i, i + 1);
			String newCharacter = this.converter.convertCharacter(oldCharacter);
			newLabel += newCharacter;
		}
		return newLabel;
	}

}
