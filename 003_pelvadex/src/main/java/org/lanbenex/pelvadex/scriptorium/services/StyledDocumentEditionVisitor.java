/*
 * Writes an edition component tree into a ScriptoriumStyledDocument as plain text, with each piece
 * styled after the document style named like its component. setStyledDocument must be called
 * before any visit; it sets the target document and sets up the style stack. Composite components
 * push their element's style, visit their children in order through accept, and pop the style
 * again, so each Text is written in the style of its nearest enclosing styled component. Some
 * components are wrapped in delimiters written in the base text style. Others collapse to a single
 * "*" marker, and a variant only shows the reading of its basic-text item.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import java.util.Stack;

import javax.swing.text.AttributeSet;
import javax.swing.text.Style;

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
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;

public class StyledDocumentEditionVisitor extends NullEditionVisitor {

	private ScriptoriumStyledDocument styledDocument;
	/**
	 * The bottom entry is always text_style. Each defaultVisit pushes one entry and pops it again,
	 * so between visits the stack is back to that single entry.
	 */
	private Stack<AttributeSet> styles;
	private Style text_style;
	
	/**
	 * Starts a new stack each time it is called, so giving the visitor a new document also drops
	 * any styles left from the old one.
	 */
	public void setStyledDocument(ScriptoriumStyledDocument styledDocument) {
		this.styledDocument = styledDocument;
		this.text_style = this.styledDocument.getStyle("text");
		this.styles = new Stack<AttributeSet>();
		this.styles.push(this.text_style);
	}
	
	/**
	 * The children decide their own rendering through double dispatch, so one child's output comes
	 * before the next sibling's.
	 */
	private void visitComposite(EditionComponent<?> component) {
		for (EditionComponent<?> child : component.getChildren()) {
			child.accept(this);
		}
	}
	
	/**
	 * Null components are skipped. Otherwise the style named by the component's element name stays
	 * on top for the whole subtree, so a Text nested directly in a Name inherits the Name style.
	 */
	private void defaultVisit(EditionComponent<?> component) {
		if (component != null) {
			String elementName = component.getElementName();
			Style style = this.styledDocument.getStyle(elementName);
			this.styles.push(style);
			this.visitComposite(component);
			this.styles.pop();
		}
	}
	
	@Override
	public void visit(Edition edition) {
		// Only the content is rendered; nothing else on the edition is written.
		edition.getContent().accept(this);
	}

	@Override
	public void visit(Content content) {
		this.visitComposite(content);
	}

	@Override
	public void visit(Variant variant) {
		// Only the basic text item is shown; other variant items are left out of the document.
		VariantItem variant_item = variant.getBasicTextVariantItem();
		if (variant_item != null) {
			variant_item.accept(this);
		}
	}

	@Override
	public void visit(VariantItem variant_item) {
		Reading reading = variant_item.getReading();
		if (reading != null) {
			reading.accept(this);
		}
	}

	@Override
	public void visit(Reading reading) {
		// A reading is wrapped in "|" on both sides.
		String left_delimiter = "|";
		String right_delimiter = "|";
		this.visitDelimitedComponent(reading, left_delimiter, right_delimiter);
	}

	@Override
	public void visit(Expunctio expunctio) {
		String left_delimiter = "[";
		String right_delimiter = "]";
		this.visitDelimitedComponent(expunctio, left_delimiter, right_delimiter);
	}

	@Override
	public void visit(Crux crux) {
		String left_delimiter = "†";
		String right_delimiter = "†";
		this.visitDelimitedComponent(crux, left_delimiter, right_delimiter);
	}

	@Override
	public void visit(Integratio integratio) {
		this.visitNonValuedToken(integratio);
	}

	@Override
	public void visit(Annotation annotation) {
		this.visitNonValuedToken(annotation);
	}

	@Override
	public void visit(ListItem list_item) {
		// The left delimiter is a marker followed by a tab and the right one is empty, so a list
		// item gets only a leading marker.
		String left_delimiter = "°\t";
		String right_delimiter = "";
		this.visitDelimitedComponent(list_item, left_delimiter, right_delimiter);
	}

	/**
	 * Delimiters are always written in the base text style, whatever is on the stack, while the
	 * content between them uses the component's own style. An Expunctio holding the text "purge
	 * me!" gives "[purge me!]".
	 */
	private void visitDelimitedComponent(
			EditionComponent<?> component, String left_delimiter, String right_delimiter) {

		this.styledDocument.appendString(left_delimiter, this.text_style);
		
		this.defaultVisit(component);
		
		this.styledDocument.appendString(right_delimiter, this.text_style);
	}
	
	@Override
	public void visit(Name name) {
		this.defaultVisit(name);
	}
	
	@Override
	public void visit(DateToken date) {
		this.defaultVisit(date);
	}

	@Override
	public void visit(Place place) {
		this.defaultVisit(place);
	}
	
	@Override
	public void visit(Tongue tongue) {
		this.defaultVisit(tongue);
	}
	
	@Override
	public void visit(MathConcept mathConcept) {
		this.defaultVisit(mathConcept);
	}

	@Override
	public void visit(Enunciatio enunciatio) {
		this.defaultVisit(enunciatio);
	}
	
	@Override
	public void visit(Formula formula) {
		this.defaultVisit(formula);
	}

	@Override
	public void visit(Citation citation) {
		this.defaultVisit(citation);
	}
	
	@Override
	public void visit(Text text) {
		// Uses the top of the stack, which is the nearest enclosing styled component, or the base
		// text style at top level.
		this.styledDocument.appendString(text.getValue(), this.styles.peek());
	}
	
	/**
	 * Writes one "*" in the element's style. Value and children are ignored, so an Integratio with
	 * a value still adds only one character.
	 */
	private void visitNonValuedToken(EditionComponent<?> token) {
		String elementName = token.getElementName();
		AttributeSet style = this.styledDocument.getStyle(elementName);
		this.styledDocument.appendString("*", style);
	}

	@Override
	public void visit(Drawing drawing) {
		this.visitNonValuedToken(drawing);
	}

	@Override
	public void visit(Unit unit) {
		this.visitNonValuedToken(unit);
	}

	@Override
	public void visit(TextPart part) {
		this.visitNonValuedToken(part);
	}

	@Override
	public void visit(Folium folium) {
		this.visitNonValuedToken(folium);
	}

	@Override
	public void visit(Quadratus quadratus) {
		this.visitNonValuedToken(quadratus);
	}

	@Override
	public void visit(Rectangulus rectangulus) {
		this.visitNonValuedToken(rectangulus);
	}

	@Override
	public void visit(Comment comment) {
		this.visitNonValuedToken(comment);
	}

	@Override
	public void visit(Work work) {
		// Unlike the other non-text components around it, a work is walked into with its own style
		// instead of being reduced to "*".
		this.defaultVisit(work);
	}

	@Override
	public void visit(Image image) {
		this.visitNonValuedToken(image);
	}

}
