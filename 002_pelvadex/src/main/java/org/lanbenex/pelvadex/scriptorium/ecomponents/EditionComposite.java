package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.iterators.ElementsIterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Composite whose children are the child elements of its DOM element. Checked insertions validate
 * the whole document against the edition schema, then merge adjacent children through normalize.
 */
public abstract class EditionComposite<T extends EditionComponent<T>> extends EditionComponent<T> {
	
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
	 * Validation runs before normalization, so a schema failure throws before any adjacent
	 * children are merged. Callers pass false to keep the tree exactly as inserted.
	 */
	private void checkInsertion(boolean normalize) throws ValidationException {
		validate();
		if (normalize) {
			normalize();
		}		
	}

	/**
	 * Validates the document of this component against the edition schema.
	 * This method may be used to check for insertion consistency after
	 * changing the element tree.
	 * 
	 * @throws ValidationException if the element did not validate.
	 */
	private void validate() throws ValidationException {
		EditionValidator validator = EditionValidator.getInstance();
		if (validator != null) {
			try {
				validator.validate(this);
			} catch (Exception exc) {
				// Any validator failure, including the unchecked wrappers thrown by
				// EditionValidator, surfaces as a checked ValidationException.
				throw new ValidationException(exc);
			}
		}
	}

	/**
	 * This method inserts an edition component <code>child</code> to the
	 * children (components) of this object.
	 * 
	 * @param child <code>EditionComponent</code> to be inserted.
	 * @throws ValidationException if it was not possible to validate the
	 * resulting edition.
	 */
	public void addChild(EditionComponent<?> child) throws ValidationException {
		// The element is already in the tree when validation runs, so a ValidationException leaves
		// it attached.
		addChildNoCheck(child);
		checkInsertion(true);
		// Listeners are notified only after validation and normalization have succeeded.
		valueChanged(null);
	}
	
	/**
	 * Appends only, with no validation, normalization or listener notification. Callers must check
	 * the tree themselves.
	 */
	public void addChildNoCheck(EditionComponent<?> child) {
		Element element = getElement();
		Element childElement = child.getElement();
		element.appendChild(childElement);
	}
	
	/**
	 * Creates <code>child</code> EditionComponent node and adds it to the
	 * components tree.
	 * 
	 * @param child <code>EditionComponent</code> to be created and attached
	 * to this <code>EditionComponent</code>.
	 * @throws ValidationException if it was not possible to validate the
	 * resulting edition.
	 */
	public void createChild(EditionComponent<?> child)
	throws ValidationException {
		Document document = getDocument();
		// The child's element must belong to this component's document before it can be appended
		// here.
		child.createElement(document);
		addChild(child);
	}

	/**
	 * This method inserts a new component (<code>child</code> argument) right
	 * after the component <code>previous</code>.
	 * 
	 * @param previous <code>EditionComponent</code> previous to the component
	 * to be added.
	 * @param child <code>EditionComponent</code> to be inserted.
	 * @throws ValidationException if it was not possible to validate the
	 * resulting edition.
	 */
	public void addChildAfter(EditionComponent<?> previous,
			EditionComponent<?> child)
	throws ValidationException {
		Element element = getElement();

		Element childElement = child.getElement();
		
		// Inserting before previous's successor places the child directly after previous.
		EditionComponent<?> nextComponent = previous.getNextComponent();
		if (nextComponent == null) {
			// previous is the last component: append the child at the end.
			element.appendChild(childElement);
		} else {
			Element next = nextComponent.getElement();
			element.insertBefore(childElement, next);
		}
		checkInsertion(true);
		valueChanged(null);
	}

	public void addFirstChild(EditionComponent<?> child) throws ValidationException {
		Element element = getElement();
		Element childElement = child.getElement();
		// On an empty element firstChild is null, and insertBefore with a null reference appends,
		// so the child becomes the only child.
		Node firstChild = element.getFirstChild();
		element.insertBefore(childElement, firstChild);
		checkInsertion(true);
		valueChanged(null);
	}	
	
	protected void removeAllChildren() {
		Element element = getElement();
		while (true) {
			// Always taking the current first child avoids skipping nodes as the list shrinks.
			// Text nodes are removed too, and nothing is validated or notified.
			Node child = element.getFirstChild();
			if (child == null) {
				break;
			}
			element.removeChild(child);
		}
	}
	
	public void removeChild(EditionComponent<?> child) {
		Element childElement = child.getElement();
		// Removes through the child's own DOM parent, then normalizes so the neighbours that are
		// now adjacent can merge.
		Node parentNode = childElement.getParentNode();
		parentNode.removeChild(childElement);
		normalize();
		valueChanged(null);
	}
	
	public void downgradeComponent(ValuedComposite<?> component)
	throws ValidationException {
		// Unwraps the component in place: its contents take its position among this component's
		// children.
		List<EditionComponent<?>> contents = component.getContents();
		multipleReplaceChild(component, contents);
		valueChanged(null);
	}
	
	/**
	 * Replaces the element of <code>old_eC</code> by the element of
	 * <code>new_eC</code> in my element subtree.
	 * 
	 * @param old_eC the EditionComponent to be replaced
	 * @param new_eC the EditionComponent to replace <code>old_eC</code> with.
	 * @throws ValidationException 
	 */
	public void replaceChild(EditionComponent<?> old_eC, EditionComponent<?> new_eC)
	throws ValidationException {
		Element element = getElement();
		Element newElement = new_eC.getElement();
		Element oldElement = old_eC.getElement();
		element.replaceChild(newElement, oldElement);
		validate();
		normalize();
		valueChanged(null);
	}

	/**
	 * Each new element goes before old_child, so the list keeps its order ahead of it before
	 * old_child is removed. An empty list only removes old_child. The result is validated but not
	 * normalized.
	 */
	private <eN extends EditionComponent<?>> void
	multipleReplaceChild(eN old_ec, List<eN> new_ecs) throws ValidationException {
		Element parent = getElement();
		Element old_child = old_ec.getElement();
		for (EditionComponent<?> new_ec : new_ecs) {
			Element new_child = new_ec.getElement();
			parent.insertBefore(new_child, old_child);
		}
		parent.removeChild(old_child);
		validate();
	}

	/**
	 * Returns the first son representing an EditionComponent of the same
	 * class as <code>edition_component</code>. If the son is found, the
	 * passed <code>edition_component</code> object is returned. 
	 * 
	 * @param edition_component an empty EditionComponent.
	 * @return <code>edition_component</code> if the element is found among
	 * the children of this component's element, else null.
	 */
	protected <eN extends EditionComponent<?>>
	eN getFirstNodeByType(eN edition_component) {
		// Wraps the single candidate so both overloads share one search.
		List<eN> editionComponents = new ArrayList<eN>();
		editionComponents.add(edition_component);
		return getFirstNodeByType(editionComponents);
	}

	/**
	 * Scans child elements in document order, trying the candidates in iteration order for each
	 * one. The first name match is bound to that element and to this component's listener, and the
	 * other candidates stay untouched. Returns null when this component has no element or nothing
	 * matches.
	 */
	protected <eN extends EditionComponent<?>>
	eN getFirstNodeByType(Iterable<eN> edition_components) {
		eN retValue = null;
		if (getElement() != null) {
			ElementsIterator elementsIterator = new ElementsIterator(this);
			while (retValue == null && elementsIterator.hasNext()) {
				Element element = elementsIterator.next();
				Iterator<eN> componentsIterator = edition_components.iterator();
				while (retValue == null && componentsIterator.hasNext()) {
					eN component = componentsIterator.next();
					String elementName = component.getElementName();
					if (element.getNodeName().equals(elementName)) {
						component.setElement(element);
						EditionListener listener = getListener();
						component.setListener(listener);
						retValue = component;
					}
				}
			}
		}
		return retValue;
	}

	/**
	 * Returns the first son representing an EditionComponent of the same
	 * class as <code>component</code>. If the son is not found,
	 * then it is appended and the passed <code>component</code> object is
	 * returned. 
	 * 
	 * @param component an empty EditionComponent.
	 * @return <code>component</code>, bound to the found or the newly
	 * appended element.
	 * @throws ValidationException 
	 */
	protected <eN extends EditionComponent<?>>
	eN getFirstOrAppendNodeByType(eN component) throws ValidationException{
		// When a match is found, the bound candidate is returned without validation.
		if (getFirstNodeByType(component) == null) {
			Element element = getElement();
			Document ownerDocument = element.getOwnerDocument();
			component.createElement(ownerDocument);
			// As we did not find the corresponding node, we create it as a new
			// empty component.
			Element componentElement = component.getElement();
			EditionListener listener = getListener();
			component.make(componentElement, listener);
			component.initialise();
			element.appendChild(componentElement);
			// Validated but not normalized, so the new empty element is not merged into a
			// neighbour before it is returned.
			checkInsertion(false);
		}
		return component;
	}

	/**
	 * Returns the first son representing an EditionComponent of the same
	 * class as <code>component</code>. If the son is not found,
	 * then it is inserted as first child and the passed
	 * <code>component</code> object is returned. 
	 * 
	 * @param component an empty EditionComponent.
	 * @return <code>component</code>, bound to the found or the newly
	 * created element.
	 * @throws ValidationException 
	 */
	protected <eC extends EditionComponent<?>>
	eC getOrCreateFirstNodeByType(eC component) throws ValidationException{
		// Unlike getFirstOrAppendNodeByType, the new element goes first and neither make nor
		// initialise is called on the component.
		if (getFirstNodeByType(component) == null) {
			Element element = getElement();
			Document ownerDocument = element.getOwnerDocument();
			component.createElement(ownerDocument);
			// As we did not find the corresponding node, we create it as a new
			// empty component.
			Element componentElement = component.getElement();
			Node firstChild = element.getFirstChild();
			element.insertBefore(componentElement, firstChild);
			checkInsertion(false);

		}
		return component;
	}
	
	/**
	 * Every call wraps each child element in a new component from the factory. Editing the
	 * returned list does not change the DOM.
	 */
	public List<EditionComponent<?>> getChildren() {
		List<EditionComponent<?>> components = super.getChildren();
		for (Element child : new ElementsIterator(this)) {
			EditionListener listener = getListener();
			EditionComponent<?> edElement = 
				EditionComponentFactory.createEditionElement(child, listener);
			components.add(edElement);
		}	
		return components;
	}
	
	/**
	 * Depth-first search that is true when component equals this or any descendant, stopping at
	 * the first hit.
	 */
	public boolean contains(EditionComponent<?> component) {
		boolean retVal = false;
		if (!this.equals(component)) {
			for (EditionComponent<?> child : getChildren()) {
				retVal = child.contains(component);
				if (retVal) {
					break;
				}
			}
		} else {
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * After a successful collapse the same index is tried again against its new successor. For
	 * children A, B, C where A absorbs B, A is then compared with C. The loop advances only when a
	 * collapse fails or shortens the list.
	 */
	public void normalize() {
		List<EditionComponent<?>> children = getChildren();
		for (int i = 0; i < children.size(); ) {
			EditionComponent<?> child = children.get(i);
			if (i + 1 == children.size()
					|| !child.collapse(children.get(i + 1))) {
				i++;
			}
			child.normalize();
		}
	}
	
	public void relativize(File old_dir, File new_dir) {
		for (EditionComponent<?> child : getChildren()) {
			child.relativize(old_dir, new_dir);
		}
	}

	/**
	 * Returns the concatenation of the string representations of all
	 * children of this object.
	 */
	public String toString() {
		// A composite without children yields "".
		String to_string = "";
		for (EditionComponent<?> component : getChildren()) {
			to_string = to_string.concat(component.toString()); 
		}
		return to_string;
	}
	
	public void defineComposite(Text text, int offset, int length,
			ValuedComposite<?> composite) throws ImpossibleSplitException {
		List<Text> splittedText = text.getSplittedText(offset, length);
		// The text is split in the tree first, so replaceChild can find the fragment as a child of
		// this element.
		try {
			multipleReplaceChild(text, splittedText);
			
			// The middle fragment of text becomes the content of the new Composite.
			Text tokenText = splittedText.get(1);
			// The composite receives a copy because tokenText's element is replaced by the
			// composite in the next step.
			composite.addContent(tokenText.makeCopy(new Text()));
			replaceChild(tokenText, composite);
		} catch (ValidationException e) {
			// A validation failure is reported as an ImpossibleSplitException, as in
			// insertComponent.
			throw new ImpossibleSplitException(e);
		}
	}
	
	public void insertComponent(Text text, int offset,
			EditionComponent<?> component) throws ImpossibleSplitException {
		// A zero-length split leaves an empty fragment at index 1 that marks the offset. Replacing
		// it puts the component exactly there.
		List<Text> splittedText = text.getSplittedText(offset, 0);
		try {
			multipleReplaceChild(text, splittedText);
			Text tokenText = splittedText.get(1);
			replaceChild(tokenText, component);
		} catch (Exception e) {
			// Any splicing failure, validation included, is reported as an
			// ImpossibleSplitException.
			throw new ImpossibleSplitException(e);
		}
	}

}
