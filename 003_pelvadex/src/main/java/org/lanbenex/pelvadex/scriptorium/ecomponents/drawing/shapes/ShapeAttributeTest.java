/*
 * Tests that ShapeAttribute stores its name and its boolean value as attributes of a standalone
 * element and reads them back.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;

public class ShapeAttributeTest extends EditionComponentsCommonTestCase {

    private ShapeAttribute attribute;

    /**
     * @throws java.lang.Exception
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The element has no parent; the attribute is built directly around it.
        element = document.createElement(ComponentType.SHAPEATTRIBUTE.getName());
        this.attribute = new ShapeAttribute(element);
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAttribute#setName(java.lang.String)}.
     */
    public void testName() {
        attribute.setName("name");
        assertEquals("name", attribute.getName());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAttribute#setValue(boolean)}.
     */
    public void testValue() {
        attribute.setValue(true);
        assertTrue(attribute.getValue());
        // Setting false after true checks that the stored value is overwritten, rather than only
        // that getValue returns its false default.
        attribute.setValue(false);
        assertFalse(attribute.getValue());
    }
}
