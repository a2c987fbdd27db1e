/*
 * Computes the position of a target component in a flat text rendering of an edition's content by
 * walking the tree in getChildrenForTextView order and adding up what precedes the target. Text
 * adds its text length, single tokens such as Drawing, Image or Comment add one, delimited
 * components add one on each side, and list items add two. The walk stops as soon as the target is
 * met, tracked by the found flag. Call setTarget first, then have the Edition accept the finder,
 * then read getOffset.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Quadratus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;

/**
 * <p>
 * Given an edition component, this visitor counts all the visible components
 * preceding it (their values and tags). Used for text based views of an
 * edition.
 * </p>
 *
 */
public class NodeOffsetFinder extends NullEditionVisitor {

	/**
	 * Matched against visited nodes by the identity of getElement, so it must be set through
	 * setTarget before any visit.
	 */
	private EditionComponent<?> target;
	private int offset;
	/**
	 * Once true, the loop in defaultVisit and the closing count in visitDelimitedComponent both
	 * stop, so nothing after the target adds to offset.
	 */
	private boolean found;

	/**
	 * Determine if the current node is the searched-for target component.
	 */
	private boolean found(final EditionComponent<?> node) {
		// Reference comparison of the underlying elements, not equals: two component objects
		// wrapping the same element both match, and an equal but distinct element does not.
		if (this.target.getElement() == node.getElement()) {
			return true;
		}
		return false;
	}

	/**
	 * Take care of the children of the current node, if present.
	 */
	private void defaultVisit(final EditionComponent<?> node) {
		// The target test comes before the children, so when a container is itself the target,
		// none of its contents are counted.
		if (found(node)) {
			this.found = true;
			return;
		}
		List<EditionComponent<?>> children = node.getChildrenForTextView();
		if (children == null) {
			return;
		}
		for (EditionComponent<?> child : children) {
			child.accept(this);
			// Returning here keeps later siblings from being counted once the target was found
			// deeper in this child.
			if (this.found) {
				return;
			}
		}
	}

	/**
	 * Take care of non valued tokens: increase the offset by one if not
	 * the target.
	 */
	private void nonValuedTokenVisit(final EditionComponent<?> node) {
		if (found(node)) {
			this.found = true;
			return;
		}
		// The target's own unit is not counted, so the offset points just before it.
		this.offset++;
	}

	/**
	 * Prepare the visitor.
	 * @param node The target node.
	 */
	public void setTarget(final EditionComponent<?> node) {
		// Resetting all three fields lets one finder be reused; if the target never appears,
		// getOffset returns the count for everything visited.
		this.offset = 0;
		this.target = node;
		this.found = false;
	}

	/**
	 * Return the computed offset.
	 */
	public int getOffset() {
		return this.offset;
	}

	@Override
	public void visit(final Edition edition) {
		Content content = edition.getContent();
		// Only the content is walked, so nothing outside it counts toward the offset.
		content.accept(this);
	}

	@Override
	public void visit(final Content content) {
		defaultVisit(content);
	}

	/**
	 * Example: a Text whose getTextLength is 3, then a Crux whose only child is the target Text,
	 * gives 3, plus 1 for the crux opening; the target then stops the walk and the closing unit is
	 * skipped, for an offset of 4. If the Crux itself is the target, the opening unit is still
	 * counted first, so the offset points just after it.
	 */
	private void visitDelimitedComponent(final EditionComponent<?> component) {
		this.offset++;
		defaultVisit(component);
		if (!this.found) {
			this.offset++;
		}
	}

	@Override
	public void visit(final ListItem list_item) {
		// Both units are added before the target check, so an offset found for a ListItem already
		// includes them.
		this.offset += 2;
		defaultVisit(list_item);
	}

	@Override
	public void visit(final Expunctio expunctio) {
		visitDelimitedComponent(expunctio);
	}

	@Override
	public void visit(final Crux crux) {
		visitDelimitedComponent(crux);
	}

	@Override
	public void visit(final Integratio integratio) {
		nonValuedTokenVisit(integratio);
	}

	@Override
	public void visit(final Variant variant) {
		visitDelimitedComponent(variant);
	}

	@Override
	public void visit(final VariantItem variant_item) {
		// VariantItem, Reading and the other plain containers add nothing of their own; only their
		// children count.
		defaultVisit(variant_item);
	}

	@Override
	public void visit(final Reading reading) {
		defaultVisit(reading);
	}

	@Override
	public void visit(final Name name) {
		defaultVisit(name);
	}

	@Override
	public void visit(final Place place) {
		defaultVisit(place);
	}

	@Override
	public void visit(final Tongue tongue) {
		defaultVisit(tongue);
	}

	@Override
	public void visit(final MathConcept mathConcept) {
		defaultVisit(mathConcept);
	}

	@Override
	public void visit(final DateToken date) {
		defaultVisit(date);
	}

	@Override
	public void visit(final Enunciatio enunciatio) {
		defaultVisit(enunciatio);
	}

	@Override
	public void visit(final Formula formula) {
		defaultVisit(formula);
	}

	@Override
	public void visit(final Citation citation) {
		defaultVisit(citation);
	}

	@Override
	public void visit(final Text text) {
		if (found(text)) {
			this.found = true;
			return;
		}
		// A Text is a leaf here: its length is counted whole and no children of it are visited.
		this.offset += text.getTextLength();
	}

	@Override
	public void visit(final Drawing drawing) {
		// The whole drawing counts as one unit and its shapes are not entered.
		nonValuedTokenVisit(drawing);
	}

	@Override
	public void visit(final Unit unit) {
		nonValuedTokenVisit(unit);
	}

	@Override
	public void visit(final TextPart part) {
		nonValuedTokenVisit(part);
	}

	@Override
	public void visit(final Folium folium) {
		this.offset++;
		defaultVisit(folium);
	}

	@Override
	public void visit(final Quadratus quadratus) {
		this.offset++;
		defaultVisit(quadratus);
	}

	@Override
	public void visit(final Rectangulus rectangulus) {
		this.offset++;
		defaultVisit(rectangulus);
	}

	@Override
	public void visit(final Comment comment) {
		nonValuedTokenVisit(comment);
	}

	@Override
	public void visit(final Annotation annotation) {
		nonValuedTokenVisit(annotation);
	}

	@Override
	public void visit(final Work work) {
		defaultVisit(work);
	}

	@Override
	public void visit(final Image image) {
		nonValuedTokenVisit(image);
	}

	/**
	 * Empty bodies: these actions add nothing and are not descended into.
	 */
	@Override
	public void visit(final StraightLineAction straightLineAction) {
	}

	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) {
	}

}
