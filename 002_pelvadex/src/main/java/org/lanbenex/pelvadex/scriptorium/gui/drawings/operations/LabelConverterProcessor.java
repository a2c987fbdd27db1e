package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

/**
 * Converts the labels of points and shapes character by character through a
 * conversion table. A character missing from the table is reported in a
 * dialog and left unchanged.
 */
class LabelConverterProcessor
	extends
		DrawingConverterProcessor {

	private LabelConverter converter;

	public LabelConverterProcessor(File table) throws IOException, InvalidFileFormat {
		converter = new LabelConverter(table);
	}

	public LabelConverterProcessor(String tableName, InputStream tableStream)
			throws IOException,
				InvalidFileFormat {
		converter = new LabelConverter(tableName, tableStream);
	}

	/**
	 * Points are converted before shapes. Both are changed in place through their setters, not
	 * replaced in the lists.
	 */
	@Override
	protected void processDrawing(Drawing drawing) {

		// Modify labels of points
		List<ScriptoriumPoint> points = drawing.getPoints();
		for (ScriptoriumPoint point : points) {
			String oldLabel = point.getLabel();
			String newLabel = getNewLabel(oldLabel);
			point.setLabel(newLabel);
		}

		// Modify labels of shapes
		List<ScriptoriumShape> shapes = drawing.getShapes();
		for (ScriptoriumShape shape : shapes) {
			AbstractShape<?> innerShape = shape.getShape();
			String oldLabel = innerShape.getLabel();
			String newLabel = getNewLabel(oldLabel);
			innerShape.setLabel(newLabel);
		}

	}

	/**
	 * Get the new label from the old one.
	 * @param oldLabel The old label.
	 * @return The new label.
	 */
	private String getNewLabel(String oldLabel) {
		// An empty label stays empty and triggers no lookups.
		String newLabel = "";
		for (int i = 0; i < oldLabel.length(); i++) {
			// Each UTF-16 unit is looked up on its own. A character outside the Basic Multilingual
			// Plane therefore reaches the table as two separate halves.
			String oldCharacter = oldLabel.substring(i, i + 1);
			String newCharacter = converter.convertCharacter(oldCharacter);
			newLabel += newCharacter;
		}
		return newLabel;
	}

}
