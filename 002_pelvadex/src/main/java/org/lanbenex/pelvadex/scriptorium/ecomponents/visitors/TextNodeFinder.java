/*
 * Finds the Text node that covers a given character offset in an edition's text view. Call
 * setTarget first to clear the previous result and set the offset, then visit the edition, then
 * call getComponent, which returns the match or throws. The walk keeps a running position: each
 * Text adds its length, most atomic components add 1, delimited ones add 1 before and 1 after
 * their children, and list items add 2 before theirs. Descent stops as soon as the position passes
 * the offset, and that early exit propagates up through every enclosing defaultVisit loop.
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;

public class TextNodeFinder extends NullEditionVisitor {

	/**
	 * Target offset. It is 0 after construction, so a search run without setTarget matches the
	 * first Text reached.
	 */
	private int offset;
	
	/**
	 * Running count of text-view positions consumed so far, including the counts that non-text
	 * components add.
	 */
	private int position;
	
	/**
	 * First Text whose cumulative end reaches the offset; once set, it is never replaced during
	 * the same search.
	 */
	private Text foundNode;

	/**
	 * Holds the matching Text only when its end lies strictly past the offset, that is, when the
	 * offset is not exactly at its end.
	 */
	private Text next;

	/**
	 * Most recent component entered, updated by defaultVisit before each child and by the leaf
	 * visits; it is handed to TextNotFoundException.
	 */
	private EditionComponent<?> last;

	
	private void reset() {
		this.foundNode = null;
		this.next = null;
		this.last = null;
		this.offset = this.position = 0;
	}
	
	public TextNodeFinder() {
		reset();
	}
	
	/**
	 * Fails when no Text reached the offset, for example an offset beyond the total counted
	 * length. next is only assigned together with foundNode, so in that case the exception
	 * receives null for it.
	 */
	public Text getComponent() throws TextNotFoundException {
		if (this.foundNode == null) {
			throw new TextNotFoundException(this.last, this.next);
		}
		return this.foundNode;
	}

	/**
	 * Visits getChildrenForTextView in order, recording each child as last before dispatch; a null
	 * list means no children. Example with offset 5 and children Text "abc", Annotation, Text
	 * "defg": position becomes 3, then 4, then 8. The second Text is found and, since 8 > 5, it is
	 * also stored as next, and the loop stops.
	 */
	private void defaultVisit(EditionComponent<?> node) {
		List<EditionComponent<?>> children = node.getChildrenForTextView();
		if (children != null) {
			for (EditionComponent<?> child : children) {
				this.last = child;
				child.accept(this);
				// The test is strictly greater. When the offset falls exactly at a Text's end, the
				// walk continues one more child, which cannot replace foundNode. Example with
				// offset 3: "abc" gives 3 (found), then Annotation gives 4, and the loop breaks.
				if (this.position > this.offset) {
					break;
				}
			}
		}
	}

	public void setTarget(int pos) {
		reset();
		this.offset = pos;
	}
	
	@Override
	public void visit(Edition edition) {
		Content content = edition.getContent();
		this.last = edition;
		content.accept(this);
	}

	@Override
	public void visit(Content content) {
		defaultVisit(content);
	}

	/**
	 * The closing increment runs even after an early break inside defaultVisit, so position can
	 * end one past where the match happened. The match itself is unaffected, because foundNode is
	 * already fixed.
	 */
	private void visitDelimitedComponent(EditionComponent<?> component) {
		this.position++;
		defaultVisit(component);
		this.position++;
		
	}
	
	@Override
	public void visit(ListItem list_item) {
		// Unlike the delimited components, a list item counts both of its positions before its
		// children and none after.
		this.position += 2;
		defaultVisit(list_item);
	}
	@Override
	public void visit(Expunctio expunctio) {
		visitDelimitedComponent(expunctio);
	}
	@Override
	public void visit(Crux crux) {
		visitDelimitedComponent(crux);
	}

	@Override
	public void visit(Integratio integratio) {
		this.position+=1;
		this.last = integratio;
	}

	@Override
	public void visit(Annotation annotation) {
		this.position += 1;
		this.last = annotation;
	}

	@Override
	public void visit(Variant variant) {
		visitDelimitedComponent(variant);
	}
	
	@Override
	public void visit(VariantItem variant_item) {
		defaultVisit(variant_item);
	}

	@Override
	public void visit(Reading reading) {
		defaultVisit(reading);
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
	public void visit(Tongue tongue) {
		defaultVisit(tongue);
	}

	@Override
	public void visit(MathConcept mathConcept) {
		defaultVisit(mathConcept);
	}

	@Override
	public void visit(DateToken date) {
		defaultVisit(date);
	}

	@Override
	public void visit(Enunciatio enunciatio) {
		defaultVisit(enunciatio);
	}

	@Override
	public void visit(Formula formula) {
		defaultVisit(formula);
	}

	@Override
	public void visit(Citation citation) {
		defaultVisit(citation);
	}

	@Override
	public void visit(Work work) {
		defaultVisit(work);
	}

	/**
	 * Drawings and the layout components below are not descended into and count one position each.
	 */
	@Override
	public void visit(Drawing drawing) {
		this.position += 1;
		this.last = drawing;
	}

	@Override
	public void visit(Unit unit) {
		this.position += 1;
		this.last = unit;
	}

	@Override
	public void visit(TextPart part) {
		this.position += 1;
		this.last = part;
	}

	@Override
	public void visit(Folium folium) {
		this.position += 1;
		this.last = folium;		
	}

	@Override
	public void visit(Quadratus quadratus) {
		this.position += 1;
		this.last = quadratus;		
	}
	@Override
	public void visit(Rectangulus rectangulus) {
		this.position += 1;
		this.last = rectangulus;
	}
	
	@Override
	public void visit(Comment comment) {
		this.position += 1;
		this.last = comment;
	}
	
	@Override
	public void visit(Text text) {
		// The comparison is >=, so an offset equal to this Text's end still selects it. Offset 0
		// therefore matches the first Text reached, even one of length 0.
		this.position += text.getTextLength();
		if (this.position >= this.offset) {
			if (this.foundNode == null) {
				this.foundNode = text;
			}
			if (this.position > this.offset) {
				this.next = text;
			} 
		} else {
			this.last = text;
		}
	}
	
	@Override
	public void visit(Image image) {
		this.position ++;
		this.last = image;
	}
	
	@Override
	public void visit(ComputeAction action) {
		defaultVisit(action);
	}
	
	/**
	 * The straight-line actions add no positions and are not descended into, unlike ComputeAction
	 * above.
	 */
	@Override
	public void visit(StraightLineAction straightLineAction) {
	}
	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) {
	}
}
