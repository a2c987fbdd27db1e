/*
 * Turns mouse input on a DrawingArea into edits made through a DrawingDirector. A press picks the
 * nearest point or starts a label-area drag. A drag moves the one selected point or a selected
 * shape's label. A release finishes the label rectangle, and a click adds, selects or attaches
 * points. The press, drag and click handlers call the director without a null check, so
 * setDrawingDirector must run before those events arrive. The fields dragLabelArea, startDragTime
 * and labelMovable, plus the area's drag start point, carry state from a press to the drag and
 * release that follow it.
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
	private DrawingArea		area;
	private DrawingDirector	director;
	/**
	 * Set on a Shift or Alt press while a point is selected; it makes drags update the area's drag
	 * end point and makes the release build the selected label rectangle.
	 */
	private boolean			dragLabelArea;
	/**
	 * A point move starts only once the pointer is farther than this from the press position or
	 * the drag has lasted longer than minTime milliseconds.
	 */
	private int				dragShortestDistance;
	private int				minTime;
	/**
	 * Largest distance, in drawing coordinates, from a press to a shape's label centre for that
	 * label to be draggable.
	 */
	private int				minLabelDistance;
	private long			startDragTime;
	private String			pointNotAddedString;
	/**
	 * Recomputed on every unmodified press by setLabelMovable and read by moveShapeLabel during
	 * the following drag.
	 */
	private boolean labelMovable;

	public DrawingAreaMouseListener(DrawingArea area) {
		this.area = area;
		Preferences preferences = Preferences.getInstance();
		this.dragShortestDistance = preferences
				.getInteger("drag_shortest_distance");
		this.minTime = preferences.getInteger("drag_shortest_time");
		this.minLabelDistance = preferences
				.getInteger("line_selection_distance");
		MessageCatalog catalog = new MessageCatalog();
		String locale = preferences.getProperty("locale");
		// The catalog is keyed by the runtime class name of the area, so the pointNotAdded text
		// comes from that class's messages.
		catalog.loadCatalog(this.area.getClass().getName(), locale);
		this.pointNotAddedString = catalog.translate("pointNotAdded");
	}

	public void setDrawingDirector(DrawingDirector director) {
		this.director = director;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		this.area.requestFocusInWindow();
		this.area.repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		this.area.repaint();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		this.area.repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point2D pClick = this.getPClick(e);
		this.dragLabelArea = false;
		if (this.area.isSelectMode() && e.getButton() == MouseEvent.BUTTON1) {
			boolean controlDown = e.isControlDown();
			boolean shiftDown = e.isShiftDown();
			boolean altDown = e.isAltDown();
			// Ctrl+Shift is already covered by shiftDown, so this branch runs whenever Shift or
			// Alt is held; Ctrl alone matches neither branch and the press does nothing.
			if ((controlDown && shiftDown) || altDown
					|| shiftDown) {
				if (this.director.getSelectedPoint() != null) {
					this.dragLabelArea = true;
					this.area.setDragStartPoint(pClick);
					this.startDragTime = System.currentTimeMillis();
				}
			} else if (!shiftDown && !controlDown && !altDown) {
				ScriptoriumPoint nearestPoint = this.director
						.getNearestPoint(pClick);
				this.setLabelMovable(pClick);
				// With no point near the press, a null drag start makes movePoint return at once
				// for the whole drag.
				if (nearestPoint == null) {
					this.area.setDragStartPoint(null);
				} else {
					this.director.setSelectedPoint(nearestPoint);
					this.area.setDragStartPoint(pClick);
					this.startDragTime = System.currentTimeMillis();
				}

			}
		}
	}

	/**
	 * Label positions are stored relative to the shape's anchor, so the absolute centre is anchor
	 * plus offset: anchor (100,50) with label (10,-5) gives (110,45), and a press at (113,49) is 5
	 * away, so the label becomes movable if minLabelDistance is at least 5.
	 */
	private void setLabelMovable(Point2D pClick) {
		this.labelMovable = false;
		ScriptoriumShape shape = this.director.getSelectedShape();
		if (shape!= null) {
			AbstractShape<?> innerShape = shape.getShape();
			if (innerShape != null) {
				Point2D relativePosition = innerShape.getLabelPosition();
				double relativePositionX = relativePosition.getX();
				double relativePositionY = relativePosition.getY();
				Point2D anchor = this.director.getAnchorPosition(innerShape);
				double anchorX = anchor.getX();
				double anchorY = anchor.getY();
				double absolutePositionX = anchorX+ relativePositionX;
				double absolutePositionY = anchorY+ relativePositionY;
				Point2D absolutePosition= new Point2D.Double(absolutePositionX,
						absolutePositionY);
				double labelDistance = pClick.distance(absolutePosition	);
				if(labelDistance<= this.minLabelDistance){
					this.labelMovable= true;
				}
			}
		}
	}

	/**
	 * Converts to drawing coordinates and then snaps to the grid, so presses and drags work on
	 * snapped positions, while mouseClicked uses the unsnapped getPoint result.
	 */
	private Point2D getPClick(MouseEvent e) {
		Point2D pClick = this.area.getPoint(e.getX(), e.getY());
		pClick = this.area.snapToGrid(pClick);
		return pClick;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (this.area.isSelectMode()) {
			Point2D pClick = this.getPClick(e);
			List<ScriptoriumPoint> points = this.director.getSelectedPoints();
			List<ScriptoriumShape> shapes = this.director.getSelectedShapes();
			int shapesNumber = shapes == null ? 0 : shapes.size();
			int pointsNumber = points == null ? 0 : points.size();
			if (this.dragLabelArea) {
				// The label-area rectangle only tracks the pointer while exactly one point and no
				// shape are selected.
				if (pointsNumber == 1 && shapesNumber== 0) {
					this.area.setDragEndPoint(pClick);
				}
			} else if (!e.isShiftDown() && !e.isControlDown()
					&& !e.isAltDown()) {
				if (pointsNumber == 1 && shapesNumber== 0) {
					ScriptoriumPoint selectedPoint = this.director
							.getSelectedPoint();
					this.movePoint(pClick, selectedPoint);
				} else if (shapesNumber== 1 && pointsNumber == 0){
					this.moveShapeLabel(pClick);
				}
			}
			this.area.repaint();
		}

	}

	/**
	 * Small jitter during a click does not move the point. For example, with a threshold of 5 and
	 * a minTime of 200, a pointer 3 away after 100 ms is ignored. Once either limit is passed,
	 * every later drag event moves the point.
	 */
	private void movePoint(Point2D pClick,
			ScriptoriumPoint selectedPoint) {
		Point2D dragStartPoint = this.area.getDragStartPoint();
		if (dragStartPoint == null) {
			return;
		}
		double distance = pClick.distance(dragStartPoint);
		boolean distanceOk = distance > this.dragShortestDistance;
		long dragTime = System.currentTimeMillis() - this.startDragTime;
		boolean timeOk = dragTime > this.minTime;
		if (distanceOk || timeOk) {
			// The move is reported to the director before the point is changed, and then the
			// layout is refreshed.
			this.director.recordPointMove(selectedPoint, pClick);
			selectedPoint.set(pClick);
			this.area.changeLayout();
		}
	}
	
	private void moveShapeLabel(Point2D pClick){
		ScriptoriumShape selectedShape =this.director.getSelectedShape();
		if (selectedShape!= null) {
			AbstractShape<?> innerShape = selectedShape.getShape();
			if (innerShape != null) {
				if(this.labelMovable){
					Point2D newLabelcenter= this.getNewLabelcenter(pClick, innerShape);
					innerShape.setLabelPosition(newLabelcenter);
				}
			}
		}
	}

	/**
	 * Inverse of the sum in setLabelMovable: anchor (100,50) and pointer (120,60) give the offset
	 * (20,10), so the label centre jumps to the pointer rather than keeping the offset from where
	 * it was grabbed.
	 */
	private Point2D getNewLabelcenter(Point2D pClick, AbstractShape<?> innerShape) {
		double absolNewX= (pClick.getX());
		double absolNewY= (pClick.getY());
		Point2D anchor= this.director.getAnchorPosition(innerShape);
		double anchorX= anchor.getX();
		double anchorY= anchor.getY();
		double relNewX= absolNewX- anchorX;
		double relNewY= absolNewY- anchorY;
		Point2D newLabelcenter= new Point2D.Double(relNewX, relNewY);
		return newLabelcenter;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// The label rectangle is built only if a label-area drag began on the press; the clicked
		// point is cleared after every release.
		if (this.dragLabelArea) {
			this.dragLabelArea = false;
			this.area.buildSelectedLabelRect();
		}
		this.area.setClickedPoint(null);
		this.area.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Point2D pClick = this.area.getPoint(e.getX(), e.getY());
		GlyphGroup selectedGroup = this.director.getSelectedGroup();
		ScriptoriumShape selectedShape= this.director.getSelectedShape();
		switch (e.getClickCount()) {
		// A double click, with any button, clears the shape selection and turns select mode on;
		// three or more clicks fall through to the single-click handling.
		case 2:
			this.director.setSelectedShape(null);
			this.director.setSelectMode(true);
			break;
		default:
			boolean leftClick = (e.getButton() == MouseEvent.BUTTON1);
			boolean shiftDown = e.isShiftDown();
			boolean altDown = e.isAltDown();
			boolean controlDown = e.isControlDown();
			boolean selectMode = this.area.isSelectMode();
			// Ctrl without Shift or Alt creates a new point at the click, even in select mode.
			if (controlDown && !shiftDown && !altDown) {
				this.ctrlClick(pClick,  selectedShape, leftClick, selectMode);
			} else if (selectMode) {
				this.justClickAndSelectMode(pClick, selectedGroup, selectedShape, leftClick, shiftDown);
			} else if (selectedShape != null) {
				ScriptoriumPoint point = this.director.getNearestPoint(pClick);
				if (point != null) {
					this.addPointToShape(point, selectedShape);
				}
			} else {
				ScriptoriumPoint point = this.area.addPoint(pClick);
				this.director.setSelectedPoint(point);
				this.director.setFocusToPointPanel();
			}
		}
	}

	/**
	 * In select mode, only a non-left Ctrl-click attaches the new point to the shape; a left
	 * Ctrl-click creates it unattached, yet the point panel is still updated with it.
	 */
	private void ctrlClick(Point2D pClick, ScriptoriumShape shape, boolean leftClick, boolean selectMode) {
		ScriptoriumPoint point = this.area.addPoint(pClick);
		if (shape != null) {
			if (selectMode) {
				if (!leftClick) {
					this.addPointToShape(point, shape);
				} 
			} else {
				this.addPointToShape(point, shape);
			}
			this.director.updatePointPanel(point);
		} else {
			this.director.setSelectedShape(null);
			this.director.setSelectedPoint(point);
		}
		this.director.setFocusToPointPanel();
	}

	/**
	 * A nearby point takes priority over a nearby shape; a click on empty space clears the
	 * selection unless Shift is held.
	 */
	private void justClickAndSelectMode(Point2D pClick, GlyphGroup selectedGroup, ScriptoriumShape selectedShape, boolean leftClick, boolean isShiftDown) {
		ScriptoriumPoint point = this.director.getNearestPoint(pClick);
		ScriptoriumShape nearestShape = this.area.getNearestShape(pClick);
		if (point != null) {
			this.justClickPointSelected(selectedGroup, selectedShape, leftClick, isShiftDown, point);
		}
		else if (nearestShape!= null) {
			this.justClickShapeSelected(selectedGroup, leftClick, isShiftDown,
					nearestShape);
		} else if (!isShiftDown) {
			this.director.unselectAll();
		}
	}

	private void justClickShapeSelected(GlyphGroup selectedGroup, boolean leftClick, boolean isShiftDown, ScriptoriumShape nearestShape) {
		// A non-left click adds the shape to the selected group and selects it with toggle false;
		// with no group selected, it does nothing.
		if (!leftClick) {
			if (selectedGroup!= null) {
				selectedGroup.addGlyph(nearestShape);
				this.director.selectedShape(nearestShape, false);
			}
		} else if (isShiftDown) {
			this.director.selectedShape(nearestShape, false);
		} else {
			this.director.setSelectedShape(nearestShape);
		}
	}

	/**
	 * A plain left click changes nothing here, since mousePressed already selected the point
	 * nearest the snapped press position.
	 */
	private void justClickPointSelected(GlyphGroup selectedGroup, ScriptoriumShape selectedShape, boolean leftClick, boolean isShiftDown,
			ScriptoriumPoint point) {
				if (!leftClick) {
					if (selectedGroup != null) {
						selectedGroup.addGlyph(point);
						this.director.selectedPoint(point, false);
					} else if (selectedShape!= null) {
						this.addPointToShape(point, selectedShape);
					}
				} else if (isShiftDown) {
					if (selectedGroup == null) {
						this.director.selectedPoint(point, false);
					}
				}
			}

	private void addPointToShape(ScriptoriumPoint point, ScriptoriumShape shape) {
		// A rejected addition is reported in a modal error dialog with no parent component.
		if (!this.director.addPointToShape(point, shape)) {
			JOptionPane.showMessageDialog(null, this.pointNotAddedString,
			UIConstants.getInstance().errorString,
							JOptionPane.ERROR_MESSAGE);
		}
	}
}
