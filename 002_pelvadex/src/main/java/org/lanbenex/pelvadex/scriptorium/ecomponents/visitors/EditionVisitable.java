package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

/**
 * A component that lets an {@link EditionVisitor} visit it.
 */
public interface EditionVisitable {

	void accept(EditionVisitor visitor);
}
