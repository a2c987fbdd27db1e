/*
 * Walks an edition's content tree in text-view order to find the component at a given character
 * offset. A running position counts characters: a Text adds its length, single tokens such as
 * Drawing, Unit or Image add one, and Expunctio, Crux and Variant add one for each delimiter
 * around their children. Once position reaches the offset, the visit records the component.
 * setTarget must be called before each search, because it resets position, the result and the
 * offset, and the walk itself can change the offset. Drawing actions add nothing.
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AxisAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;

/**
 * Finds component at a given offset in an Edition
 * @see Edition
 *
 */
public class EditionComponentFinder extends NullEditionVisitor {
	
	/**
	 * Offset in the Edition
	 */
	private int offset;
	
	/**
	 * Relative position of iterated Component in the Edition
	 */
	private int position;
	
	/**
	 * First matching Component
	 */
	private EditionComponent<?> foundComponent;
	
	/**
	 * Component at given offset
	 * @return
	 * if the offset is at the beginning of a component, returns a 
	 * reference on it:<br>
	 * For instance, if component c begins at 1 and ends at 2:<br>
	 * | E1 |c| E2 |<br>
	 * if you look for 1, you get c; else, you get E1<br/>
	 * null if not found
	 */
	public EditionComponent<?> getComponent() {
		return foundComponent;
	}
	
	/**
	 * Offset found, not iterating any longer
	 */
	private boolean found() {
		// Reaching the offset exactly counts as found. For content holding Text "ab" followed by a
		// Unit, offset 2 yields the Text and offset 3 yields the Unit.
		if (position < offset) {
			return false; // we continue
		}
		else {
			return true;
		}
	}

	private void defaultVisit(EditionComponent<?> component) {
		List<EditionComponent<?>> childComponents = component.getChildrenForTextView();
		
		// A null child list is handled like an empty one and adds nothing to position.
		if (childComponents != null) {
			// Each enclosing loop overwrites foundComponent after its child returns, so a match
			// nested inside default-visited components is reported as that match's ancestor in the
			// outermost loop. The break then stops further visits, so position stops advancing.
			for (EditionComponent<?> childComponent : childComponents) {
				childComponent.accept(this);
				if (found()) {
					foundComponent = childComponent;
					break;
				}
			}
		}
	}

	/**
	 * Set the offset to look at and initializes position to 0
	 * @param offset
	 */
	public void setTarget(final int offset) {
		this.offset = offset;
		this.position = 0;
		foundComponent = null;
	}

	@Override
	public void visit(Edition edition) {
		// Only the content is walked, so position counts from the start of the content.
		Content content = edition.getContent();
		content.accept(this);
	}

	@Override
	public void visit(Content content) {
		defaultVisit(content);
	}

	private void visitDelimitedComponent(EditionComponent<?> component) {
		// All children are visited here even after the offset is reached, and this component is
		// recorded only once its closing delimiter has been counted.
		position++; // opening delimiter
		
		List<EditionComponent<?>> childComponents = component.getChildrenForTextView();
		for (EditionComponent<?> childComponent : childComponents) {
			childComponent.accept(this);
		}
		
		position++; // closing delimiter
		
		// Example: a Crux wrapping Text "abc" from position 0 brings position to 5. setTarget(5)
		// therefore becomes offset 6, found() returns false, and the match falls on the next
		// sibling.
		if (position == offset) {
			// target right after the closing delimiter is moved one further
			offset += 1;
		}
		
		if (found()) {
			foundComponent = component;
		}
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
	public void visit(Text text) {
		// A Text never records itself; the enclosing loop checks found() after the visit and
		// records it there.
		final int textLength = text.getTextLength();
		position += textLength;
	}
	
	private void visitNonValuedToken(EditionComponent<?> component) {
		// A token without text takes one position, so offset 1 on content that starts with a Unit
		// returns that Unit.
		position++;
		
		if (found()) {
			foundComponent = component;
		}
	}
	
	@Override
	public void visit(Drawing drawing) {
		
		visitNonValuedToken(drawing);
	}

	@Override
	public void visit(Unit unit) {
		visitNonValuedToken(unit);
	}

	@Override
	public void visit(TextPart part) {
		visitNonValuedToken(part);
	}

	@Override
	public void visit(Folium folium) {
		visitNonValuedToken(folium);
	}

	@Override
	public void visit(Quadratus quadratus) {
		visitNonValuedToken(quadratus);
	}

	@Override
	public void visit(Rectangulus rectangulus) {
		visitNonValuedToken(rectangulus);
	}

	@Override
	public void visit(Integratio integratio) {
		visitNonValuedToken(integratio);
	}

	@Override
	public void visit(Comment comment) {
		visitNonValuedToken(comment);
	}

	@Override
	public void visit(Annotation annotation) {
		visitNonValuedToken(annotation);
	}
	
	@Override
	public void visit(Image image) {
		visitNonValuedToken(image);
	}

	@Override
	public void visit(ScriptoriumShape shape) {
		// Shapes and styles are searched through their text-view children, like other containers.
		defaultVisit(shape);
	}

	@Override
	public void visit(ScriptoriumStyle scriptoriumStyle) {
		defaultVisit(scriptoriumStyle);
	}

	@Override
	public void visit(Work work) {
		defaultVisit(work);
	}

	/**
	 * Drawing actions move no position and are never recorded.
	 */
	@Override
	public void visit(AxisAction axisAction) {
		// do nothing
	}

	@Override
	public void visit(StraightLineAction straightLineAction) {
		// do nothing
	}

	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) {
		// do nothing
	}
}
