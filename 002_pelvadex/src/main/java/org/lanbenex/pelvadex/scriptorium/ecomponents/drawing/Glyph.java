/*
 * Drawing items with a settable int id, a reference form and support for GlyphVisitor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor;

public interface Glyph extends Serializable, ComponentIdentifier {

    void setId(int id);

    IdentifiedComponent<?> getReference();

    void accept(GlyphVisitor visitor);
}
