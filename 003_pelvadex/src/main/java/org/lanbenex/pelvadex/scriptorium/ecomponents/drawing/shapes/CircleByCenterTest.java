/*
 * Tests CircleByCenter inside a ScriptoriumShape. It needs two points, named "center" and "point".
 * It becomes complete once the second point is added. It builds a non-null shape and reports the
 * element name "circle_by_center". setUp creates a fresh circle and two points before each test.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class CircleByCenterTest extends EditionComponentsCommonTestCase
{
	private CircleByCenter circle;
	private ScriptoriumPoint point0;
	private ScriptoriumPoint point1;

	/*
	 (non-Javadoc)
	 *
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();

		element = document.createElement("drawing");
		Drawing drawing = new Drawing(element);
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
		circle = new CircleByCenter(scriptoriumShape,null);

		scriptoriumShape.addChild(circle);

		point0 =  new ScriptoriumPoint(scriptoriumShape,null);
		point1 =  new ScriptoriumPoint(scriptoriumShape,null);

		assertNotNull(scriptoriumShape);
	}


	public void testCircleIsComplete()
	{
		// Unlike the other shape tests, this one never checks completeness before the first point
		// is added.
		circle.addPoint(point0);
		assertFalse(circle.isComplete());
		circle.addPoint(point1);
		assertTrue(circle.isComplete());
	}

	public void testgetNeededNumberOfPoints()
	{
		assertEquals(2, circle.getNeededNumberOfPoints());
	}

	public void testGetPointName()
	{
		// These expected names depend on the translations that CircleByCenter reads from its
		// message catalog.
		assertEquals("center",circle.getPointName(0));
		assertEquals("point",circle.getPointName(1));
	}

	public void testGetShape()
	{
		// Center (1,1) and rim point (0,1) give a circle of radius 1.
		Point2D p[] = {new Point2D.Double(1,1), new Point2D.Double(0,1)};
		assertNotNull(circle.getShape(p));
	}

	public void testGetElementName()
	{
		assertEquals("circle_by_center",circle.getElementName());
	}

}
