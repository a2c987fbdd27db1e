/*
 * Wraps a DOM Element as a typed node of an edition document, and each typed attribute getter or
 * setter reads or writes that element, turning text into numbers, enums, booleans and colours with
 * fallbacks. Each typed setter goes through setStringAttribute, which writes only on a real
 * change, can build an undo edit and reports the change to the EditionListener. Navigation is
 * rebuilt from the DOM on every call: getParent asks EditionComponentFactory for a fresh wrapper
 * of the parent element, and index and getNextComponent walk that parent's children. Equality and
 * hash follow the wrapped element, so separate wrappers of one element are interchangeable.
 * Subclasses supply the element name, children, containment and the make method that wraps an
 * element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.scriptorium.ecomponents.iterators.EditionIterator;
import org.lanbenex.pelvadex.scriptorium.ecomponents.iterators.TextViewIterator;
import org.lanbenex.pelvadex.scriptorium.ecomponents.undo.ChangeStringAttributeEffect;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitable;
import org.lanbenex.pelvadex.tools.StringUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The self-type T lets makeCopy and make return the concrete subclass rather than a plain
 * EditionComponent.
 */
public abstract class EditionComponent<T extends EditionComponent<T>> 
implements EditionVisitable, Iterable<EditionComponent<?>> {

    public static final String CITATION = "citation";
    public static final String COMMENT = "comment";
    public static final String CONSPECTUS = "conspectus";
    public static final String CONTENT = "content";
    public static final String DESCRIPTION = "description";
    public static final String DESCRIPTION_ITEM = "descriptionitem";
    public static final String DRAWING = "drawing";
    public static final String EDITION = "edition";
    public static final String ENUNCIATIO = "enunciatio";
    public static final String EXPUNCTIO = "expunctio";
    public static final String CRUX = "crux";
    public static final String FORMULA = "math";
    public static final String PLACE = "place";
    public static final String WORK = "work";
    public static final String HEADER = "header";
    public static final String INTEGRATIO = "integratio";
    public static final String FOLIUM = "folium";
    public static final String NAME = "name";
    public static final String MATHCONCEPT = "mathconcept";
    public static final String DATE_TOKEN = "date_token";
    public static final String ONTOLOGY_REFERENCE = "ontologyreference";
    public static final String READING = "reading";
    public static final String READING_REFERENCE = "readingreference";
    public static final String QDR = "qdr";
    public static final String RTT = "rtt";
    public static final String TEXT = "text";
    public static final String UNIT = "unit";
    public static final String LIST_ITEM = "listitem";
    public static final String VARIANT = "variant";
    public static final String VARIANT_ITEM = "variantitem";
    public static final String WITNESS = "witness";
    public static final String WITNESS_ID = "id";
    public static final String WITNESSES_IDS = "ids";
    public static final String REFERENCES = "references";
    public static final String REFERENCE = "reference";
    public static final String TITLE = "title";
    public static final String IDENTIFIER = "identifier";
    public static final String AUTHOR = "sender";
    public static final String AUTHOR_PLACE = "sender_place";
    public static final String RECEIVER = "receiver";
    public static final String RECEIVER_PLACE = "receiver_place";
    public static final String EDITION_DATE = "date";
    public static final String PUBLICATION = "publication";
    public static final String ANNOTATION = "annotation";
    public static final String STYLE = "style";
    public static final String STYLESET = "styleset";
    public static final String RELEASE = "release";
    public static final String GLYPHGROUP = "glyphgroup";
    public static final String TEXT_PART = "part";
    public static final String TONGUE = "tongue";
    public static final String IMAGE = "image";
    public static final String CHOSEN = "chosen";
    /**
     * The backing DOM node: every attribute accessor, equals and hashCode use it, so most methods
     * throw NullPointerException while it is null.
     */
    private Element element = null;
    /**
     * Handed to the wrappers built by getNodesByType and getParent, and told about changes in
     * valueChanged; it may stay null.
     */
    private EditionListener listener;	

    public EditionComponent() {
        super();
    }


    /**
     * Wraps an existing element, which is neither copied nor moved.
     */
    public EditionComponent(Element element) {
        super();
        this.setElement(element);
    }

    /**
     * The parent is used only for its owner document, so it must already hold an element.
     */
    public EditionComponent(EditionComponent<?> parent) {
        super();

        Element parentElement = parent.getElement();
        Document document = parentElement.getOwnerDocument();

        // the new element is created in the parent's document but not appended to it
        this.createElement(document);
    }

    /**
     * Equality is identity of the wrapped element, not type or content: two wrappers built
     * separately for one element, as getParent and getChildren produce, compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret_val;
        if (!(obj instanceof EditionComponent)){
            ret_val = false;
        }
        else {
            EditionComponent<?> other = (EditionComponent<?>) obj;

            ret_val = this.getElement() == other.getElement();
        }
        return ret_val;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same element; a component without an element throws here.
        return this.getElement().hashCode();
    }

    public abstract String getElementName();

    /**
     * The deep clone belongs to the same owner document but has no parent until someone appends
     * it; the listener is not carried over to newComponent.
     */
    public T makeCopy(T newComponent) {

        Element myClone = (Element) element.cloneNode(true);

        newComponent.setElement(myClone);

        return newComponent;

    }


    protected void createElement(Document document) {

        // The tag comes from the subclass's getElementName, which this runs during construction
        // when called from the parent-based constructor.
        Element component = document.createElement(this.getElementName());
        this.setElement(component);
    }



    public void setElement(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public Document getDocument() {

        Document document;
        if(this.getElement() == null){
            document = null;
        } else {
            // The owner document is the one the element was created in, even when the element is
            // not attached to it.
            document = element.getOwnerDocument();
        }
        return document;
    }

    /**
     * A new Edition wraps the document's root element on each call, so callers get a fresh
     * wrapper, equal to earlier ones by element.
     */
    public Edition getEdition() {
        Document document = getDocument();
        Edition edition;
        if(document == null) {
            edition = null;
        } else {
            Element documentElement = document.getDocumentElement();
            edition = new Edition(documentElement);
        }
        return edition;
    }

    public void removeAttribute(String attrName) {
        this.getElement().removeAttribute(attrName);
    }

    public void setStringAttribute(String name, String value) {
        this.setStringAttribute(name, value, true);
    }

    public void setStringAttribute(String name, String value, boolean undo) {

        Attr attr = element.getAttributeNode(name);

        // An absent attribute gives a null old value rather than the empty string getAttribute
        // would return, so setting "" on a missing attribute still counts as a change.
        String oldValue = attr == null ? null : this.getStringAttribute(name);

        // Equal values return without writing, undo or notification; a null value throws
        // NullPointerException here.
        if(!value.equals(oldValue)) {

            this.element.setAttribute(name, value);

            // With undo false the listener is still notified, only with a null edit.
            UndoableEdit undoEdit = undo ? createUndo(this, name, oldValue, value) : null;

            this.valueChanged(undoEdit);
        } 
    }

    private static <Q extends EditionComponent<Q>> UndoableEdit createUndo(
            EditionComponent<Q> component, String name, String oldValue, String value) {
        return new ChangeStringAttributeEffect(component, name, oldValue, value);
    }

    public String getStringAttribute(String name) {
        // Per DOM, an absent attribute reads as the empty string, never null.
        return this.element.getAttribute(name);
    }

    public void setDoubleAttribute(String attrName, double attrValue) {
        this.setStringAttribute(attrName, String.valueOf(attrValue));
    }

    public double getDoubleAttribute(String attrName) {
        double ret_value;
        try {
            // An absent attribute parses "" and lands in the catch, giving 0.0.
            ret_value = Double.parseDouble(this.getElement().getAttribute(attrName));
        } catch (NumberFormatException exc) {
            ret_value =  0.0;
        }
        return ret_value;
    }

    public void setFloatAttribute(String attrName, float attrValue) {
        // Magnitudes below 1e-8 are stored as zero, so 1e-9f or -1e-9f is written as "0.0" rather
        // than "1.0E-9" or "-1.0E-9".
        float correctedValue = Math.abs(attrValue) < 0.00000001 ? 0 : attrValue; 
        this.setStringAttribute(attrName, String.valueOf(correctedValue));
    }
    public void setEnumAttribute(String name, Enum<?> value) {
        this.setStringAttribute(name, value.name());
    }
    /**
     * Any RuntimeException falls back to the default, including the IllegalArgumentException for
     * an absent attribute ("") or a name with no matching constant.
     */
    public <E extends Enum<E>> E getEnumAttribute(String name, Class<E> enumClass, E defaultValue) {
        E value;
        try {
            value = this.getEnumAttribute(name, enumClass);
        } catch(RuntimeException exc) {
            value = defaultValue;
        }
        return value;
    }
    public <E extends Enum<E>> E getEnumAttribute(String name, Class<E> enumClass) {
        String stringValue = getStringAttribute(name);

        // Enum.valueOf is case-sensitive, matching the name() form that setEnumAttribute writes.
        return Enum.valueOf(enumClass, stringValue);
    }

    public float getFloatAttribute(String attrName) {
        // Unlike the two-argument form, an absent or unparsable value gives 0.
        return this.getFloatAttribute(attrName, 0);
    }
    public float getFloatAttribute(String attrName, float defaultValue) {
        float ret_value;
        try {
            ret_value = Float.parseFloat(this.getElement().getAttribute(attrName));
        } catch (NumberFormatException exc) {
            ret_value =  defaultValue;
        }
        return ret_value;
    }


    public void setIntAttribute(String attrName, int attrValue) {
        setStringAttribute(attrName, String.valueOf(attrValue));
    }

    public int getIntAttribute(String attrName) {
        int ret_value;
        try {
            ret_value = Integer.parseInt(this.getElement().getAttribute(attrName));
        } catch (NumberFormatException exc) {
            // An absent attribute or text such as "1.5" ends here as 0.
            ret_value = 0;
        }
        return ret_value;
    }


    /**
     * The colour is written as red:green:blue:alpha, e.g. new Color(10, 20, 30) becomes
     * "10:20:30:255"; with inverted set, the value goes to attrName plus "_orig" instead.
     */
    public void setColorAttribute(String attrName, Color darkColor, boolean inverted) {

        String red = String.valueOf(darkColor.getRed());
        String green = String.valueOf(darkColor.getGreen());
        String blue = String.valueOf(darkColor.getBlue());
        String alpha = String.valueOf(darkColor.getAlpha());

        String colorString = red + ":" +
                green + ":" +
                blue + ":" +
                alpha;

        String name = attrName + (inverted ? "_orig" : "");
        this.setStringAttribute(name, colorString);
    }


    public Color getColorAttribute(String attrName, boolean inverted) {
        Color ret_value;
        // With inverted set, the "_orig" attribute is tried first and the plain attribute is the
        // fallback when it is empty.
        String color_string = this.element.getAttribute(attrName + (inverted ? "_orig" : ""));
        if(StringUtils.isEmpty(color_string))
            color_string = this.element.getAttribute(attrName);
        if (color_string.isEmpty())
            ret_value = null;
        else {

            // The limit of 4 keeps anything after a fourth colon inside the alpha part; "10:20:30"
            // has three parts and keeps the default alpha of 255.
            String[] splittedColor = color_string.split(":", 4);

            int red = Integer.parseInt(splittedColor[0]);
            int green = Integer.parseInt(splittedColor[1]);
            int blue = Integer.parseInt(splittedColor[2]);
            int alpha = 255;

            if(splittedColor.length == 4){

                alpha = Integer.parseInt(splittedColor[3]);
            }


            Color darkColor = new Color(red,green,blue,alpha);

            ret_value = darkColor;
        }

        return ret_value;
    }

    public void setBooleanAttribute(String attrName, boolean value) {
        this.setStringAttribute(attrName, String.valueOf(value));
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        String boolString  = this.getElement().getAttribute(name);

        boolean ret_value;
        // Only an empty or absent value uses the default; any non-empty text other than "true" in
        // any case parses to false.
        if(boolString.length() > 0 ) {
            ret_value = Boolean.parseBoolean(boolString);
        } else {
            ret_value =  defaultValue;
        }
        return ret_value;
    }

    /**
     * Walks the children depth-first, adding a match before anything found beneath it, and keeps
     * descending below matches so nested ones are included; each match is wrapped again by the
     * factory with this component's listener.
     */
    protected <eN> List<eN> getNodesByType(ComponentFactory<eN> factory) {

        List<eN> result = new ArrayList<eN>();

        for(EditionComponent<?> component : getChildren()) {

            String componentName = component.getElementName();

            if(componentName.equals(factory.getElementName())) {

                Element e = component.getElement();
                eN node = factory.make(e, listener);
                result.add(node);
            } 
            List<eN> other = component.getNodesByType(factory);
            result.addAll(other);
        }
        return result;
    }

    public List<EditionComponent<?>> getChildren() {
        // A new empty list each time, so a component that does not override this has no children
        // and ends the recursion in getNodesByType.
        return new ArrayList<EditionComponent<?>>();
    }
    public List<EditionComponent<?>> getChildrenForTextView() {
        return this.getChildren();
    }


    public EditionComposite<?> getParent() {
        // Per DOM, the root element's parent is the Document node, which is not an Element, so the
        // root and detached elements get null.
        Node parentNode = this.element.getParentNode();

        EditionComposite<?> ret_val = null;

        if(parentNode instanceof Element)
        {            
            Element parent = (Element) parentNode;
            // A new wrapper is built on every call; if the factory gives a non-composite for the
            // parent element, the cast throws ClassCastException.
            ret_val = (EditionComposite<?>) EditionComponentFactory.createEditionElement(parent,getListener());
        }

        return ret_val;
    }

    protected int index() {
        // The counter starts at -1 so the first child gets 0; children [a, b, c] with this equal
        // to b gives 1, and if no child is equal the loop ends at size - 1.
        int index = -1;
        EditionComposite<?> parent = this.getParent();
        for (EditionComponent<?> child : parent.getChildren()) {
            index++;
            if(this.equals(child))
                break;
        }
        return index;
    }

    public EditionComponent<?> getNextComponent() {

        // Calls for a parent, so this must not be the root; index and this method each rebuild the
        // parent and its children list.
        int nextIndex = this.index() + 1;

        EditionComposite<?> parent = this.getParent();

        List<EditionComponent<?>> children = parent.getChildren();

        EditionComponent<?> ret_comp;	
        // Past the last child, e.g. index 2 of three children, the result is null.
        if (children.size() > nextIndex)
            ret_comp = children.get(nextIndex);
        else
            ret_comp = null;
        return ret_comp;
    }


    public int getTextLength() {
        int length = 0;
        // The total is the sum of the lengths of the components that TextViewIterator yields for
        // this component.
        for(EditionComponent<?> component : new TextViewIterator(this)) {
            length += component.getTextLength();
        }
        return length;
    }

    public abstract boolean contains(EditionComponent<?> other);

    protected boolean collapse(EditionComponent<?> other) {
        // The default refuses to merge with other.
        return false;
    }

    public abstract void normalize();

    public abstract void relativize(File oldRoot, File newRoot);

    public Iterator<EditionComponent<?>> iterator() {
        return new EditionIterator(this);
    }

    protected void initialise() {
    }

    protected abstract T make(Element element);

    /**
     * This methods creates a specific Object for element. 
     */
    public T make(Element element, EditionListener listener) {
        // The single-argument make builds the wrapper; the listener is attached only afterwards
        // here.
        T newItem = make(element);
        newItem.setListener(listener);
        return newItem;
    }

    public void setListener(EditionListener listener) {
        this.listener = listener;
    }

    public EditionListener getListener() {
        return listener;
    }

    protected void valueChanged(UndoableEdit undoableEdit) {

        // Without a listener the change is dropped; the edit may be null when undo was not
        // requested.
        if(listener != null)
            listener.editionChanged(undoableEdit);

    }
    /**
     * Returns this object itself, typed with its own T.
     */
    public EditionComponent<T> getComponent(){
        return this; 
    }
}
