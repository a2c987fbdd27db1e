package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Riferimento.
 * 
 * <p>
 * Un riferimento ha un id, il nome del file xml che lo descrive
 * e un nome.
 * 
 * Esempio: codice Z descritto nel file medieval-ms.xml
 * 
 * <pre>
 *  &lt;reference id="Z" filename="medieval-ms.xml"&gt;&lt;/reference&gt;
 * </pre>
 * 
 * </p> 
 */
public class Reference extends EditionComposite<Reference> implements ComponentFactory<Reference> {

	/**
	 * These attribute names must match the XML form shown in the class comment: id="Z"
	 * filename="medieval-ms.xml".
	 */
	private static final String REFERENCE_ID_NAME = "id";
	private static final String REFERENCE_FILE_NAME = "filename";

	public Reference() {
		super();
	}
	
	public Reference(References parent) {
		super(parent);
	}
	
	public Reference(Element element) {
		super(element);
	}
	

	/**
	 * Imposta l'id del riferimento.
	 */
	public void setId(String id) {
		setStringAttribute(REFERENCE_ID_NAME, id);
	}
	
	/**
	 * Recupera l'id del riferimento.
	 */
	public String getId() {
		return getStringAttribute(REFERENCE_ID_NAME);
	}
	
	/** 
	 * Imposta il nome del file xml del riferimento 
	 */
	public void setFileName(String file_name) {
		setStringAttribute(REFERENCE_FILE_NAME, file_name);
	}
	
	/**
	 * Recupera il nome del file xml del riferimento
	 */
	public String getFileName() {
		return getStringAttribute(REFERENCE_FILE_NAME);
	}
	
	/**
	 * Imposta il nome del riferimento
	 */
	public void setName(String name) {
		((Text)getFirstOrAppendNodeByType(new Text())).setValue(name);
	}
	
	/**
	 * Recupera il nome del riferimento
	 */
	public String getName() {
		// Returns "" when there is no Text child yet.
		String name = "";
		Text text_node = (Text)getFirstNodeByType(new Text());
		if (text_node != null) {
			name = text_node.getValue();
		}
		return name; 
	}
	
	@Override
	public String toString() {
		// Joins the id and the name with ": ", e.g. id "A" and name "my reference" give "A: my
		// reference".
		return getId() + ": " + getName();
	}

	@Override
	public Reference make(Element element) {
		return new Reference(element);
	}

	@Override
	public String getElementName() {
		return "reference";
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

}
