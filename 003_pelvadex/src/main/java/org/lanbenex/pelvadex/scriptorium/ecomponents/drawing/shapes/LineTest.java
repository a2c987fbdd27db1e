/*
 * Tests Line against a fresh shape: completion from the second point onward, point naming, path
 * building and element name. setUp pins Locale.UK and adds the line as a child of a
 * ScriptoriumShape, along with seven points that are not attached to it.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class LineTest extends EditionComponentsCommonTestCase
{
	private Line line;
	private ScriptoriumPoint point0;
	private ScriptoriumPoint point1;
	private ScriptoriumPoint point2;
	private ScriptoriumPoint point3;
	private ScriptoriumPoint point4;
	private ScriptoriumPoint point5;
	private ScriptoriumPoint point6;

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// The expected names, such as "start p.", come from the catalog for this locale, so it
		// must be set before the Line is built.
		Locale.setDefault( Locale.UK );
		element = document.createElement( "drawing" );
		Drawing drawing = new Drawing( element );
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape( drawing );
		line = new Line( scriptoriumShape, null );
		scriptoriumShape.addChild( line );
		// The points are created but not added; each test adds only the ones it needs.
		point0 = new ScriptoriumPoint( scriptoriumShape, null );
		point1 = new ScriptoriumPoint( scriptoriumShape, null );
		point2 = new ScriptoriumPoint( scriptoriumShape, null );
		point3 = new ScriptoriumPoint( scriptoriumShape, null );
		point4 = new ScriptoriumPoint( scriptoriumShape, null );
		point5 = new ScriptoriumPoint( scriptoriumShape, null );
		point6 = new ScriptoriumPoint( scriptoriumShape, null );
		
		assertNotNull( scriptoriumShape );
	}
	
	public void testLineIsComplete()
	{
		assertFalse( line.isComplete() );
		line.addPoint( point0 );
		assertFalse( line.isComplete() );
		line.addPoint( point1 );
		// Two points meet getNeededNumberOfPoints; later additions keep it complete because
		// canAddPoint is always true.
		assertTrue( line.isComplete() );
		line.addPoint( point2 );
		assertTrue( line.isComplete() );
		line.addPoint( point3 );
		assertTrue( line.isComplete() );
		line.addPoint( point4 );
		assertTrue( line.isComplete() );
		line.addPoint( point5 );
		assertTrue( line.isComplete() );
		line.addPoint( point6 );
		assertTrue( line.isComplete() );
	}
	
	public void testgetNeededNumberOfPoints()
	{
		assertEquals( 2, line.getNeededNumberOfPoints() );
	}
	
	public void testCanAddPoint()
	{
		assertTrue( line.canAddPoint() );
	}
	
	public void testGetPointName()
	{
		// Only position 0 gets the start name; every other index falls through to point.
		assertEquals( "start p.", line.getPointName( 0 ) );
		assertEquals( "point", line.getPointName( 1 ) );
		assertEquals( "point", line.getPointName( 2 ) );
		assertEquals( "point", line.getPointName( 3 ) );
		assertEquals( "point", line.getPointName( 4 ) );
		assertEquals( "point", line.getPointName( 5 ) );
		assertEquals( "point", line.getPointName( 6 ) );
	}
	
	public void testGetShape()
	{
		// Four points, two of them equal; the test only checks that a path comes back, not its
		// geometry.
		Point2D[] p = {
			new Point2D.Double( 1.0, 1.0 ),
			new Point2D.Double( 0.0, 1.0 ),
			new Point2D.Double( 1.0, 0.0 ),
			new Point2D.Double( 1.0, 0.0 ),
		};	
		assertNotNull( line.getShape( p ) );
	}
	
	public void testGetElementName()
	{
		// The element name comes from ComponentType.LINE.
		assertEquals( "line", line.getElementName() );
	}
}
