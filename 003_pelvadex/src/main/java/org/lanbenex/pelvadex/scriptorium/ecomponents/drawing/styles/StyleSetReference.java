/*
 * Records, as a path attribute, where a style set file lives relative to some folder, and turns it
 * back into a File against a folder given at read time.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles;

import java.io.File;
import java.net.URI;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class StyleSetReference extends EditionComposite<StyleSetReference>
		implements ComponentFactory<StyleSetReference> {
	private static final String PATH_ATTRIBUTE = "path";

	public StyleSetReference() {
		super();
	}

	public StyleSetReference(Element element) {
		super(element);
	}

	public StyleSetReference(EditionComponent<?> parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "styleset";
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public StyleSetReference make(Element element) {
		StyleSetReference ref = new StyleSetReference(element);
		return ref;
	}

	public void setUri(URI fileURI) {
		this.setStringAttribute(PATH_ATTRIBUTE, fileURI.toString());
	}

	/**
	 * Resolves the stored path against the folder's URI. For an existing directory /work/ed and
	 * path styles/a.xml, the result is /work/ed/styles/a.xml. An empty path gives null, and an
	 * absolute stored URI resolves to itself.
	 */
	public File getFile(File folder) {
		File file = null;
		URI folderUri = folder.toURI();
		String fileName = getStringAttribute(PATH_ATTRIBUTE);
		if (fileName.isEmpty())
			file = null;
		else {
			URI fileURI = folderUri.resolve(fileName);
			file = new File(fileURI);
		}
		return file;
	}

}
