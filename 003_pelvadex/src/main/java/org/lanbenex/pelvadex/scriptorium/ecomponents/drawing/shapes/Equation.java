package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.AffineTransform;

public class Equation
{
	private boolean ellipse;
	private double xc;
	private double yc;
	private double alpha;
	private double semiMajor;
	private double semiMinor;
	
	/**
	 * An object <code>Equation</code> represents a second degree equation,
	 * with the form <br>
	 * {@code ax^2 + bxy + cy^2 + dx + ey + f = 0 }<br>
	 * If the conic represented by the equation is an ellipse, the class provide
	 * the coordinates of the center, rotation angle, the major axis and the 
	 * minor axis. If the conic is not an ellipse, <code>isEllipse()</code>
	 * will return false, and the other methods will return a default value. 
	 * For now it is not implemented getFocus. 
	 */
	public Equation( double a, double b, double c, double d, double e, double f )
	{
		// The conic is treated as an ellipse only when the discriminant is negative. Otherwise
		// every field keeps its default of false or 0.
		double delta = b * b - 4 * a * c;
		if( delta < 0 )
		{
			ellipse = true;
			// The centre solves 2ax + by + d = 0 and bx + 2cy + e = 0, where the gradient is zero.
			xc = - ( b * e - 2 * c * d ) / delta;
			yc = - ( b * d - 2 * a * e ) / delta;
			
			// When a == c this divides by zero. The branch below overrides alpha in that case.
			// Example, equation120: atan(0.807 / 0.466) = 60°, and since a > c, (60 + 180) / 2 =
			// 120°.
			double tan = b / ( a - c );
			alpha = Math.atan( tan );
			if( a == c )
			{
				alpha = b == 0 ? 0 : Math.PI / 4;
			}
			else if( a < c )
			{
				alpha = alpha / 2;
			}
			else
			{
				alpha = ( alpha + Math.PI ) / 2;
			}
			
			double cosA = Math.cos( alpha );
			double sinA = Math.sin( alpha );
			// F is the polynomial's value at the centre. For a direction (cos, sin), the squared
			// radius is -F over the quadratic form.
			double F = a * xc * xc + b * xc * yc + c * yc * yc + d * xc + e * yc + f;
			double semi1 = Math.sqrt( - F / ( a * cosA * cosA + b * sinA * cosA + c * sinA * sinA ) );
			double semi2 = Math.sqrt( - F / ( a * sinA * sinA - b * sinA * cosA + c * cosA * cosA ) );
			if( semi2 > semi1 )
			{
				alpha += Math.PI / 2;
			}
			// alpha is turned onto the longer radius, so semiMajor runs along alpha.
			semiMajor = Math.max( semi1, semi2 );
			semiMinor = Math.min( semi1, semi2 );
		}
	}

	public boolean isEllipse()
	{
		return ellipse;
	}

	public double getXc()
	{
		return xc;
	}

	public double getYc()
	{
		return yc;
	}

	public double getAlpha()
	{
		return alpha;
	}

	public double getSemiMajor()
	{
		return semiMajor;
	}

	public double getSemiMinor()
	{
		return semiMinor;
	}
	
	/**
	 * The rotation happens after scaling and the translation after rotation, so a unit circle maps
	 * onto the ellipse.
	 */
	public AffineTransform getTransform()
	{
		AffineTransform transform = new AffineTransform();
		transform.translate( xc, yc );
		transform.rotate( alpha );
		transform.scale( semiMajor, semiMinor );
		return transform;
	}
}
