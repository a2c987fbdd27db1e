/*
 * Groups drawing glyphs by holding reference children rather than the glyphs themselves. A glyph
 * is added by storing the reference it produces, and it is removed by matching id and class
 * against those references. getGlyphs turns each reference back into a glyph by asking the owning
 * drawing, so the drawing field must be set before it is called. The parent constructor takes the
 * drawing from the parent, while the other constructors need setDrawing.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceNonvaluedComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class GlyphGroup extends
        OntologyReferenceNonvaluedComposite<GlyphGroup> implements ComponentFactory<GlyphGroup>, Serializable  {

    private static final long serialVersionUID = 1L;
    /**
     * Used only to resolve references in getGlyphs; it stays null after the no-argument or element
     * constructor until setDrawing is called.
     */
    private Drawing drawing;

    public GlyphGroup() {
        
    }
    
    public GlyphGroup(EditionComponent<?> parent) {
        super(parent);
        // The parent is cast to Drawing, so this constructor only accepts a Drawing parent and
        // throws ClassCastException for any other.
        drawing = (Drawing) getParent();
    }
    
    public GlyphGroup(Element element) {
        super(element);
    }
    
    public void setDrawing(Drawing drawing) {
        this.drawing = drawing;
    }
    
    @Override
    @Deprecated
    public GlyphGroup make(Element element) {
        // The new group gets no drawing, so setDrawing is needed before getGlyphs.
        return new GlyphGroup(element);
    }

    @Override
    public String getElementName() {
        return ComponentType.GLYPHGROUP.getName();
    }

    public void setName(String name) {
        setStringAttribute("name", name);
    }
    
    public String getName() {
        return getStringAttribute("name");
    }


    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }
    
    /**
     * Point references come first and shape references after, whatever their order among the
     * children.
     */
    private List<Reference> getReferences() {
        List<Reference> references = new ArrayList<Reference>();
        for (PointReference reference : getNodesByType(new PointReference())) {
            references.add(reference);
        }
        for (ShapeReference reference : getNodesByType(new ShapeReference())) {
            references.add(reference);
        }
        return references;
    }
    
    public List<Glyph> getGlyphs() {
        List<Glyph> glyphs = new ArrayList<Glyph>();
        for (Reference reference : getReferences()) {
            // Each reference looks up its own glyph in the drawing, for example a point reference
            // through drawing.getPoint.
            glyphs.add(reference.getGlyph(drawing));
        }
        return glyphs;
    }
    
    public void addGlyph(Glyph glyph) {
       IdentifiedComponent<?> glyphReference = glyph.getReference();
       // The new reference goes in as the first child, but getReferences still lists it by kind,
       // not by position.
       addFirstChild(glyphReference);
    }
    
    public void removeGlyph(Glyph glyph) {
        for (Reference reference : getReferences()) {
            IdentifiedComponent<?> glyphRef = glyph.getReference();
            // Both id and class must match, so removing a point with id 7 leaves a shape reference
            // with id 7 in place. Only the first match is removed.
            if ((reference.getId() == glyphRef.getId()) &&
                  (reference.getClass() == glyphRef.getClass())) {
                removeChild((EditionComponent) reference);
                return;
            }
        }
    }
    
    @Override
    public String toString() {
        return getName();
    }
}
