package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Description is a structured description of a variant, where each structured
 * information is separated from others. Is composed of zero of more {@link DescriptionItem},
 * related to a list of witnesses (each represented by a {@link WitnessId} in
 * substance).
 * 
 */
public class Description extends EditionComposite<Description> implements ComponentFactory<Description> {
	
	public Description() {
		super();
	}
	
	public Description(VariantItem parent) {
		super(parent);
	}
	
	public Description(Element element) {
		super(element);
	}
	
	/**
	 * Get the {@link WitnessesIds} of this Description.
	 * @return the {@link WitnessesIds}; null if not found
	 */
	public WitnessesIds getWitnessesIds() {
		return getFirstNodeByType(new WitnessesIds());
	}

	/**
	 * Create a new {@link WitnessesIds} as first child.
	 * @return the new child
	 */
	private WitnessesIds createWitnessesIds() throws ValidationException {
		// addFirstChild puts the witness list ahead of any items already present, so toString
		// always prints witnesses before items.
		WitnessesIds wit_ids = new WitnessesIds(this);
		addFirstChild(wit_ids);
		return wit_ids;
	}
	
	/**
	 * Add the given witness id to the witnesses list of this component.
	 * Create the witness list if it doesn't exists.
	 * 
	 * @param id the witness id to add
	 */
	public void addWitnessId(String id) throws ValidationException {
		// The witness list is created only on the first add, so a description that never had a
		// witness has no WitnessesIds child.
		WitnessesIds wit_ids = getWitnessesIds();
		if (wit_ids == null)
			wit_ids = createWitnessesIds();
		wit_ids.addWitnessId(id);
	}

	/**
	 * Remove the given witness id from the witnesses list of this component.
	 * @param id the witness id to remove
	 */
	public void removeWitnessId(String id) {
		// Removing from a description without a witness list does nothing and does not create the
		// list.
		WitnessesIds wit_ids = getWitnessesIds();
		if (wit_ids != null)
			wit_ids.removeWitnessId(id);
	}
	
	/**
	 * Get all description items.
	 * 
	 * @return the list of the description items
	 */
	public List<DescriptionItem> getItems() {
		return getNodesByType(new DescriptionItem());
	}
	
	/**
	 * Append the given item to the list of description.
	 * @param item the item to add
	 */
	public void addItem(DescriptionItem item) throws ValidationException {
		addChild(item);
	}
	
	/**
	 * Remove the given description item from this description.
	 * @param item the item to remove
	 */
	public void removeItem(DescriptionItem item) {
		removeChild(item);
	}
	
	/**
	 * Replace the old item with a new one.
	 * @param old_item the item to be replaced
	 * @param new_item the new item to set
	 */
	public void replaceItem(DescriptionItem old_item, DescriptionItem new_item)
			throws ValidationException {
		replaceChild(old_item, new_item);
	}
	
	@Override
	public String toString() {
		String retValue = "";
		
		WitnessesIds witnesses_ids = getWitnessesIds();
		// With no witness list this part stays empty, so the first item is printed without a
		// leading space.
		retValue += witnesses_ids == null ? "" : witnesses_ids.toString();
		
		List<DescriptionItem> items = getItems();
		for (DescriptionItem item : items)
			retValue += (retValue.length() != 0 ? " " : "") + item.toString();
		
		return retValue;
	}

	protected boolean referOntology(OntologyClass ontology_class) {
		boolean refer = false;
		
		// Only ontology reference items are checked; reading and reading reference items never
		// count. The loop stops at the first match.
		for (DescriptionItem item : getItems()) {
			OntologyReference reference = item.getOntologyReference();
			if (reference != null && reference.referOntology(ontology_class)) {
				refer = true;
				break;
			}
		}
		
		return refer;
	}
	
	/**
	 * Accept a visitor.
	 * @param visitor the element visitor
	 */
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
	
	/**
	 * Create a description as node document.
	 * @param element element to wrap
	 */
	@Override
	public Description make(Element element) {
		return new  Description(element);
	}
	
	@Override
	public String getElementName() {
		return "description";
	}

}
