/*
 * Keeps a named set of glyphs (points and shapes) of one drawing by storing reference child
 * elements rather than the glyphs themselves. addGlyph inserts the glyph's reference as the first
 * child; getGlyphs gathers point references and then shape references and resolves each against
 * the drawing field; removeGlyph drops the first reference whose id and class match. The drawing
 * must be set, through the parent constructor or setDrawing, before getGlyphs is called; the
 * element and no-argument constructors leave it null.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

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

public class GlyphGroup extends OntologyReferenceNonvaluedComposite<GlyphGroup>
										implements ComponentFactory<GlyphGroup>{
	
	private Drawing drawing;
	
	public GlyphGroup() {
		super();
	}
	
	public GlyphGroup(EditionComponent<?> parent) {
		super(parent);
		// The parent is cast to Drawing, so passing any other component type throws
		// ClassCastException.
		drawing = (Drawing)getParent();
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

	private List<Reference> getReferences() {
		List<Reference> references = new ArrayList<Reference>();
		// The two loops put every point reference before every shape reference, whatever order
		// addGlyph was called in; adding a shape and then a point still yields [point, shape].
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
			// Each reference is turned back into its glyph using this group's drawing field.
			glyphs.add(reference.getGlyph(drawing));
		}
		return glyphs;
	}

	public void addGlyph(Glyph glyph) {
		IdentifiedComponent<?> glyphReference = glyph.getReference();
		addFirstChild(glyphReference);
	}
	
	public void removeGlyph(Glyph glyph) {
		for (Reference reference : getReferences()) {
			IdentifiedComponent<?> glyph_ref = glyph.getReference();
			if (reference.getId() == glyph_ref.getId() &&
				reference.getClass() == glyph_ref.getClass()) {
				removeChild((EditionComponent) reference);
				break;
			}
		}
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
