package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

/**
 * Visits the glyphs of a drawing: points, shapes and the groups that gather them.
 */
public interface GlyphVisitor {

	void visit(GlyphGroup group);

	void visit(ScriptoriumPoint point);

	void visit(ScriptoriumShape shape);
}
