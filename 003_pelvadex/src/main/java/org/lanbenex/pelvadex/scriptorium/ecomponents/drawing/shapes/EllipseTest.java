/*
 * Exercises an Ellipse placed under a ScriptoriumShape: when it becomes complete, which point name
 * it asks for at each step, and its axis helpers on fixed coordinates. setUp builds a drawing
 * element, wraps it in Drawing and ScriptoriumShape, adds the ellipse as a child and makes three
 * points that are not yet added, so every test starts from a fresh, empty ellipse.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class EllipseTest extends EditionComponentsCommonTestCase
{
	private Ellipse ellipse;
	private ScriptoriumPoint point0;
	private ScriptoriumPoint point1;
	private ScriptoriumPoint point2;

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// Point names come from a translated catalog, so the English locale is fixed before the
		// ellipse loads its strings.
		Locale.setDefault( Locale.ENGLISH );
		element = document.createElement( "drawing" );
		Drawing drawing = new Drawing( element );
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape( drawing );
		ellipse = new Ellipse( scriptoriumShape, null );
		scriptoriumShape.addChild( ellipse );
		point0 = new ScriptoriumPoint( scriptoriumShape, null );
		point1 = new ScriptoriumPoint( scriptoriumShape, null );
		point2 = new ScriptoriumPoint( scriptoriumShape, null );
		point2.setId( 2 );
		
		assertNotNull( scriptoriumShape );
	}
	
	public void testEllipseIsComplete()
	{
		assertFalse( ellipse.isComplete() );
		ellipse.addPoint( point0 );
		assertFalse( ellipse.isComplete() );
		ellipse.addPoint( point1 );
		assertFalse( ellipse.isComplete() );
		ellipse.addPoint( point2 );
		assertTrue( ellipse.isComplete() );
	}
	
	public void testEllipseGetFirstUndefinedPointName()
	{
		assertEquals( "focus A", ellipse.getNextUndefinedPointName() );
		ellipse.addPoint( point0 );
		assertEquals( "focus B", ellipse.getNextUndefinedPointName() );
		ellipse.addPoint( point1 );
		assertEquals( "point", ellipse.getNextUndefinedPointName() );
		ellipse.addPoint( point2 );
		assertNull( ellipse.getNextUndefinedPointName() );
	}

	/**
	 * Foci at (100,400) and (200,500) and an on-curve point at (150,550); the three axis tests
	 * rely on these exact values.
	 */
	private void setEllipsePoints()
	{
		point0.setX( 100 );
		point0.setY( 400 );
		point1.setX( 200 );
		point1.setY( 500 );
		point2.setX( 150 );
		point2.setY( 550 );
	}

	public void testGetSemiMajor()
	{
		setEllipsePoints();
		Point2D f1 = point0.getPoint2D();
		Point2D f2 = point1.getPoint2D();
		Point2D p = point2.getPoint2D();
		
		// A delta of 0 asks for exact double equality; the expected value is half of 158.114 +
		// 70.711, the distances from p to each focus.
		assertEquals( 114.41228056353687, ellipse.getSemiMajor( f1, f2, p ), 0 );
	}

	public void testGetSemiInterfocus()
	{
		setEllipsePoints();
		Point2D f1 = point0.getPoint2D();
		Point2D f2 = point1.getPoint2D();
		
		// Half of the focus distance sqrt(100² + 100²) = 141.421.
		assertEquals( 70.71067811865476, ellipse.getSemiInterfocus( f1, f2 ), 0 );
	}

	public void testGetSemiMinor()
	{
		setEllipsePoints();
		Point2D f1 = point0.getPoint2D();
		Point2D f2 = point1.getPoint2D();
		Point2D p = point2.getPoint2D();
		double semiMajor = ellipse.getSemiMajor( f1, f2, p );
		double semiInterfocus = ellipse.getSemiInterfocus( f1, f2 );

		// sqrt(114.412² − 70.711²) = sqrt(8090.17) ≈ 89.945.
		assertEquals( 89.94537199739337, ellipse.getSemiMinor( semiMajor, semiInterfocus ), 0 );
	}

}
