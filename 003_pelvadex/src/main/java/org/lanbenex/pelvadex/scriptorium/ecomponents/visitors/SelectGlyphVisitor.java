/*
 * Marks every point and shape of a glyph group as selected in a DefaultDrawingDirector. Each glyph
 * is visited through its own accept, so whichever overload below matches it receives it. Every
 * selection goes through the director given to the constructor, with false as the second argument.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;

public class SelectGlyphVisitor implements GlyphVisitor {

    /**
     * Receives every selection call; if it is null, the first point or shape visited throws
     * NullPointerException.
     */
    private DefaultDrawingDirector director;

    public SelectGlyphVisitor(DefaultDrawingDirector director) {
        this.director = director;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup)
     */
    @Override
    public void visit(GlyphGroup group) {
        // A null group is ignored and nothing is selected.
        if (group != null) {
            for (Glyph glyph : group.getGlyphs()) {
                // The glyph's own accept decides which overload runs. A nested group that reaches
                // visit(GlyphGroup) is walked in the same way.
                glyph.accept(this);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint)
     */
    @Override
    public void visit(ScriptoriumPoint point) {
        director.selectedPoint(point, false);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape)
     */
    @Override
    public void visit(ScriptoriumShape shape) {
        director.selectedShape(shape, false);
    }

}
