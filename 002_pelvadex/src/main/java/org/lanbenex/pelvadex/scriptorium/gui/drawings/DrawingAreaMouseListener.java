/*
 * Turns Swing mouse events on the drawing canvas into editing actions: selecting points and
 * shapes, dragging a point or a shape label, adding points, and stretching a label rectangle. A
 * press records drag state (anchor point, start time, whether the label is in reach, whether a
 * modifier drag began). Drags read that state to choose what moves, and a release closes a
 * modifier drag. Clicks are handled on their own, branching on click count, modifiers and select
 * mode. setDrawingArea and setDrawingDirector must both be called before events arrive, because
 * the handlers dereference both fields without null checks.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

public class DrawingAreaMouseListener implements MouseListener, MouseMotionListener {

	private DrawingArea area;
	protected DrawingDirector director;
	/**
	 * True after an Alt or Shift press while a point is selected; while set, drags only move the
	 * rectangle end, and the release clears it and builds the rectangle.
	 */
	private boolean dragLabelArea;
	/**
	 * Travel, read from preferences, that a point drag must exceed before the point moves, unless
	 * the time threshold is met first.
	 */
	private int dragShortestDistance;
	/**
	 * Milliseconds since the press that a point drag must exceed, as the alternative to the
	 * distance threshold.
	 */
	private int minTime;
	/**
	 * Largest distance between a click and the selected shape's label at which the label can still
	 * be dragged.
	 */
	private int minLabelDistance;
	/**
	 * Press time of the current drag, compared with the current time in movePoint.
	 */
	private long startDragTime;
	private String pointNotAddedString;
	/**
	 * Recomputed on each plain press; moveShapeLabel moves the label only while this is true.
	 */
	private boolean labelMovable;

	/**
	 * The thresholds are copied into fields once, so this instance keeps the values it was built
	 * with.
	 */
	public DrawingAreaMouseListener() {
		Preferences preferences = Preferences.getInstance();
		this.dragShortestDistance = preferences.getInteger("drag_shortest_distance");
		this.minTime = preferences.getInteger("drag_shortest_time");
		this.minLabelDistance = preferences.getInteger("line_selection_distance");
	}

	/**
	 * The message for a failed point addition is looked up from a catalog keyed by the area's
	 * class name and the preferred locale; this must run before any click reaches addPointToShape.
	 */
	public void setDrawingArea(DrawingArea area) {
		this.area = area;
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(this.area.getClass().getName(), locale);
		this.pointNotAddedString = catalog.translate("pointNotAdded");
	}

	public void setDrawingDirector(DrawingDirector director) {
		this.director = director;
	}

	public void mouseEntered(MouseEvent e) {
		// Focus is requested on entry so key presses go to the area without a click first.
		area.requestFocusInWindow();
		area.repaint();
	}

	public void mouseExited(MouseEvent e) {
		area.repaint();
	}

	public void mouseMoved(MouseEvent e) {
		area.repaint();
	}

	public void mousePressed(MouseEvent e) {
		// Converted to drawing coordinates and snapped to the grid, so every later distance test
		// uses snapped values.
		Point2D pClick = getPClick(e);
		// Reset on every press so a finished modifier drag cannot carry into the next one.
		dragLabelArea = false;
		if (area.isSelectMode() && e.getButton() == MouseEvent.BUTTON1) {
			boolean controlDown = e.isControlDown();
			boolean shiftDown = e.isShiftDown();
			boolean altDown = e.isAltDown();
			// Alt or Shift arms a rectangle drag, but only when a point is already selected;
			// otherwise the press does nothing.
			if (altDown || shiftDown) {
				if (director.getSelectedPoint() != null) {
					dragLabelArea = true;
					area.setDragStartPoint(pClick);
					startDragTime = System.currentTimeMillis();
				}
			} else if (! controlDown) {
				ScriptoriumPoint nearestPoint = director.getNearestPoint(pClick);
				// Checked against the shape that was selected before simpleClick can change the
				// selection.
				setLabelMovable(pClick);
				simpleClick(pClick, nearestPoint);
			}
		}
	}

	/**
	 * With no point nearby, the anchor is cleared so later drags move nothing. With a point and an
	 * empty point selection, the point is selected and the anchor and time are set for a move.
	 * Otherwise the anchor is cleared and the point goes to selectedPoint with false, so the drag
	 * cannot move it.
	 */
	public void simpleClick(Point2D pClick, ScriptoriumPoint nearestPoint) {
		if (nearestPoint == null) {
			area.setDragStartPoint(null);
		} else if (director.getSelectedPoints().isEmpty()) {
			director.setSelectedPoint(nearestPoint);
			area.setDragStartPoint(pClick);
			startDragTime = System.currentTimeMillis();
		} else {
			area.setDragStartPoint(null);
			director.selectedPoint(nearestPoint, false);
		}
	}

	/**
	 * Label positions are offsets from the shape's anchor, so the absolute position is anchor plus
	 * offset. For example, anchor (100,50) and offset (10,-5) give (110,45), and a click at
	 * (112,45) is 2 away, which counts when the threshold is at least 2.
	 */
	private void setLabelMovable(Point2D pClick) {
		labelMovable = false;
		ScriptoriumShape shape = director.getSelectedShape();
		if (shape != null) {
			AbstractShape<?> innerShape = shape.getShape();
			if (innerShape != null) {
				Point2D relativePosition = innerShape.getLabelPosition();
				double relativePositionX = relativePosition.getX();
				double relativePositionY = relativePosition.getY();
				Point2D anchor = director.getAnchorPosition(innerShape);
				double anchorX = anchor.getX();
				double anchorY = anchor.getY();
				double absolutePositionX = anchorX + relativePositionX;
				double absolutePositionY = anchorY + relativePositionY;
				Point2D absolutePosition = new Point2D.Double(absolutePositionX, absolutePositionY);
				double labelDistance = pClick.distance(absolutePosition);
				if (labelDistance <= minLabelDistance) {
					labelMovable = true;
				}
			}
		}
	}

	/**
	 * Pixel coordinates go through area.getPoint, then snapToGrid.
	 */
	private Point2D getPClick(MouseEvent e) {
		Point2D pClick = area.getPoint(e.getX(), e.getY());
		pClick = area.snapToGrid(pClick);
		return pClick;
	}

	public void mouseDragged(MouseEvent e) {
		if (area.isSelectMode()) {
			Point2D pClick = getPClick(e);
			List<ScriptoriumPoint> selectedPoints = director.getSelectedPoints();
			List<ScriptoriumShape> selectedShapes = director.getSelectedShapes();
			// A null selection list counts as zero items.
			int selectedShapesNumber = selectedShapes == null ? 0 : selectedShapes.size();
			int selectedPointsNumber = selectedPoints == null ? 0 : selectedPoints.size();
			if (dragLabelArea) {
				// The rectangle end follows the mouse only while exactly one point and no shape
				// are selected.
				if (selectedPointsNumber == 1 && selectedShapesNumber == 0) {
					area.setDragEndPoint(pClick);
				}
			} else if (e.isShiftDown() || e.isControlDown() || e.isAltDown()) {
				// modifier drags move nothing
			} else if (selectedPointsNumber == 1 && selectedShapesNumber == 0) {
				ScriptoriumPoint selectedPoint = director.getSelectedPoint();
				movePoint(pClick, selectedPoint);
			} else if (selectedShapesNumber == 1 && selectedPointsNumber == 0) {
				moveShapeLabel(pClick);
			}
			area.repaint();
		}
	}

	/**
	 * A null anchor, set by simpleClick when the press did not newly select a point, keeps the
	 * point still. Either threshold lets it move, which filters small twitches. For example, with
	 * a threshold of 5 px and 200 ms, a drag 3 px from the anchor after 50 ms is ignored.
	 */
	private void movePoint(Point2D pClick, ScriptoriumPoint selectedPoint) {
		Point2D dragStartPoint = area.getDragStartPoint();
		if (dragStartPoint != null) {
			double distance = pClick.distance(dragStartPoint);
			boolean distanceOk = distance > this.dragShortestDistance;
			long dragTime = System.currentTimeMillis() - startDragTime;
			boolean timeOk = dragTime > this.minTime;
			if (distanceOk || timeOk) {
				// Called before set, while the point still holds its previous position.
				director.recordPointMove(selectedPoint, pClick);
				selectedPoint.set(pClick);
				area.changeLayout();
			}
		}
	}

	private void moveShapeLabel(Point2D pClick) {
		ScriptoriumShape selectedShape = director.getSelectedShape();
		if (selectedShape != null) {
			AbstractShape<?> innerShape = selectedShape.getShape();
			if (innerShape != null && labelMovable) {
				Point2D newLabelcenter = getNewLabelcenter(pClick, innerShape);
				innerShape.setLabelPosition(newLabelcenter);
			}
		}
	}

	/**
	 * Inverse of the computation in setLabelMovable: the anchor is subtracted from the click. For
	 * example, click (120,40) with anchor (100,50) stores offset (20,-10).
	 */
	private Point2D getNewLabelcenter(Point2D pClick, AbstractShape<?> innerShape) {
		double absolNewX = pClick.getX();
		double absolNewY = pClick.getY();
		Point2D anchor = director.getAnchorPosition(innerShape);
		double anchorX = anchor.getX();
		double anchorY = anchor.getY();
		double relNewX = absolNewX - anchorX;
		double relNewY = absolNewY - anchorY;
		Point2D newLabelcenter = new Point2D.Double(relNewX, relNewY);
		return newLabelcenter;
	}

	public void mouseReleased(MouseEvent e) {
		// The rectangle is built only when a modifier drag was armed by the press.
		if (dragLabelArea) {
			dragLabelArea = false;
			area.buildSelectedLabelRect();
		}
		area.setClickedPoint(null);
		area.repaint();
	}

	public void mouseClicked(MouseEvent e) {
		// Not snapped to the grid, unlike the press and drag positions.
		Point2D pClick = area.getPoint(e.getX(), e.getY());
		GlyphGroup selectedGroup = director.getSelectedGroup();
		ScriptoriumShape selectedShape = director.getSelectedShape();
		switch (e.getClickCount()) {
		// Swing delivers a click with count 1 before the one with count 2, so the single-click
		// branch has already run when this deselects the shape and turns select mode on.
		case 2:
			director.setSelectedShape(null);
			director.setSelectMode(true);
			break;
		// Counts other than 2, triple clicks included, take the single-click path.
		default:
			boolean leftClick = e.getButton() == MouseEvent.BUTTON1;
			boolean shiftDown = e.isShiftDown();
			boolean altDown = e.isAltDown();
			boolean controlDown = e.isControlDown();
			boolean selectMode = area.isSelectMode();
			// Ctrl without Shift or Alt always creates a point, in either mode.
			if (controlDown && (!shiftDown) && (!altDown)) {
				ctrlClick(pClick, selectedShape, leftClick, selectMode);
			} else if (selectMode) {
				justClickAndSelectMode(pClick, selectedGroup, selectedShape, leftClick, shiftDown);
			} else if (selectedShape != null) {
				ScriptoriumPoint point = director.getNearestPoint(pClick);
				if (point != null) {
					addPointToShape(point, selectedShape);
				}
			// new point is selected
			} else {
				ScriptoriumPoint point = area.addPoint(pClick);
				director.setSelectedPoint(point);
				director.setFocusToPointPanel();
			}
			break;
		}
	}

	/**
	 * A point is created on every call. With a shape selected, it is appended in draw mode, but in
	 * select mode only on a non-left click. Without a shape, the shape selection is cleared and
	 * the new point becomes the selected point.
	 */
	public void ctrlClick(Point2D pClick, ScriptoriumShape selectedShape, boolean leftClick, boolean selectMode) {
		ScriptoriumPoint point = area.addPoint(pClick);
		if (selectedShape != null) {
			if (selectMode) {
				// do not adds the point to the selection, adds it to the current shape
				if (!leftClick) {
					addPointToShape(point, selectedShape);
				}
			} else {
				addPointToShape(point, selectedShape);
			}
			director.updatePointPanel(point);
		} else {
			director.setSelectedShape(null);
			director.setSelectedPoint(point);
		}
		director.setFocusToPointPanel();
	}

	/**
	 * A nearby point takes priority over a nearby shape. A click on empty space clears all
	 * selection unless Shift is held.
	 */
	private void justClickAndSelectMode(Point2D pClick, GlyphGroup selectedGroup, ScriptoriumShape selectedShape, boolean leftClick, boolean isShiftDown) {
		ScriptoriumPoint nearestPoint = director.getNearestPoint(pClick);
		ScriptoriumShape nearestShape = area.getNearestShape(pClick);
		if (nearestPoint != null) {
			justClickPointSelected(selectedGroup, selectedShape, leftClick, nearestPoint);
		} else if (nearestShape != null) {
			justClickShapeSelected(selectedGroup, leftClick, isShiftDown, nearestShape);
		} else {
			if (!isShiftDown) {
				director.unselectAll();
			}
		}

	}

	/**
	 * A non-left click adds the shape to the selected group and does nothing when no group is
	 * selected. Shift with the left button passes the shape to selectedShape with false, while a
	 * plain left click sets it as the selected shape.
	 */
	private void justClickShapeSelected(GlyphGroup selectedGroup, boolean leftClick, boolean isShiftDown, ScriptoriumShape nearestShape) {
		if (!leftClick) {
			if (selectedGroup != null) {
				selectedGroup.addGlyph(nearestShape);
				director.selectedShape(nearestShape, false);
			}
		// leftClick
		} else if (isShiftDown) {
			director.selectedShape(nearestShape, false);
		} else {
			director.setSelectedShape(nearestShape);
		}
	}

	/**
	 * A non-left click puts the point into the selected group, or else appends it to the selected
	 * shape. A left click while a group is selected does nothing.
	 */
	private void justClickPointSelected(GlyphGroup selectedGroup, ScriptoriumShape selectedShape, boolean leftClick, ScriptoriumPoint point) {
		if (!leftClick) {
			if (selectedGroup != null) {
				selectedGroup.addGlyph(point);
				director.selectedPoint(point, false);
			} else if (selectedShape != null) {
				addPointToShape(point, selectedShape);
			}
		} else if (selectedGroup == null) {
			director.selectedPoint(point, false);
		}
	}

	private void addPointToShape(ScriptoriumPoint point, ScriptoriumShape shape) {
		// The director reports refusal with false, which is turned into an error dialog using the
		// catalog message.
		if (!director.addPointToShape(point, shape)) {
			JOptionPane.showMessageDialog(null, pointNotAddedString, UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
		}
	}

}
