/*
 * Checks Equation on four sets of conic coefficients: the same 327.793 by 161.937 ellipse at 0°,
 * 45° and 120° with different centers, plus a circle of radius 296.015. Each getter is compared
 * within 0.001, and alpha is converted to degrees before the comparison.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;

public class EquationTest extends EditionComponentsCommonTestCase
{
	private EllipseByPoints ellipse;

	private Equation equation0;
	private Equation equation45;
	private Equation equation120;
	private Equation equationCircle;

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		element = document.createElement( "drawing" );
		Drawing drawing = new Drawing( element );
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape( drawing );
		ellipse = new EllipseByPoints( scriptoriumShape, null );
		scriptoriumShape.addChild( ellipse );
		
		// With b = 0 and a < c, alpha is atan(−0)/2, which is zero; the semi axes are
		// sqrt(107448.25) and sqrt(107448.25 / 4.0974).
		equation0 = new Equation( 1.0, 0.0, 4.097382945156252, 0.0, 0.0, -107448.250849 );
		// Here c sits just under a, so Equation takes the a > c branch: b / (a − c) is hugely
		// negative, atan nears −π/2, and (−π/2 + π) / 2 gives π/4.
		equation45 = new Equation( 1.0, -1.2152835988512787, 0.9999999999999986, -139.23582005743643, 21.528359885128758, -35734.62035223281 );
		// Here b / (a − c) = 0.8072 / 0.4660 ≈ √3, atan gives π/3, and (π/3 + π) / 2 gives 2π/3,
		// which is 120°.
		equation120 = new Equation( 1.0, 0.8072170569129357, 0.5339530148968589, 180.72170569129335, 147.15145582501833, -20458.73537129291 );
		// a equals c with b = 0, so alpha is forced to 0 and both semi axes are sqrt(87625) ≈
		// 296.015.
		equationCircle = new Equation( 1.0, 0.0, 1.0, 0.0, 0.0, -87625.00000000003 );
		
		assertNotNull( scriptoriumShape );
		assertNotNull( equation0 );
		assertNotNull( equation45 );
		assertNotNull( equation120 );
		assertNotNull( equationCircle );
	}
	
	public void testIsEllipse()
	{
		assertTrue( equation0.isEllipse() );
		assertTrue( equation45.isEllipse() );
		assertTrue( equation120.isEllipse() );
		assertTrue( equationCircle.isEllipse() );
	}
	
	public void testGetXc()
	{
		assertEquals( 0, equation0.getXc(), 0.001 );
		assertEquals( 100, equation45.getXc(), 0.001 );
		assertEquals( -50, equation120.getXc(), 0.001 );
		assertEquals( 0, equationCircle.getXc(), 0.001 );
	}
	
	public void testGetYc()
	{
		assertEquals( 0, equation0.getYc(), 0.001 );
		assertEquals( 50, equation45.getYc(), 0.001 );
		assertEquals( -100, equation120.getYc(), 0.001 );
		assertEquals( 0, equationCircle.getYc(), 0.001 );
	}
	
	public void testGetAlpha()
	{
		assertEquals( 0, Math.toDegrees( equation0.getAlpha() ), 0.001 );
		assertEquals( 45, Math.toDegrees( equation45.getAlpha() ), 0.001 );
		assertEquals( 120, Math.toDegrees( equation120.getAlpha() ), 0.001 );
		assertEquals( 0, Math.toDegrees( equationCircle.getAlpha() ), 0.001 );
	}

	public void testGetSemiMajor()
	{
		assertEquals( 327.793, equation0.getSemiMajor(), 0.001 );
		assertEquals( 327.793, equation45.getSemiMajor(), 0.001 );
		assertEquals( 327.793, equation120.getSemiMajor(), 0.001 );
		assertEquals( 296.015, equationCircle.getSemiMajor(), 0.001 );
	}

	public void testGetSemiMinor()
	{
		assertEquals( 161.937, equation0.getSemiMinor(), 0.001 );
		assertEquals( 161.937, equation45.getSemiMinor(), 0.001 );
		assertEquals( 161.937, equation120.getSemiMinor(), 0.001 );
		assertEquals( 296.015, equationCircle.getSemiMinor(), 0.001 );
	}
}
