/*
 * Strategy contract that turns points and a degrees value into a label rotation.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

interface LabelRotationTypeManager
{
	public double getLabelRotation( Point2D[] points2D, double labelRotation );
}
