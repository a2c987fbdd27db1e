/*
 * Release is a valued leaf for the "release" element whose single value is named number. It is
 * written with setNumber, read with getNumber and also printed by toString.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Release extends AbstractValuedLeaf<Release> implements ComponentFactory<Release> {

	private static final String NUMBER = "number";

	public Release() {
		// Every constructor passes NUMBER, so setValue and getValue act on the same named value
		// whichever constructor built the object.
		super(NUMBER);
	}
	
	public Release(Element element) {
		super(element, NUMBER);
	}

	public Release(EditionComponent<?> parent) {
		super(parent, NUMBER);
	}
	
	@Override
	public String toString() {
		return getNumber();
	}
	
	public void setNumber(String number) {
		setValue(number);
	}
	
	public String getNumber() {
		return getValue();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Deprecated
	@Override
	public Release make(Element element) {
		return new Release(element);
	}

	@Override
	public String getElementName() {
		return "release";
	}	

}
