package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

/**
 * Visitable interface to the ShapeVisitor class.
 */
public interface ShapeVisitable {
    
    /**
     * Accept method implementing the ShapeVisitable interface. Usage is
     * <code>
     * shapeVisitable.accept(shapeVisitor);
     * </code>
     * @param visitor a ShapeVisitor instance
     */
    void accept(ShapeVisitor visitor);

}
