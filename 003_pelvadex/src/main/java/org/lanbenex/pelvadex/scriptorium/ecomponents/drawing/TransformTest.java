/*
 * Unit tests that write and read back each Transform attribute on a Transform built from a bare
 * element, and check the exact matrix getTransform yields for one known set of values.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.geom.AffineTransform;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;

/**
 * Unit Tests on Transform Class.
 */
public class TransformTest extends EditionComponentsCommonTestCase {
	private Transform transform;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		element = document.createElement(ComponentType.TRANSFORM.getName());
		// The element constructor does not run initialise, so magnification is set here to match
		// the default of 1; the other attributes stay unset and read back as 0.0.
		element.setAttribute("magnification", "1.0");
		transform = new Transform(element);
		assertNotNull(transform);
	}

	public void testPass() {
		assertEquals(1.0, transform.getMagnification(), 0.0);
		assertEquals(0.0, transform.getXTranslation(), 0.0);
		assertEquals(0.0, transform.getYTranslation(), 0.0);
		assertEquals(0.0, transform.getRotation(), 0.0);
	}

	public void testSetGetMagnification() {
		transform.setMagnification(2.3);
		assertEquals(2.3, transform.getMagnification(), 0.0);
	}

	public void testSetGetRotation() {
		transform.setRotation(1.1);
		assertEquals(1.1, transform.getRotation(), 0.0);
	}

	public void testSetGetXTranslation() {
		transform.setXTranslation(10.5);
		assertEquals(10.5, transform.getXTranslation(), 0.0);
	}

	public void testSetGetYTranslation() {
		transform.setYTranslation(5.12);
		assertEquals(5.12, transform.getYTranslation(), 0.0);
	}

	public void testGetTransform() {
		transform.setXTranslation(100);
		transform.setYTranslation(200);
		transform.setRotation(90);
		transform.setMagnification(2);
		// A null image puts the rotation centre at the origin, so the result is just rotate 90,
		// scale 2, translate (100,200).
		AffineTransform t = transform.getTransform(null);
		assertNotNull(t);
		double[] matrix = { 0, 0, 0, 0, 0, 0 };
		// getMatrix fills {m00, m10, m01, m11, m02, m12}, so the expected values mean x' = -2y +
		// 100 and y' = 2x + 200, checked with zero tolerance.
		t.getMatrix(matrix);
		assertEquals(0.0, matrix[0], 0.0);
		assertEquals(2.0, matrix[1], 0.0);
		assertEquals(-2.0, matrix[2], 0.0);
		assertEquals(0.0, matrix[3], 0.0);
		assertEquals(100.0, matrix[4], 0.0);
		assertEquals(200.0, matrix[5], 0.0);
	}
}
