/*
 * Runs each LabelRotationType on one, then two, then three points, rebuilding the array each time
 * because the strategies receive a fixed Point2D[].
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;

public class LabelRotationTypeTest extends EditionComponentsCommonTestCase
{
	public void testGetLabelRotation()
	{
		List<Point2D> pointsList = new ArrayList<Point2D>();
		Point2D pointA = new Point2D.Double( 400, 100 );
		pointsList.add( pointA );
		Point2D[] points = pointsList.toArray( new Point2D[ pointsList.size() ] );
		// EXPLICIT ignores the points: 30 degrees becomes −π/6 for every array size.
		double direction = LabelRotationType.EXPLICIT.getLabelRotation( points , 30 );
		assertEquals( -Math.toRadians( 30 ), direction, 0.0001 );
		// With a single point the base manager skips indexing and returns 0.
		direction = LabelRotationType.FIRST_AND_SECOND.getLabelRotation( points , 0 );
		assertEquals( 0, direction, 0.0001 );
		// The direction by first and second point is double( +0 )
		direction = LabelRotationType.FIRST_AND_SECOND.getLabelRotation( points , 0 );
		assertEquals( 0, direction, 0.0000001 );
		
		Point2D pointB = new Point2D.Double( 500, 300 );
		pointsList.add( pointB );
		points = pointsList.toArray( new Point2D[ pointsList.size() ] );
		direction = LabelRotationType.EXPLICIT.getLabelRotation( points , 30 );
		assertEquals( -Math.toRadians( 30 ), direction, 0.0001 );
		direction = LabelRotationType.FIRST_AND_SECOND.getLabelRotation( points , 0 );
		// From (400,100) to (500,300): dx = 100 and dy = 200, so atan(−200 / 100) = atan(−2) ≈
		// −1.1071.
		assertEquals( -1.1071487177940904D, direction, 0.0001 );
		direction = LabelRotationType.FIRST_AND_LAST.getLabelRotation( points , 0 );
		// With two points the last point is also the second, so both strategies agree.
		assertEquals( -1.1071487177940904D, direction, 0.0000001 );
		
		Point2D pointC = new Point2D.Double( 100, 200 );
		pointsList.add( pointC );
		points = pointsList.toArray( new Point2D[ pointsList.size() ] );
		direction = LabelRotationType.EXPLICIT.getLabelRotation( points , 30 );
		assertEquals( -Math.toRadians( 30 ), direction, 0.0001 );
		direction = LabelRotationType.FIRST_AND_SECOND.getLabelRotation( points , 0 );
		assertEquals( -1.1071487177940904D, direction, 0.0001 );
		direction = LabelRotationType.FIRST_AND_LAST.getLabelRotation( points , 0 );
		// From (400,100) to (100,200): dx = −300 and dy = 100, so atan(−100 / −300) = atan(1/3) ≈
		// 0.3218, while FIRST_AND_SECOND keeps −1.1071.
		assertEquals( 0.3217505543966422D, direction, 0.0000001 );
	}
}
