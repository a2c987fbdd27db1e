/*
 * Turns a DOM Element into the EditionComponent wrapper matching its tag name, trying several
 * lookups in a fixed order. A child of an action element always goes to EditionComponentBuilder;
 * otherwise the uppercased name is tried as a ComponentType, then compared against the lowercase
 * names kept as EditionComponent constants, and finally tried as an EditionComponentBuilder
 * constant. Only the ComponentType path passes the listener on; the other paths build components
 * without one. EditionComponent.getParent relies on this to rebuild parents, so every element type
 * that can hold children has to resolve here.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EditionComponentFactory {


    /**
     * Resolution order is ComponentType first (but EditionComponentBuilder for the child of an
     * action), then the fixed element names below, then
     * EditionComponentBuilder. A name that none of them accepts raises UnknownComponentException.
     */
    public static EditionComponent<?> createEditionElement(Element element, EditionListener listener) {

        // Per DOM, an element's node name is its tag name; the later enum lookups uppercase it,
        // while the string comparisons below are case-sensitive.
        String componentName = element.getNodeName();

        // The child of an action is an action, even where a shape has its name, as "ellipse" has.
        Node parent = element.getParentNode();
        // equalsIgnoreCase lets "action" match the constant name ACTION; a root element's parent
        // is the Document node, whose name does not match.
        if (parent != null && EditionComponentBuilder.ACTION.name().equalsIgnoreCase(parent.getNodeName())) {
            // No listener is passed on this path, and a name with no EditionComponentBuilder
            // constant makes valueOf throw IllegalArgumentException to the caller.
            return EditionComponentBuilder.valueOf(componentName.toUpperCase(Locale.ROOT)).buildComponent(element);
        }

        EditionComponent<?> component;        
        try {
            // Locale.ROOT keeps uppercasing independent of the default locale, where rules such as
            // Turkish dotted i would change the result, e.g. "drawing" becomes "DRAWING".
            ComponentType type = ComponentType.valueOf(componentName.toUpperCase(Locale.ROOT));
            component = type.make(element, listener);
        } catch (Exception exc) {
            // Names are matched exactly against the EditionComponent constants, which differ from
            // some class names: an element named "math" becomes a Formula and "sender" becomes an
            // Author.
            if(componentName.equals(EditionComponent.DESCRIPTION))
                component = new Description(element);        
            else if(componentName.equals (EditionComponent.DESCRIPTION_ITEM)) {
                component = new DescriptionItem(element);
            } 
            else if(componentName.equals (EditionComponent.ONTOLOGY_REFERENCE)) {
                component = new OntologyReference(element);
            } 
            else if( componentName.equals(EditionComponent.EDITION)) {
                component = new Edition(element);
            }
            else if( componentName.equals(EditionComponent.HEADER)) {
                component = new Header(element);
            }
            else if( componentName.equals(EditionComponent.CONSPECTUS)) {
                component = new Conspectus(element);
            }
            else if( componentName.equals(EditionComponent.WITNESS)) {
                component = new Witness(element);
            }
            else if( componentName.equals(EditionComponent.CONTENT)) {
                component = new Content(element);
            }
            else if(componentName.equals(EditionComponent.READING)) {
                component = new Reading(element);
            }
            else if(componentName.equals(EditionComponent.READING_REFERENCE)) {
                component = new ReadingReference(element);
            }
            else if(componentName.equals(EditionComponent.WITNESSES_IDS)) {
                component = new WitnessesIds(element);
            }
            else if(componentName.equals(EditionComponent.WITNESS_ID)) {
                component = new WitnessId(element);
            }
            else if(componentName.equals(EditionComponent.VARIANT)) {
                component = new Variant(element);
            }
            else if(componentName.equals(EditionComponent.VARIANT_ITEM)) {
                component = new VariantItem(element);
            }
            else if(componentName.equals(EditionComponent.ANNOTATION)) {
                component = new Annotation(element);
            }
            else if(componentName.equals(EditionComponent.CITATION)) {
                component = new Citation(element);
            }
            else if(componentName.equals(EditionComponent.CRUX)) {
                component = new Crux(element);
            } 
            else if(componentName.equals(EditionComponent.DATE_TOKEN)) {
                component = new DateToken(element);
            }   
            else if(componentName.equals(EditionComponent.ENUNCIATIO)) {
                component = new Enunciatio(element);
            }
            else if(componentName.equals(EditionComponent.EXPUNCTIO)) {
                component = new Expunctio(element);
            }
            else if(componentName.equals(EditionComponent.FORMULA)) {
                component = new Formula(element);
            }
            else if(componentName.equals(EditionComponent.INTEGRATIO)) {
                component = new Integratio(element);
            }
            else if(componentName.equals(EditionComponent.PLACE)) {
                component = new Place(element);
            }
            else if(componentName.equals(EditionComponent.WORK)) {
                component = new Work(element);
            }
            else if(componentName.equals(EditionComponent.TONGUE)) {
                component = new Tongue(element);
            }
            else if(componentName.equals(EditionComponent.MATHCONCEPT)) {
                component = new MathConcept(element);
            }
            else if(componentName.equals(EditionComponent.NAME)) {
                component = new Name(element);
            }
            else if(componentName.equals(EditionComponent.DRAWING)) {
                component = new Drawing(element);
            }
            else if(componentName.equals(EditionComponent.STYLE)) {
                component = new ScriptoriumStyle(element);
            }
            else if(componentName.equals(EditionComponent.STYLESET)) {
                component = new StyleSetReference(element);
            }
            else if(componentName.equals(ComponentType.ARC.name())) {
                component = new Arc(element);
            }
            else if( componentName.equals(EditionComponent.TEXT)) {
                component = new Text(element);
            }
            else if(componentName.equals(EditionComponent.COMMENT)){
                component = new Comment(element);
            }
            else if( componentName.equals(EditionComponent.REFERENCES)) {
                component = new References(element);
            }
            else if (componentName.equals(EditionComponent.REFERENCE)) {
                component = new Reference(element);
            }
            else if (componentName.equals(EditionComponent.UNIT)) {
                component = new Unit(element);
            }
            else if (componentName.equals(EditionComponent.TEXT_PART)) {
                component = new TextPart(element);
            }
            else if(componentName.equals(EditionComponent.FOLIUM)) {
                component = new Folium(element);
            }
            else if(componentName.equals(EditionComponent.RTT)) {
                component = new Rectangulus(element);
            }
            else if(componentName.equals(EditionComponent.QDR)) {
                component = new Quadratus(element);
            }
            else if(componentName.equals(EditionComponent.TITLE)) {
                component = new Title(element);
            }
            else if(componentName.equals(EditionComponent.IDENTIFIER)) {
                component = new Identifier(element);
            }
            else if(componentName.equals(EditionComponent.AUTHOR)) {
                component = new Author(element);
            }
            else if(componentName.equals(EditionComponent.AUTHOR_PLACE)) {
                component = new AuthorPlace(element);
            }
            else if(componentName.equals(EditionComponent.RECEIVER)) {
                component = new Receiver(element);
            }
            else if(componentName.equals(EditionComponent.RECEIVER_PLACE)) {
                component = new ReceiverPlace(element);
            }
            else if(componentName.equals(EditionComponent.EDITION_DATE)) {
                component = new EditionDate(element);
            }
            else if(componentName.equals(EditionComponent.PUBLICATION)) {
                component = new Publication(element);
            }
            else if (componentName.equals(EditionComponent.RELEASE)) {
                component = new Release(element);
            }
            else if( componentName.equals(EditionComponent.LIST_ITEM)) {
                component = new ListItem(element);
            }
            else {
                try {
                    // Last resort for names outside both enum lookups and the fixed list, again
                    // uppercased with Locale.ROOT.
                    EditionComponentBuilder builder = EditionComponentBuilder.valueOf(componentName.toUpperCase(Locale.ROOT));
                    component = builder.buildComponent(element);
                } catch (Exception exc1) {
                    // Only the element name is carried into the new exception; exc1 and the
                    // earlier exc are not attached to it.
                    throw new UnknownComponentException(componentName);
                }
            }
        } 
        return component;
    }

}
