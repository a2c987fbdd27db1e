/*
 * Unit tests for ScriptoriumPoint built on a bare point element. Each setter is paired with its
 * getter, copying from java.awt.Point is checked, and both the text form and the values of unset
 * attributes are pinned down.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points;

import java.awt.Point;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;

/**
 * ScriptoriumPoint unit tests.
 */
public class ScriptoriumPointTest extends EditionComponentsCommonTestCase {
    private ScriptoriumPoint point;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The element constructor writes no attributes, so tests that check defaults see only what
        // the getters return for missing values.
        element = document.createElement(ComponentType.POINT.getName());
        point = new ScriptoriumPoint(element);
        assertNotNull(point);
    }

    public void testSetGetLabel() {
        point.setLabel("P");
        assertEquals("P", point.getLabel());
    }

    public void testSetGetX() {
        point.setX(4.37);
        assertEquals(4.37, point.getX(), 0.0);
    }

    public void testSetGetY() {
        point.setY(2.91);
        assertEquals(2.91, point.getY(), 0.0);
    }

    public void testSetGetLabelLLCornerX() {
        point.setLabelLLCornerX(3.57);
        assertEquals(3.57, point.getLabelLLCornerX(), 0.0);
    }

    public void testSetGetLabelLLCornerY() {
        point.setLabelLLCornerY(4.72);
        assertEquals(4.72, point.getLabelLLCornerY(), 0.0);
    }

    public void testSetGetLabelURCornerX() {
        point.setLabelURCornerX(10.86);
        assertEquals(10.86, point.getLabelURCornerX(), 0.0);
    }

    public void testSetGetLabelURCornerY() {
        point.setLabelURCornerY(9.63);
        assertEquals(9.63, point.getLabelURCornerY(), 0.0);
    }

    public void testSet() {
        final Point new_point = new Point(7, 13);
        // Point holds ints; set reads them through getX and getY as doubles, so exactly 7.0 and
        // 13.0 are expected.
        point.set(new_point);
        assertEquals(7.0, point.getX(), 0.0);
        assertEquals(13.0, point.getY(), 0.0);
    }

    public void testGetPoint2D() {
        final Point A = new Point(9, 6);
        point.set(A);
        final Point2D B = point.getPoint2D();
        assertEquals(A.getX(), B.getX(), 0.0);
        assertEquals(A.getY(), B.getY(), 0.0);
    }

    public void testToString() {
        point.setId(3);
        point.setLabel("P");
        point.setX(8.63);
        point.setY(10.51);
        // The sub-id is still unset and reads 0, so no "->" part appears until setSubId(1).
        assertEquals("3-P(8.63,10.51)", point.toString());
        point.setSubId(1);
        assertEquals("3->1-P(8.63,10.51)", point.toString());
    }

    public void testSetGetCharInterspace() {
        // Checked before any set: a missing interspace must read as 0.0 rather than fail to parse.
        assertEquals(0.0, point.getCharInterspace(), 0.0);
        point.setCharInterspace(2.34);
        assertEquals(2.34, point.getCharInterspace(), 0.0);
    }

    public void testSetIsVisible() {
        // Both directions are toggled because an unset attribute already reads as true, so only
        // the false step shows the setter writes.
        point.setVisible(false);
        assertFalse(point.isVisible());
        point.setVisible(true);
        assertTrue(point.isVisible());
    }

    public void testSetGetSubId() {
        // An unset sub-id reads as 0, the same value toString treats as having no sub-id.
        assertEquals(0, point.getSubId());
        point.setSubId(1);
        assertEquals(1, point.getSubId());
    }
}
