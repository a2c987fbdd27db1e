/*
 * Keeps witness identifiers as WitnessId children of an "ids" element, adding, removing and
 * listing them through the inherited composite child methods. toString joins the children's string
 * forms with "/".
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class WitnessesIds extends EditionComposite<WitnessesIds> implements
		ComponentFactory<WitnessesIds>{

	public WitnessesIds(EditionComposite<?> parent) {
		super(parent);
	}
	public WitnessesIds() {
		super();
	}
	public WitnessesIds(Element element) {
		super(element);
	}
	
	public List<WitnessId> getWitnessIds(){
		return getNodesByType(new WitnessId());
	}
	
	public void addWitnessId(String id){
		WitnessId wit_id = new WitnessId(this);
		addChild(wit_id);
		wit_id.setId(id);
	}
	
	/**
	 * Removes every child whose id equals the argument, not only the first; an id that matches
	 * nothing leaves the children unchanged.
	 */
	public void removeWitnessId(String id){
		List<WitnessId> wIds = getWitnessIds();
		for (WitnessId wId : wIds) {
			if (wId.getId().equals(id))
				this.removeChild(wId);
		}
	}

	@Override
	public String toString() {
		String ids = "";
		List<WitnessId> wIds = getWitnessIds();
		for (WitnessId wId : wIds) {
			// The slash goes before every entry but the first, so children printing as A and B
			// give "A/B", and no children give an empty string.
			ids += (ids.length()>0?"/":"")+wId.toString();
		}
		return ids;
	}

	@Override
	public WitnessesIds make(Element element) {
		return new WitnessesIds(element);
	}

	@Override
	public String getElementName() {
		return "ids";
	}
	
	@Override
	public void accept(EditionVisitor visitor){
		visitor.visit(this);
	}
}
