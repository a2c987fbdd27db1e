/*
 * Turns a DOM element into the Java component that wraps it. The one static method first
 * uppercases the element's node name and looks it up as a ComponentType constant, which builds the
 * component with the given listener. If anything in that attempt throws, a chain of exact
 * comparisons against the EditionComponent name constants picks a class to construct directly. A
 * name matching none of them ends in UnknownComponentException. Components built in the fallback
 * chain receive only the element; the listener argument is not passed to them.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.w3c.dom.Element;

/**
 * Questa classe fornisce una implentazione per la costruzione degli oggetti
 * Java dagli elementi XML.
 */
public class EditionComponentFactory
{
	/**
	 * Crea il componente corrispondente all'elemento dato: prima tenta con
	 * (ComponentType), altrimenti sceglie la classe in base al nome
	 * dell'elemento.
	 * 
	 * @param element		l'elemento il cui nome è quello degli elementi dell'edizione
	 * @param listener		il listener da associare al componente
	 * @return	l'istanza del componente dell'edizione
	 */
	public static EditionComponent<?>
	createEditionElement(Element element, EditionListener listener)
	{
		EditionComponent<?> component;
		
		// The tag name is used as written in the XML, so the same string drives both the enum
		// lookup (after uppercasing) and the case-sensitive fallback comparisons.
		String name = element.getNodeName();
		try
		{
			// For example, an element named "folium" becomes "FOLIUM", which only resolves here if
			// ComponentType declares a constant with exactly that name.
			String upperCase = name.toUpperCase();
			// valueOf throws IllegalArgumentException when no constant has this name; that is the
			// usual route into the fallback chain below.
			ComponentType type = ComponentType.valueOf(upperCase);
			// Any exception thrown while the type builds the component also lands in the catch,
			// not only a failed name lookup, so such elements are rebuilt by the fallback chain.
			component = type.make(element, listener);
		}
		catch(Exception exc)
		{
			// The fallback compares the original, not uppercased, name, so only the exact
			// lowercase spellings held in the constants match.
			if (name.equals(EditionComponent.DESCRIPTION))
			{
				component = new Description(element);
			}
			else if (name.equals(EditionComponent.DESCRIPTION_ITEM))
			{
				component = new DescriptionItem(element);
			}
			else if (name.equals(EditionComponent.ONTOLOGY_REFERENCE))
			{
				component = new OntologyReference(element);
			}
			else if (name.equals(EditionComponent.EDITION))
			{
				component = new Edition(element);
			}
			else if (name.equals(EditionComponent.HEADER))
			{
				component = new Header(element);
			}
			else if (name.equals(EditionComponent.CONSPECTUS))
			{
				component = new Conspectus(element);
			}
			else if (name.equals(EditionComponent.WITNESS))
			{
				component = new Witness(element);
			}
			else if (name.equals(EditionComponent.CONTENT))
			{
				component = new Content(element);
			}
			else if (name.equals(EditionComponent.READING))
			{
				component = new Reading(element);
			}
			else if (name.equals(EditionComponent.READING_REFERENCE))
			{
				component = new ReadingReference(element);
			}
			else if (name.equals(EditionComponent.WITNESSES_IDS))
			{
				// WITNESSES_IDS is "ids" and WITNESS_ID is "id"; the two are distinct strings, so
				// neither branch can shadow the other.
				component = new WitnessesIds(element);
			}
			else if (name.equals(EditionComponent.WITNESS_ID))
			{
				component = new WitnessId(element);
			}
			else if (name.equals(EditionComponent.VARIANT))
			{
				component = new Variant(element);
			}
			else if (name.equals(EditionComponent.VARIANT_ITEM))
			{
				component = new VariantItem(element);
			}
			else if (name.equals(EditionComponent.ANNOTATION))
			{
				component = new Annotation(element);
			}
			else if (name.equals(EditionComponent.CITATION))
			{
				component = new Citation(element);
			}
			else if (name.equals(EditionComponent.CRUX))
			{
				component = new Crux(element);
			}
			else if (name.equals(EditionComponent.DATE_TOKEN))
			{
				component = new DateToken(element);
			}
			else if (name.equals(EditionComponent.ENUNCIATIO))
			{
				component = new Enunciatio(element);
			}
			else if (name.equals(EditionComponent.EXPUNCTIO))
			{
				component = new Expunctio(element);
			}
			else if (name.equals(EditionComponent.FORMULA))
			{
				// FORMULA holds "math", so elements named "math" become Formula components.
				component = new Formula(element);
			}
			else if (name.equals(EditionComponent.INTEGRATIO))
			{
				component = new Integratio(element);
			}
			else if (name.equals(EditionComponent.PLACE))
			{
				component = new Place(element);
			}
			else if (name.equals(EditionComponent.WORK))
			{
				component = new Work(element);
			}
			else if (name.equals(EditionComponent.TONGUE))
			{
				component = new Tongue(element);
			}
			else if (name.equals(EditionComponent.MATHCONCEPT))
			{
				component = new MathConcept(element);
			}
			else if (name.equals(EditionComponent.NAME))
			{
				component = new Name(element);
			}
			else if (name.equals(EditionComponent.DRAWING))
			{
				component = new Drawing(element);
			}
			else if (name.equals(EditionComponent.STYLE))
			{
				component = new ScriptoriumStyle(element);
			}
			else if (name.equals(EditionComponent.STYLESET))
			{
				component = new StyleSetReference(element);
			}
			else if (name.equals(ComponentType.ARC))
			{
				component = new Arc(element);
			}
			else if (name.equals(EditionComponent.TEXT))
			{
				component = new Text(element);
			}
			else if (name.equals(EditionComponent.COMMENT))
			{
				component = new Comment(element);
			}
			else if (name.equals(EditionComponent.REFERENCES))
			{
				component = new References(element);
			}
			else if (name.equals(EditionComponent.REFERENCE))
			{
				component = new Reference(element);
			}
			else if (name.equals(EditionComponent.UNIT))
			{
				component = new Unit(element);
			}
			else if (name.equals(EditionComponent.TEXT_PART))
			{
				component = new TextPart(element);
			}
			else if (name.equals(EditionComponent.FOLIUM))
			{
				component = new Folium(element);
			}
			else if (name.equals(EditionComponent.RTT))
			{
				// RTT holds "rtt", so those elements become Rectangulus; likewise QDR's "qdr"
				// below yields Quadratus.
				component = new Rectangulus(element);
			}
			else if (name.equals(EditionComponent.QDR))
			{
				component = new Quadratus(element);
			}
			else if (name.equals(EditionComponent.TITLE))
			{
				component = new Title(element);
			}
			else if (name.equals(EditionComponent.IDENTIFIER))
			{
				component = new Identifier(element);
			}
			else if (name.equals(EditionComponent.AUTHOR))
			{
				// AUTHOR holds "sender" and AUTHOR_PLACE holds "sender_place", so sender elements
				// map to the Author classes.
				component = new Author(element);
			}
			else if (name.equals(EditionComponent.AUTHOR_PLACE))
			{
				component = new AuthorPlace(element);
			}
			else if (name.equals(EditionComponent.RECEIVER))
			{
				component = new Receiver(element);
			}
			else if (name.equals(EditionComponent.RECEIVER_PLACE))
			{
				component = new ReceiverPlace(element);
			}
			else if (name.equals(EditionComponent.EDITION_DATE))
			{
				// EDITION_DATE is "date", which differs from DATE_TOKEN's "date_token" handled
				// earlier, so each maps to its own class.
				component = new EditionDate(element);
			}
			else if (name.equals(EditionComponent.RELEASE))
			{
				component = new Release(element);
			}
			else if (name.equals(EditionComponent.LIST_ITEM))
			{
				component = new ListItem(element);
			}
			else
			{
				// Thrown from inside the catch block, so it is not caught here and propagates to
				// the caller.
				throw new UnknownComponentException(name);
			}
		}
		
		// At this point component has been set either by the ComponentType path or by one of the
		// fallback branches.
		return component;
	}

}
