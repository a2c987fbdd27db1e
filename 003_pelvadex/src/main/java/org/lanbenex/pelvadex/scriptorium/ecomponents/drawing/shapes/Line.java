/*
 * Open polyline shape: it is complete once two points exist and still accepts more. It names the
 * first point from the catalog's start entry and every later one as point, and draws a GeneralPath
 * through the points in order.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

public class Line extends AbstractShape<Line> implements ComponentFactory<Line>
{
	private String startString;
	private String pointString;

	public Line()
	{
		initLocale();
	}

	public Line( Element element )
	{
		super( element );
		initLocale();
	}

	public Line( ScriptoriumShape parent, EditionListener listener )
	{
		super( parent, listener );
		initLocale();
	}

	/**
	 * Called by every constructor so the names are set whichever way the Line is built; the
	 * catalog is looked up by the runtime class name.
	 */
	private void initLocale()
	{
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog( getClass().getName() );
		startString = catalog.translate( "start" );
		pointString = catalog.translate( "point" );
	}

	@Override
	public boolean canAddPoint()
	{
		return true;
	}

	@Override
	public int getNeededNumberOfPoints()
	{
		return 2;
	}

	@Override
	public String getPointName( int position )
	{
		return position == 0 ? startString : pointString;
	}

	@Override
	public Shape getShape( Point2D[] points )
	{
		GeneralPath line = new GeneralPath();

		if( points.length > 0 )
		{
			line.moveTo( (float) points[ 0 ].getX(), (float) points[ 0 ].getY() );
			// The bound is getPointsNumber(), not points.length, so the array must hold at least
			// that many entries, and anything past that count is not drawn.
			for( int i = 1; i < getPointsNumber(); i++ )
			{
				line.lineTo( (float) points[ i ].getX(), (float) points[ i ].getY() );
			}
		}

		return line;
	}

	@Override
	public String getElementName()
	{
		return ComponentType.LINE.getName();
	}

	@Override
	protected Line make( Element element )
	{
		return new Line( element );
	}

	/**
	 * Double dispatch: the visitor's Line overload is the one chosen.
	 */
	@Override
	public void accept( ShapeVisitor visitor )
	{
		visitor.visit( this );
	}
}
