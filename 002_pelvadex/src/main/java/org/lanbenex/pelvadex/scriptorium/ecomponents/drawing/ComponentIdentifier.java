package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

/**
 * Ids are plain ints, so Drawing matches components and references with ==.
 */
public interface ComponentIdentifier {

    /**
     * 
     * @return the int identifier of the component.
     */
    int getId();

}
