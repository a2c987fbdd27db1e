/*
 * Anything identified by an integer id that can be resolved to a Glyph within a given Drawing.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;

public interface Reference {

	public int getId();

	public Glyph getGlyph(Drawing drawing);
}
