/*
 * Represents a date as a leaf element named date whose value is a string. toString returns that
 * value, make wraps an existing element in a new EditionDate, and accept dispatches to the
 * visitor's EditionDate overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class EditionDate extends ValuedLeaf<EditionDate> 
		implements ComponentFactory<EditionDate>{
	
	public EditionDate(){
		super();
	}
	
	public EditionDate(Element element) {
		super(element);
	}
	
	public EditionDate(EditionComponent<?> parent) {
		super(parent);
	}
	
	@Override
	public String toString() {
		return getValue();
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
	
	@Override
	public EditionDate make(Element element) {
		return new EditionDate(element);
	}
	
	@Override
	public String getElementName() {
		return "date";
	}		
	
}
