/*
 * Marks glyphs as selected in a DrawingDirector. A group is expanded recursively through accept,
 * and each point or shape reached is passed to the director's matching selection call with false
 * as its second argument.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class SelectGlyphVisitor implements GlyphVisitor {

	private DrawingDirector director;

	public SelectGlyphVisitor(DrawingDirector director) {
		this.director = director;
	}

	@Override
	public void visit(GlyphGroup group) {
		// A null group is ignored, and nested groups recurse through accept back into this method.
		if (group != null) {
			for (Glyph glyph : group.getGlyphs()) {
				glyph.accept(this);
			}
		}
	}

	@Override
	public void visit(ScriptoriumPoint point) {
		this.director.selectedPoint(point, false);
	}

	@Override
	public void visit(ScriptoriumShape shape) {
		this.director.selectedShape(shape, false);
	}

}
