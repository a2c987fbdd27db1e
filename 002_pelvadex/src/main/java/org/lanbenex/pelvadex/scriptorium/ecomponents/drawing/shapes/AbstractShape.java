package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * A shape that becomes complete once it refers to getNeededNumberOfPoints points; after that,
 * further points are refused.
 */
public abstract class AbstractShape<T extends EditionComponent<T>> extends
		AbstractBasicShape<T> implements ShapeVisitable {

	public AbstractShape() {		
	}

	public AbstractShape(Element element) {
		super(element);
	}

	public AbstractShape(ScriptoriumShape parent, EditionListener listener) {
		super(parent);
		setListener(listener);
	}

	public AbstractShape(EditionComponent<?> parent) {
		super(parent);
	}
	
	/**
	 * @return the number of points needed to create this shape
	 */
	public abstract int getNeededNumberOfPoints();
	
	/**
	 * @return How many points this shape currently refers to
	 */
	public int getPointsNumber() {
		return getPointReferences().size();
	}
	
	/**
	 * @return true if this shape could be drawn, that is if it 
	 * has all needed points
	 */
	public boolean isComplete() {
		// The test is >= rather than ==, so a shape that already holds more points than it needs
		// still counts as complete.
		if(getPointsNumber() >= getNeededNumberOfPoints())
			return true;
		return false;
	}
	
	public List<PointReference> getPointsReferences() {
		return getPointReferences();
	}
	
	@Override
	public boolean canAddPoint() {
		return !isComplete();
	}
	

	/**
	 * @return the name of the next point to add
	 */
	public String getNextUndefinedPointName() {
		String retValue;
		// The name is looked up by the current count: with 1 of 3 points, position 1 is returned.
		// Once complete, the result is null.
		if(canAddPoint())
			retValue =  getPointName(getPointReferences().size());
		else
			retValue = null;
		return retValue;
	}
	
	/**
	 * @param position: the position of the point
	 * @return the name of the point
	 */
	public abstract String getPointName(int position);

	/**
	 * Gets the shape in relative coordinates, depending on the given points
	 * @param points The points of the shape
	 * @return The shape itself
	 */
	public abstract Shape getShape(Point2D[] points);

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

}
