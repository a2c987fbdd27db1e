/*
 * Wraps a DOM element as a composite edition node whose children are its child elements. Mutating
 * methods change the DOM tree first. They then usually run the shared EditionValidator, merge
 * adjacent children through normalize and call valueChanged(null); the NoCheck and private helpers
 * skip some of these steps. getChildren builds child wrappers through EditionComponentFactory on
 * every call, and contains, normalize, relativize and toString all walk that list.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.iterators.ElementsIterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class EditionComposite<T extends EditionComponent<T>>
	extends EditionComponent<T> {
	
	public EditionComposite() {
		super();
	}
	
	public EditionComposite(Element element) {
		super(element);
	}
	
	public EditionComposite(EditionComponent<?> parent) {
		super(parent);
	}
	
	/**
	 * Validation runs first, so a rejected tree throws before any merging; the lookup helpers pass
	 * false to skip merging.
	 */
	private void checkInsertion(boolean normalize) throws ValidationException {
		validate();
		if(normalize){
			normalize();
		}
	}

	/**
	 * Validation is skipped when no validator instance exists. Any validator exception is rethrown
	 * as ValidationException, after the caller's DOM change is already in place.
	 */
	private void validate() throws ValidationException {
		EditionValidator validator = EditionValidator.getInstance();
		if(validator!=null){
			try {
				validator.validate((EditionComposite<?>) this);
			} catch (Exception e) {
				throw new ValidationException(e);
			}
		}
	}

	/**
	 * The child is appended before checking, so a failed check leaves it attached and sends no
	 * notification.
	 */
	public void addChild(EditionComponent<?> child) throws ValidationException {
		addChildNoCheck(child);
		checkInsertion(true);
		valueChanged(null);
	}

	public void addChildNoCheck(EditionComponent<?> child) {
		Element element = this.getElement();
		Element childElement = child.getElement();
		element.appendChild(childElement);
	}
	
	/**
	 * The element is created from this composite's document because DOM rejects appending a node
	 * owned by another document.
	 */
	public void createChild(EditionComponent<?> child) 
			throws ValidationException {
		Document document = this.getDocument();
		child.createElement(document);
		this.addChild(child);
	}
	
	/**
	 * The child is inserted before the component that follows previous, which places it right
	 * after previous; when previous has no next component the child is appended.
	 */
	public void addChildAfter(EditionComponent<?> previous, 
				EditionComponent<?> child) throws ValidationException {
		Element element = this.getElement();
		Element childElement = child.getElement();
		EditionComponent<?> nextComponent = 
				previous.getNextComponent();
		if(nextComponent==null){
			element.appendChild(childElement);
		}else{
			Element next = nextComponent.getElement();
			element.insertBefore(childElement, next);
		}
		checkInsertion(true);
		valueChanged(null);
	}

	/**
	 * The reference is the first DOM node of any kind, a text node included; on an empty element
	 * it is null, and insertBefore then appends.
	 */
	public void addFirstChild(EditionComponent<?> child) 
			throws ValidationException {
		Element element = this.getElement();
		Element childElement = child.getElement();
		Node firstChild = element.getFirstChild();
		element.insertBefore(childElement, firstChild);
		checkInsertion(true);
		valueChanged(null);
	}
	
	/**
	 * Text nodes are removed too, and the method neither normalizes nor notifies the listener.
	 */
	protected void removeAllChildren() {
		Element element = this.getElement();
		while(true){
			Node child = element.getFirstChild();
			if(child==null){
				break;
			}else{
				element.removeChild(child);
			}
		}
	}
	
	/**
	 * Normalizes so that newly adjacent children can merge; no validation runs.
	 */
	public void removeChild(EditionComponent<?> child) {
		Element element = this.getElement();
		Element childElement = child.getElement();
		element.removeChild(childElement);
		normalize();
		valueChanged(null);
	}

	// TODO verificare funzionamento.
	// è sufficiente per cambiare tipo?
	public void downgradeComponent(ValuedComposite<?> component) 
			throws ValidationException {
		List<EditionComponent<?>> contents = 
				component.getContents();
		multipleReplaceChild(component, contents);
		valueChanged(null);
	}
	
	public void replaceChild(EditionComponent<?> old_eC,
			EditionComponent<?> new_eC) throws ValidationException {
		Element element = this.getElement();
		Element newElement = new_eC.getElement();
		Element oldElement = old_eC.getElement();
		element.replaceChild(newElement, oldElement);
		validate();
		normalize();
		valueChanged(null);
	}
	
	/**
	 * Inserting each new element before the old one keeps the list order, and the old element
	 * stays as the anchor until all are placed; an empty list just removes it. No normalization or
	 * notification happens here.
	 */
	private <eN extends EditionComponent<?>> void multipleReplaceChild(eN old_ec
			, List<eN> new_ecs) throws ValidationException {
		Element parent = this.getElement();
		Element old_child = old_ec.getElement();
		for(EditionComponent<?> new_ec : new_ecs){
			Element new_child = new_ec.getElement();
			parent.insertBefore(new_child, old_child);
		}
		parent.removeChild(old_child);
		validate();
	}

	/**
	 * Edition components could be of the same kind but inherit
	 * from different edition components; the given component is
	 * bound to the first matching child element and returned.
	 *  
	 * @param <eN> the edition component type
	 * @param edition_component the requested nodes type
	 * @return the first node  or <b>null</b> if the node doesn't exist.
	 */
	@SuppressWarnings("unchecked")
	protected <eN extends EditionComponent<?>> eN 
			getFirstNodeByType(eN edition_component) {
		// Matching is by node name against the component's getElementName. On the first match the
		// component is rebound to that element and to this listener; otherwise it is left
		// untouched.
		eN retValue = null;
		if(this.getElement()!=null){
			Iterable<Element> iterator = 
					new ElementsIterator(this);
			for(Element child : iterator) {
				String elementName = edition_component.getElementName();
				if (child.getNodeName().equals(elementName)) {
					edition_component.setElement(child);
					EditionListener listener = this.getListener();
					edition_component.setListener(listener);
					retValue = edition_component;
					break;
				}
			}
		}
		return retValue;
	}
	
	protected <eN extends EditionComponent<?>> eN getFirstOrAppendNodeByType
				(eN component) throws ValidationException{
		// A missing child is created in the owner document and set up through make and initialise
		// with this listener. It is then appended last and validated, with no normalizing or
		// notifying.
		if(getFirstNodeByType(component)==null){
			Element element = getElement();
			Document ownerDocument = element.getOwnerDocument();
			component.createElement(ownerDocument);
			Element componentElement = component.getElement();
			EditionListener listener = getListener();
			component.make(componentElement, listener);
			component.initialise();
			element.appendChild(componentElement);
			checkInsertion(false);
		}
		return component;
	}
	
	protected <eC extends EditionComponent<?>> eC getOrCreateFirstNodeByType
			(eC component) throws ValidationException{
		// Unlike the append variant, a missing child is placed first, without make, initialise or
		// a listener.
		if(getFirstNodeByType(component)==null){
			Element element = getElement();
			Document ownerDocument = element.getOwnerDocument();
			component.createElement(ownerDocument);
			Element componentElement = component.getElement();
			Node firstChild = element.getFirstChild();
			element.insertBefore(componentElement, firstChild);
			checkInsertion(false);
		}
		return component;
	}

	/**
	 * Adds one factory-built wrapper per element to the list the superclass returns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EditionComponent<?>> getChildren() {
		List<EditionComponent<?>> components = super.getChildren();
		Iterable<Element> iterator = new ElementsIterator(this);
		for(Element child : iterator) {
			EditionListener listener = this.getListener();
			EditionComponent<?> edElement = 
					EditionComponentFactory.createEditionElement(
							child, listener);
			components.add(edElement);
		}
		return components;
	}	
	
	@Override
	public boolean contains(EditionComponent<?> component) {
		boolean retVal = false;
		if (!this.equals(component)) {
			for(EditionComponent<?> child : getChildren()){
				retVal = child.contains(component);
				if(retVal){
					break;
				}
			}
		}else{
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * The index advances only when there is no next child or collapse returns false, so after a
	 * merge the same child is tried again. Every pass normalizes the current child recursively.
	 */
	@Override
	public void normalize(){
		List<EditionComponent<?>> children = 
				getChildren();
		for(int i=0;i<children.size();){
			EditionComponent<?> child = 
					children.get(i);
			EditionComponent<?> nextChild;
			if (i+1==children.size()){
				nextChild = null;
			}else{
				nextChild = children.get(i+1);
			}
			if(nextChild==null
					|| !child.collapse(nextChild)){
				i++;
			}
			child.normalize();
		}
	}

	@Override
	public void relativize(File oldDir, File newDir) {
		for(EditionComponent<?> child : getChildren()){
			child.relativize(oldDir, newDir);
		}
	}
	
	@Override
	public String toString(){
		String to_string = "";
		for(EditionComponent<?> component : getChildren()){
			to_string = to_string.concat(component.toString());
		}
		return to_string;		
	}
	
	// TODO eliminare questo metodo e qualunque riferimento a questo...
	public void defineComposite(Text text, int offset, int length
			, ValuedComposite<?> composite) throws ImpossibleSplitException {
		// Example from the tests: splitting "Ciao " at offset 1 with length 2 gives "C", "ia" and
		// "o ". A copy of "ia" becomes the composite's content, and the composite replaces the
		// middle piece.
		List<Text> splittedText = 
			text.getSplittedText(offset, length);
		multipleReplaceChild(text, splittedText);
		Text tokenText = splittedText.get(1);
		composite.addContent(tokenText.makeCopy(new Text()));
		replaceChild(tokenText, composite);
	}

	// TODO eliminare questo metodo e qualunque riferimento a questo...
	public void insertComponent(Text text, int offset
			, EditionComponent<?> component) 
					throws ImpossibleSplitException {
		// A zero-length split leaves an empty middle piece for the component to replace, so "Ciao
		// " at offset 1 becomes "C", the component, "iao ". Any failure is rethrown as
		// ImpossibleSplitException.
		List<Text> splittedText = text.getSplittedText(offset, 0);
		try {
			multipleReplaceChild(text, splittedText);
			Text tokenText = splittedText.get(1);
			replaceChild(tokenText, component);
		} catch (Exception e) {
			throw new ImpossibleSplitException(e);
		} 
	}

}
