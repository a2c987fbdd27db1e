package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A component numbered by its position among the components of its kind.
 */
public interface Numerable {

	int getOrder();

	void setOrder(int order);
}
