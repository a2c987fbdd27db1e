/*
 * Walks an edition's component tree depth-first and gives a fresh id to each ScriptoriumShape
 * whose id is 0. The id comes from the innermost enclosing Drawing. Every override except the
 * Drawing and ScriptoriumShape ones only descends through defaultVisit, which asks a node for
 * getChildrenForTextView and calls accept on each child, so control comes back to the matching
 * visit overload of this class. The only state is currentDrawing, which visit(Drawing) sets on
 * entry and restores on exit; it must point at a drawing whenever a shape with id 0 is reached.
 * Component types not overridden here are handled by the inherited NullEditionVisitor methods.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Author;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AuthorPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionDate;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Identifier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Publication;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Quadratus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReadingReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Receiver;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReceiverPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Release;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Title;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessId;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessesIds;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;

/**
 * Used to upgrade an edition: walks all its components and gives an id to
 * every shape still lacking one.
 *
 */
public class EditionUpgrade extends NullEditionVisitor {

	/**
	 * Innermost Drawing whose subtree is being walked, and the source of every id handed out in
	 * visit(ScriptoriumShape); null before any Drawing is entered and again after the outermost
	 * one returns.
	 */
	private Drawing currentDrawing;


	/**
	 * Shared descent for all pass-through overrides: children are visited in the order the list
	 * gives them, each through accept so that double dispatch picks the right overload. Because
	 * visit(ScriptoriumShape) assigns its id before calling here, the walk is pre-order.
	 */
	private void defaultVisit(final EditionComponent<?> node) {
		List<EditionComponent<?>> children = node.getChildrenForTextView();
		// A null child list marks a leaf; an empty list is also handled, since the loop then runs
		// zero times.
		if (children == null) {
			return;
		}
		for (EditionComponent<?> child : children) {
			// accept dispatches back into this visitor, so recursion depth equals the depth of the
			// tree along the text-view children.
			child.accept(this);
		}
	}


	/**
	 * This and the other plain overrides only descend; they exist so that shapes nested anywhere
	 * below these components are still reached.
	 */
	@Override
	public void visit(Annotation annotation) {
		defaultVisit(annotation);
	}


	/**
	 * Only the ScriptoriumShape overload assigns ids; a node that dispatches here is descended
	 * into but keeps whatever id it has.
	 */
	@Override
	public void visit(AbstractShape<?> shape) {
		defaultVisit(shape);
	}


	@Override
	public void visit(Author author) {
		defaultVisit(author);
	}


	@Override
	public void visit(AuthorPlace place) {
		defaultVisit(place);
	}


	@Override
	public void visit(ReceiverPlace place) {
		defaultVisit(place);
	}


	@Override
	public void visit(BackgroundImage image) {
		defaultVisit(image);
	}


	@Override
	public void visit(Citation citation) {
		defaultVisit(citation);
	}


	@Override
	public void visit(Conspectus conspectus) {
		defaultVisit(conspectus);
	}


	@Override
	public void visit(Content content) {
		defaultVisit(content);
	}


	@Override
	public void visit(Comment comment) {
		defaultVisit(comment);
	}


	/**
	 * When the walk starts at an Edition, only components reachable through the chain of
	 * getChildrenForTextView lists are visited, so a shape outside that chain keeps id 0.
	 */
	@Override
	public void visit(Edition edition) {
		defaultVisit(edition);
	}


	@Override
	public void visit(EditionDate editionDate) {
		defaultVisit(editionDate);
	}


	@Override
	public void visit(Folium folium) {
		defaultVisit(folium);
	}


	@Override
	public void visit(Header header) {
		defaultVisit(header);
	}


	@Override
	public void visit(TextPart part) {
		defaultVisit(part);
	}


	@Override
	public void visit(Identifier identifier) {
		defaultVisit(identifier);
	}


	@Override
	public void visit(Description description) {
		defaultVisit(description);
	}


	@Override
	public void visit(DescriptionItem descriptionItem) {
		defaultVisit(descriptionItem);
	}


	@Override
	public void visit(DateToken dateToken) {
		defaultVisit(dateToken);
	}


	@Override
	public void visit(Drawing drawing) {
		// Ids come from the drawing that encloses the shape, so the field must be set before
		// descending. It is restored to any outer drawing afterwards, so after a nested
		// Drawing returns, the rest of the outer one still uses the outer drawing.
		Drawing outerDrawing = this.currentDrawing;
		this.currentDrawing = drawing;
		defaultVisit(drawing);
		this.currentDrawing = outerDrawing;
	}


	@Override
	public void visit(Enunciatio enunciatio) {
		defaultVisit(enunciatio);
	}


	@Override
	public void visit(Expunctio expunctio) {
		defaultVisit(expunctio);

	}


	@Override
	public void visit(Crux crux) {
		defaultVisit(crux);
	}


	@Override
	public void visit(Formula formula) {
		defaultVisit(formula);
	}


	/**
	 * Shapes grouped under a GlyphGroup still take ids from the enclosing Drawing, since this
	 * overload leaves currentDrawing unchanged.
	 */
	@Override
	public void visit(GlyphGroup group) {
		defaultVisit(group);
	}


	@Override
	public void visit(Integratio integratio) {
		defaultVisit(integratio);
	}


	@Override
	public void visit(ListItem listItem) {
		defaultVisit(listItem);
	}


	@Override
	public void visit(MathConcept mathConcept) {
		defaultVisit(mathConcept);
	}


	@Override
	public void visit(Name name) {
		defaultVisit(name);
	}


	@Override
	public void visit(Place place) {
		defaultVisit(place);
	}


	@Override
	public void visit(OntologyReference reference) {
		defaultVisit(reference);
	}


	@Override
	public void visit(Publication publication) {
		defaultVisit(publication);
	}


	@Override
	public void visit(Quadratus quadratus) {
		defaultVisit(quadratus);
	}


	@Override
	public void visit(Receiver receiver) {
		defaultVisit(receiver);
	}


	@Override
	public void visit(Release release) {
		defaultVisit(release);
	}


	@Override
	public void visit(Rectangulus rectangulus) {
		defaultVisit(rectangulus);
	}


	@Override
	public void visit(Reading reading) {
		defaultVisit(reading);
	}


	@Override
	public void visit(ReadingReference reference) {
		defaultVisit(reference);
	}


	@Override
	public void visit(Reference reference) {
		defaultVisit(reference);
	}


	@Override
	public void visit(References references) {
		defaultVisit(references);
	}


	/**
	 * Points are descended into like any other node; no id is given to them here.
	 */
	@Override
	public void visit(ScriptoriumPoint point) {
		defaultVisit(point);
	}


	@Override
	public void visit(ScriptoriumShape shape) {
		// An id of 0 is taken as missing; any other value, for example 7, is left as it is, so
		// shapes that already carry a nonzero id are not renumbered when the upgrade runs again.
		int id = shape.getId();
		if (id == 0) {
			// Requires currentDrawing to be non-null: a ScriptoriumShape with id 0 reached outside
			// every Drawing has no source for a new id. The id is set before descending, so a
			// parent shape gets its id before any shape beneath it.
			id = this.currentDrawing.newShapeId();
			shape.setId(id);
		}
		// Children are walked whether or not an id was just assigned, so shapes nested inside this
		// one are checked too.
		defaultVisit(shape);
	}


	@Override
	public void visit(ScriptoriumStyle scriptoriumStyle) {
		defaultVisit(scriptoriumStyle);
	}


	@Override
	public void visit(StyleSetReference styleSet) {
		defaultVisit(styleSet);
	}


	@Override
	public void visit(Text text) {
		defaultVisit(text);
	}


	@Override
	public void visit(Unit unit) {
		defaultVisit(unit);
	}


	@Override
	public void visit(Work work) {
		defaultVisit(work);
	}


	@Override
	public void visit(Title title) {
		defaultVisit(title);
	}


	@Override
	public void visit(Tongue tongue) {
		defaultVisit(tongue);
	}


	@Override
	public void visit(Transform transform) {
		// Shapes under a Transform are reached through this descent and still use the enclosing
		// Drawing's ids.
		defaultVisit(transform);
	}


	@Override
	public void visit(Variant variant) {
		defaultVisit(variant);
	}


	@Override
	public void visit(VariantItem variantItem) {
		defaultVisit(variantItem);
	}


	@Override
	public void visit(WitnessesIds witnessesIds) {
		defaultVisit(witnessesIds);
	}


	@Override
	public void visit(WitnessId witnessId) {
		defaultVisit(witnessId);
	}


	@Override
	public void visit(Witness witness) {
		defaultVisit(witness);
	}


	/**
	 * Image is a separate overload from BackgroundImage in the drawing package; both only descend
	 * here.
	 */
	@Override
	public void visit(Image image) {
		defaultVisit(image);
	}
}
