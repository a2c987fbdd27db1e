/*
 * One ontology class: its id, a display comment, a sort key and a superclass link. The link is set
 * after construction, once all classes exist. Equality and hashCode use only the id, so classes
 * from separate parses compare equal. toString falls back from the comment to the id, then to an
 * empty string.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

public class OntologyClass implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	String comment;
	/**
	 * Sort key; for an ontology comment "A|B" it is "B, A".
	 */
	String orderString;
	OntologyClass superClass;

	public OntologyClass(String id, String comment, String orderString) {
		this.id = id;
		this.comment = comment;
		this.orderString = orderString;
	}

	/**
	 * Without a separate order string, the comment is the order string, as for an ontology comment
	 * that holds no '|'.
	 */
	public OntologyClass(String id, String comment) {
		this(id, comment, comment);
	}

	public String getId() {
		return id;
	}

	public String getComment() {
		return comment;
	}

	public String getOrderString() {
		return orderString;
	}

	public void setSuperClass(OntologyClass superClass) {
		this.superClass = superClass;
	}

	public OntologyClass getSuperClass() {
		return superClass;
	}

	@Override
	public String toString() {
		String retVal = getComment();
		if (retVal == null || retVal.length() == 0) {
			retVal = getId();
			if (retVal == null)
				retVal = "";
		}
		return retVal;
	}

	@Override
	public boolean equals(Object object) {
		boolean retVal = false;
		if (object instanceof OntologyClass) {
			OntologyClass oClass = (OntologyClass) object;
			// Comment, order string and superclass play no part in equality. A null id throws a
			// NullPointerException here and in hashCode.
			retVal = getId().equals(oClass.getId());
		}
		return retVal;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}
}
