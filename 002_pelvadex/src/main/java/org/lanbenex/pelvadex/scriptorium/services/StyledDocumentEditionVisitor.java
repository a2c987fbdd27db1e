/*
 * Renders an edition tree into a ScriptoriumStyledDocument by visiting its components and
 * appending text with Swing styles. A stack of attribute sets carries the current style. Composite
 * components push the style named by their element name, visit their children, then pop it. Text
 * leaves append their value with whatever style is on top. Delimited components wrap their content
 * in literal markers written in the base "text" style, and token-like components write a single
 * "*" in their own style. setStyledDocument must be called before any visit, because it supplies
 * both the target document and the bottom of the style stack.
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
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;

/**
 * Converte una qualsiasi parte del testo in un documento con stili.
 *
 */
public class StyledDocumentEditionVisitor extends NullEditionVisitor
{
	private ScriptoriumStyledDocument styledDocument;
	/**
	 * The bottom of this stack is the "text" style pushed by setStyledDocument. defaultVisit pairs
	 * each push with a pop, so the top is the style of the innermost composite being visited.
	 */
	private Stack<AttributeSet> styles;
	/**
	 * Base style used for delimiters and for Text that is outside any styled composite.
	 */
	private Style text_style;
    
    /**
     * The stack is rebuilt on each call, so reusing the visitor with another document starts again
     * from the plain text style.
     */
    public void setStyledDocument(ScriptoriumStyledDocument styledDocument) 
	{
		this.styledDocument = styledDocument;
		text_style = this.styledDocument.getStyle("text");
		styles = new Stack<AttributeSet>();
		styles.push(text_style);
	}
	
	/**
	 * Children are visited in list order, so their output appears in the document in that same
	 * order. No style is pushed here, so children inherit the caller's top style.
	 */
	private void visitComposite(EditionComponent<?> component) 
	{
		for(EditionComponent<?> child: component.getChildren()) {
			child.accept(this);
		}
	}
	
	/**
	 * Pushes the style looked up by element name for the whole subtree. For example, a Name
	 * holding Text "Roma" appends "Roma" with the style registered under the Name's element name.
	 * A null component appends nothing.
	 */
	private void defaultVisit(EditionComponent<?> component) 
	{
		if(component != null) {
			String elementName = component.getElementName();
			Style style = styledDocument.getStyle(elementName);
			styles.push(style);
			visitComposite(component);
			styles.pop();		
		}
	}
	/**
	 * Only the content subtree is visited from the edition.
	 */
	@Override
	public void visit(Edition edition) 
	{
		edition.getContent().accept(this);
	}

	/**
	 * Content adds no style of its own, so its direct Text children use the style below it, which
	 * is normally the base text style.
	 */
	@Override
	public void visit(Content content) 
	{
		visitComposite(content); // visito tutti i componenti
	}

	/**
	 * Genera la sola variante base all'interno del testo.
	 */
	@Override
	public void visit(Variant variant) 
	{
		// Alternative readings are skipped. If there is no basic item, the variant contributes
		// nothing to the document.
		VariantItem variant_item = variant.getBasicTextVariantItem();
		if(variant_item != null) {
			variant_item.accept(this);
		}
	}

	/**
	 * Analizza l'item della variante visitandone la lettura.
	 */
	@Override
	public void visit(VariantItem variant_item) 
	{
		Reading reading = variant_item.getReading();
		if(reading != null)
			reading.accept(this);
 	}
	
	@Override
	public void visit(Reading reading) 
	{
		// A reading holding Text "abc" comes out as "|abc|", with the bars in the text style and
		// "abc" in the reading's element style.
		String left_delimiter = "|";
		String right_delimiter = "|";
		
		visitDelimitedComponent(reading, left_delimiter, right_delimiter);
	}
	
	@Override
	public void visit(Expunctio expunctio) 
	{
		String left_delimiter = "[";
		String right_delimiter = "]";
		
		visitDelimitedComponent(expunctio, left_delimiter, right_delimiter);
	}
	
	@Override
	public void visit(Crux crux) 
	{
		String left_delimiter = "†";
		String right_delimiter = "†";
		
		visitDelimitedComponent(crux, left_delimiter, right_delimiter);
	}
	
	/**
	 * Integratio and Annotation show only as a "*" marker, and their children are not visited.
	 */
	@Override
	public void visit(Integratio integratio) 
	{
		visitNonValuedToken(integratio);
	}
	
	@Override
	public void visit(Annotation annotation) 
	{
		visitNonValuedToken(annotation);
	}
	
	@Override
	public void visit(ListItem list_item) 
	{
		// Each item starts with a degree sign and a tab and has no closing marker.
		String left_delimiter = "°\t";
		String right_delimiter = "";
		
		visitDelimitedComponent(list_item, left_delimiter, right_delimiter);
	}

	/**
	 * Aggiuge caratteri ricevuti come parametro, prima e dopo il componente.
	 * @param component_with_reading
	 * @param left_delimiter
	 * @param right_delimiter
	 */
	private void visitDelimitedComponent(EditionComponent<?> component_with_reading, String left_delimiter, String right_delimiter) 
	{
		// Delimiters use text_style rather than the stack top, so they stay plain even inside a
		// styled composite.
		styledDocument.appendString(left_delimiter, text_style);
		defaultVisit(component_with_reading);
		styledDocument.appendString(right_delimiter, text_style);
	}
	
	@Override
	public void visit(Name name) 
	{
		defaultVisit(name);
	}

	@Override
	public void visit(DateToken date) 
	{
		defaultVisit(date);
	}

	@Override
	public void visit(Place place) 
	{
		defaultVisit(place);
	}

	@Override
	public void visit(Tongue tongue) 
	{
		defaultVisit(tongue);
	}

	@Override
	public void visit(MathConcept mathConcept) 
	{
		defaultVisit(mathConcept);
	}
	
	@Override
	public void visit(Enunciatio enunciatio) 
	{
		defaultVisit(enunciatio);
	}
	
	@Override
	public void visit(Formula formula) 
	{
		defaultVisit(formula);
	}
	@Override
	public void visit(Citation citation) 
	{
		defaultVisit(citation);
	}

	@Override
	public void visit(Text text) 
	{
		// Text is the only leaf that writes its own value. Its style comes from the nearest
		// enclosing composite on the stack.
		styledDocument.appendString(text.getValue(), styles.peek());
	}
	
	/**
	 * Writes one "*" in the component's element style and ignores any children, so the token marks
	 * a position without showing content.
	 */
	private void visitNonValuedToken(EditionComponent<?> token) 
	{
		String elementName = token.getElementName();
		AttributeSet style =  styledDocument.getStyle(elementName);
		styledDocument.appendString("*", style);
	}
	
	@Override
	public void visit(Drawing drawing) 
	{
		visitNonValuedToken(drawing);
	}
	
	@Override
	public void visit(Unit unit) 
	{
		visitNonValuedToken(unit);
	}
	
	@Override
	public void visit(TextPart part) 
	{
		visitNonValuedToken(part);
	}
	
	@Override
	public void visit(Folium folium) 
	{
		visitNonValuedToken(folium);
	}
	
	@Override
	public void visit(Quadratus quadratus) 
	{
		visitNonValuedToken(quadratus);
	}
	
	@Override
	public void visit(Rectangulus rectangulus) 
	{
		visitNonValuedToken(rectangulus);
	}
	
	@Override
	public void visit(Comment comment) 
	{
		visitNonValuedToken(comment);
	}
	@Override
	public void visit(Work work)	
	{
		defaultVisit(work);
	}
	
	@Override
	public void visit(Image image)	
	{
		visitNonValuedToken(image);
	}
	
	@Override
	public void visit(ComputeAction action) 
	{
		defaultVisit(action);
	}
	
	/**
	 * Straight-line actions are visited but leave the document untouched, whereas ComputeAction
	 * renders its children.
	 */
	@Override
	public void visit(StraightLineAction straightLineAction) 
	{
		// nessun simbolo inserito nel testo
	}
	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) 
	{
		// nessun simbolo inserito nel testo
	}
}
