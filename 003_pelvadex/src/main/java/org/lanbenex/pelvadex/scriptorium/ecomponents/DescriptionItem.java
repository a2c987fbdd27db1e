package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * DescriptionItem represent an item of the description of a variant.
 * Each item can be represented as a reading, a reference to
 * {@link Reading} or a reference to ontology class.
 *
 */
public class DescriptionItem extends EditionComposite<DescriptionItem> implements ComponentFactory<DescriptionItem> {

	/**
	 * Represent the type of this description item.
	 */
	public enum DescriptionItemType {READING_TYPE, READING_REFERENCE_TYPE, ONTOLOGY_REFERENCE_TYPE}
	
	/**
	 * The no-argument constructor is what Description passes as a type sample to
	 * getFirstNodeByType and getNodesByType.
	 */
	public DescriptionItem() {
		super();
	}
	
	public DescriptionItem(Description parent) {
		super(parent);
	}
	
	public DescriptionItem(Element element) {
		super(element);
	}
	
	/**
	 * Get the ontology reference of this description item.
	 * @return the ontology reference; null if is not a ontology reference
	 */
	public OntologyReference getOntologyReference() {
		return getFirstNodeByType(new OntologyReference());
	}
	
	/**
	 * Get the reading of this description item.
	 * @return the reading; null if is not
	 */
	public Reading getReading() {
		return getFirstNodeByType(new Reading());
	}
	
	/**
	 * Get the reading reference of this description item.
	 * @return the reading reference; null if is not
	 */
	public ReadingReference getReadingReference() {
		return getFirstNodeByType(new ReadingReference());
	}

	/**
	 * Set the given node as only first children of this object.
	 * All other items will be removed.
	 * @param edition_node the edition node to add
	 */
	private void set(EditionComponent<?> edition_node) throws ValidationException {
		// override previous value without any notice to the client
		removeAllChildren();
		// Clearing first keeps at most one child, so the getters and getType see only the node set
		// last.
		addChild(edition_node);
	}
	
	/**
	 * Sets the given ontology reference as the only child of this object.
	 * @param ontology_reference the ontology reference to set
	 */
	public void setAsOntologyReference(OntologyReference ontology_reference)
			throws ValidationException {
		set(ontology_reference);
	}

	/**
	 * Sets the given reading as the only child of this object.
	 * @param reading the reading to set
	 */
	public void setAsReading(Reading reading) throws ValidationException {
		set(reading);
	}

	/**
	 * Sets the given reading reference as the only child of this object.
	 * @param reading_reference the reading reference to set
	 */
	public void setAsReadingReference(ReadingReference reading_reference)
			throws ValidationException {
		set(reading_reference);
	}
	
	/**
	 * Return the type of description item.
	 * @return the type of description item; null if unknown
	 */
	public DescriptionItemType getType() {
		// Stays null when none of the three known children is present, as for a newly created
		// item.
		DescriptionItemType type = null;
		
		// The checks run in a fixed order, ontology reference first, so an element wrapped with
		// several children reports the first match in that order.
		if (getOntologyReference() != null)
			type = DescriptionItemType.ONTOLOGY_REFERENCE_TYPE;
		else if (getReading() != null)
			type = DescriptionItemType.READING_TYPE;
		else if (getReadingReference() != null)
			type = DescriptionItemType.READING_REFERENCE_TYPE;
		
		return type;
	}
	
	@Override
	public String toString() {
		String ret_value = "";
		
		// The null check is required because a switch on a null enum throws NullPointerException.
		// An item of unknown type prints as "".
		if (getType() != null) {
			switch (getType()) {
			case READING_TYPE:
				ret_value = getReading().toString();
				break;
			case READING_REFERENCE_TYPE:
				ret_value = getReadingReference().toString();
				break;
			case ONTOLOGY_REFERENCE_TYPE:
				ret_value = getOntologyReference().toString();
				break;
			}
		}
		
		return ret_value;
	}
	
	/**
	 * Create a description item as node document.
	 * @param element element to wrap
	 */
	@Override
	public DescriptionItem make(Element element) {
		return new DescriptionItem(element);
	}
	
	@Override
	public String getElementName() {
		return "descriptionitem";
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
	
}
