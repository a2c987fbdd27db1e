/*
 * A Swing panel that draws the figure held by a DrawingDirector in drawing coordinates through one
 * CartesianGraphics wrapper, and maps mouse positions back to those coordinates for picking shapes
 * and adding points. The constructor wires the key listeners, the mouse listener and the Escape
 * and Delete bindings. setup must then hand over a director, because painting, background loading
 * and layout all read from it. paint and export share one draw routine whose gui flag adds the
 * editor-only layers and changes how invisible items, labels and anchors are shown. The view flags
 * are plain fields read on each paint, and the drag corners and clicked point are kept between
 * mouse events so they can be drawn as previews.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URI;
import java.util.Iterator;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.lanbenex.pelvadex.itools.CartesianGraphics;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelRotationType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointThinMovementListener;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.RemovePointKeyListener;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.ui.ColorHelper;
import org.lanbenex.pelvadex.ui.UIConstants;

public class DrawingArea extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String REMOVE_ACTION = "removeAction";
	private static final String ESCAPE_ACTION = "escapeAction";

	/**
	 * Margin in pixels around the exportable area: changeLayout adds it on each side of the
	 * preferred size, and draw folds it into the origin it hands to cartesianGraphics.
	 */
	private static final int OFFSET = 10;

	private Image backgroundImage;

	/**
	 * When non-null, drawPoints builds its preview from the first selected point, so a non-null
	 * value needs a non-empty point selection.
	 */
	private Point2D clickedPoint = null;

	/**
	 * Both corners must be non-null before the drag rectangle is drawn or passed on;
	 * buildSelectedLabelRect clears both of them.
	 */
	private Point2D dragStartPoint = null;
	private Point2D dragEndPoint = null;

	private ColorManager colorManager;

	private CartesianGraphics cartesianGraphics;

	/**
	 * While true, the name of the next point to place is not shown under the cursor.
	 */
	private boolean select;

	/**
	 * Read only by snapToGrid(Point2D), so it changes where new points land but not what is
	 * painted, which is why its setter does not repaint.
	 */
	private boolean magnetic;
	private boolean showInvisibles;
	private boolean showBackground;
	private boolean showLabels;
	private boolean shading;
	private boolean showGrid;

	private PointThinMovementListener pointThinMovementListener;
	private RemovePointKeyListener undoPointSelectionListener;
	private DrawingAreaMouseListener mouseListener;
	private EscapeAction escapeAction;
	private CancelAction cancelAction;

	/**
	 * Gates shapes and points only in GUI painting; export draws them whatever this holds.
	 */
	private boolean showDrawing;
	private boolean showPointRectangles;
	/**
	 * Passed on to the director, the colour manager, the preferences and getPoint2D, so every
	 * position and colour lookup follows the same mode.
	 */
	private boolean original;
	/**
	 * Null until setup; draw, both background methods and changeLayout dereference it.
	 */
	private DrawingDirector director;

	/**
	 * Non-original positions, with labels hidden until setShowLabels is called.
	 */
	public DrawingArea() {
		this(new DrawingAreaMouseListener(), false, false);
	}

	/**
	 * The area hands itself to the given mouse listener. With original set, points and shapes are
	 * drawn at the points' own positions rather than at their computed ones, until toggleOriginal
	 * is called; showLabels is the labels' first visibility.
	 */
	public DrawingArea(DrawingAreaMouseListener mouseListener, boolean original, boolean showLabels) {
		backgroundImage = null;
		this.original = original;
		this.showLabels = showLabels;

		// super.paint in draw fills the panel with this colour before each layer is drawn.
		setBackground(Color.white);

		initParameters();
		// Must run before setup, which hands the director to the two actions created here.
		initActions();

		cartesianGraphics = new CartesianGraphics();
		colorManager = new ColorManager();

		pointThinMovementListener = new PointThinMovementListener();
		undoPointSelectionListener = new RemovePointKeyListener();
		this.mouseListener = mouseListener;
		// The same listener receives both click and motion events, and it reaches back to this
		// panel through the reference given here.
		mouseListener.setDrawingArea(this);

		addKeyListener(pointThinMovementListener);
		addKeyListener(undoPointSelectionListener);
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
	}

	private void initParameters() {
	}

	/**
	 * No repaint here; the cursor hint follows the new mode on the next paint.
	 */
	public void setSelectMode(boolean select) {
		this.select = select;
	}

	protected boolean isSelectMode() {
		return select;
	}

	protected Point2D getClickedPoint() {
		return clickedPoint;
	}

	/**
	 * Unlike showClickedPoint, this does not repaint.
	 */
	protected void setClickedPoint(Point2D p) {
		this.clickedPoint = p;

	}

	/**
	 * Both keys go into the default input map, which fires only while the panel has keyboard
	 * focus; the action name strings are what join each key to its action.
	 */
	private void initActions() {
		InputMap input = getInputMap();

		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		input.put(escapeKey, ESCAPE_ACTION);
		ActionMap map = getActionMap();
		escapeAction = new EscapeAction();
		map.put(ESCAPE_ACTION, escapeAction);

		KeyStroke removeKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		input.put(removeKey, REMOVE_ACTION);
		cancelAction = new CancelAction();
		map.put(REMOVE_ACTION, cancelAction);
	}

	/**
	 * The director is stored first because loadBackgroundImage calls applyTransform on it, and
	 * changeLayout comes last because it reads the director's width and height.
	 */
	public void setup(DrawingDirector director) {
		this.director = director;
		BackgroundImage image = this.director.getBackgroundImage();
		loadBackgroundImage(image);
		pointThinMovementListener.setDrawingDirector(director);
		undoPointSelectionListener.setDrawingDirector(director);
		escapeAction.setDrawingDirector(director);
		cancelAction.setDrawingDirector(director);
		mouseListener.setDrawingDirector(director);
		changeLayout();
	}

	public Image getBackgroundImage() {
		return backgroundImage;
	}

	public CartesianGraphics getCartesianGraphics() {
		return cartesianGraphics;
	}

	/**
	 * A null image clears the background. Otherwise the file is resolved through EditionManager
	 * from the image's URI and edition, and a missing file shows a dialog and clears the
	 * background. In every branch the director's applyTransform runs afterwards.
	 */
	public void loadBackgroundImage(BackgroundImage image) {
		if (image == null) {
			unloadBackgroundImage();
		} else {
			EditionManager editionmanager = EditionManager.getInstance();
			URI imageUri = image.getUri();
			Edition edition = image.getEdition();
			File imageFile = editionmanager.getImageFile(imageUri, edition);
			String imagePath = imageFile.getAbsolutePath();
			if (imageFile.exists()) {
				// ImageIcon waits until the image has loaded, so the repaint below already has
				// pixels to draw.
				ImageIcon imageIcon = new ImageIcon(imagePath);
				backgroundImage = imageIcon.getImage();
				repaint();
			} else {
				UIConstants constants = UIConstants.getInstance();
				// A null parent centres the modal dialog on the screen, and the full path is shown
				// so the user can find the file.
				JOptionPane.showMessageDialog(null, constants.fileNotFoundString + ": " + imagePath, constants.informationString, JOptionPane.INFORMATION_MESSAGE);
				unloadBackgroundImage();
			}
			director.applyTransform();
		}
	}

	public void unloadBackgroundImage() {
		backgroundImage = null;
		director.applyTransform();
	}

	/**
	 * Overriding paint rather than paintComponent lets draw run super.paint first and then lay
	 * every layer over the panel, its border and children included.
	 */
	@Override
	public void paint(Graphics graphics) {
		draw(graphics, true);
	}

	/**
	 * cartesianGraphics is rebound to the given Graphics on every call, which lets export draw
	 * onto another target through the same code. The origin and then the director's transform are
	 * set before any layer is drawn. The layers go in order background, grid, frame, cursor hint,
	 * shapes, computed shapes, points and drag rectangle, so each one paints over those before it.
	 */
	private void draw(Graphics graphics, boolean gui) {
		super.paint(graphics);
		cartesianGraphics.setGraphics((Graphics2D) graphics);

		int leftX = director.getOriginX();
		int ulY = director.getOriginY();
		int height = director.getHeight();
		// Lower y of the exportable area, for example origin y 500 and height 400 give 100. With
		// origin x 100 and a panel 420 pixels high, the origin handed over is (10 - 100, 420 - 10
		// + 100) = (-90, 510).
		int llY = ulY - height;

		cartesianGraphics.setOrigin(OFFSET - leftX, getHeight() - OFFSET + llY);

		Transform transform = director.getBackgroundTransform();
		double magnification = transform.getMagnification();
		double rotation = transform.getRotation();
		double xTranslation = transform.getXTranslation();
		double yTranslation = transform.getYTranslation();
		cartesianGraphics.setCustomTransform(magnification, rotation, xTranslation, yTranslation);

		if (gui) {
			if (showBackground) {
				drawBackground(cartesianGraphics);
			}

			if (showGrid) {
				drawGrid();
			}

			drawExportableArea(leftX, ulY, height);

			drawExpectedPointName(cartesianGraphics);
		}

		// Export always draws shapes and points, while the editor draws them only when showDrawing
		// is set.
		if (!gui || showDrawing) {
			drawShapes(cartesianGraphics, gui);
			drawComputedShapes(cartesianGraphics);
			drawPoints(cartesianGraphics, gui);
			drawDragRectangle(cartesianGraphics);
		}
	}

	private void drawExportableArea(int leftX, int ulY, int height) {
		// draw exportable area frame
		int width = director.getWidth();
		Preferences preferences = Preferences.getInstance();
		int lineWidth = preferences.getInteger("area_line_width");
		String lineStroke = preferences.getString("area_line_stroke");
		Color lineColor = preferences.getColor("area_line_color");
		BasicStroke stroke = new DefaultStroke(lineWidth, lineStroke);
		cartesianGraphics.setStroke(stroke);
		cartesianGraphics.setColor(lineColor);
		cartesianGraphics.drawRectangle(leftX, ulY, width, height);
	}

	public void drawGrid() {
		// The panel size is passed so the grid covers the whole visible panel rather than just the
		// exportable area.
		cartesianGraphics.drawGrid(getSize());
	}

	/**
	 * Shown only outside select mode, when a shape is selected that can still take a point and
	 * names its next undefined one. getMousePosition returns null while the pointer is outside the
	 * panel, and then nothing is drawn.
	 */
	private void drawExpectedPointName(CartesianGraphics g) {
		ScriptoriumShape selectedShape = director.getSelectedShape();
		if (!select && selectedShape != null) {
			AbstractShape<?> innerShape = selectedShape.getShape();
			if (innerShape.canAddPoint()) {
				String nextPointName = innerShape.getNextUndefinedPointName();
				if (nextPointName != null) {
					Point2D mp = getMousePosition();
					if (mp != null) {
						Preferences preferences = Preferences.getInstance();
						Color pointSelectedColor = preferences.getColor("points_selected_color");
						g.setColor(pointSelectedColor);
						// Mouse coordinates are in pixels, while g draws in drawing coordinates,
						// so the position is converted first.
						Point2D p = getPoint(mp.getX(), mp.getY());
						Font font = getFont();
						g.setFont(font);
						g.drawString(p, nextPointName, 0, CharRotation.NORMAL, 0);
					}
				}
			}
		}
	}

	/**
	 * Membership is tested with List.contains, so the cost grows with shapes times selected
	 * shapes.
	 */
	private void drawShapes(CartesianGraphics g, boolean gui) {
		Iterable<ScriptoriumShape> shapes = director.getShapesModel();
		List<ScriptoriumShape> selectedShapes = director.getSelectedShapes();
		for (ScriptoriumShape shape : shapes) {
			boolean selected = selectedShapes.contains(shape);
			drawShape(g, shape, selected, gui);
		}
	}

	/**
	 * The body is drawn only for a complete shape, and in export only if it is visible. The label
	 * is drawn whenever it is non-empty, labels are shown and the shape has at least one point, in
	 * export as well. The anchor mark is added only in the editor.
	 */
	private void drawShape(CartesianGraphics g, ScriptoriumShape shape, boolean selected, boolean gui) {
		AbstractShape<?> innerShape = shape.getShape();
		boolean visible = innerShape.isVisible();
		Style style = getShapeStyle(innerShape);
		ColorSet colorSet = colorManager.getShapeColorSet(innerShape, selected, gui, showInvisibles, style, original);
		if (gui || visible) {
			if (innerShape.isComplete()) {
				drawJustShape(g, gui, innerShape, style, colorSet);
			}
		}
		String label = innerShape.getLabel();
		List<ScriptoriumPoint> points = director.getShapePoints(innerShape);
		int pointsNumber = points.size();
		if (!label.isEmpty() && showLabels && pointsNumber > 0) {
			drawShapeLabel(g, innerShape, label, style, colorSet);
			if (gui) {
				drawShapeAnchor(g, innerShape, colorSet);
			}
		}
	}

	/**
	 * The shapes the director computes from the points, such as NDraft's conics, are drawn in the
	 * computed lines colour; a director without compute actions gives none.
	 */
	private void drawComputedShapes(CartesianGraphics g) {
		Preferences preferences = Preferences.getInstance();
		Color computedColor = preferences.getColor("lines_computed_color", original);
		g.setColor(computedColor);
		for (Shape computedShape : director.getComputedShapes()) {
			g.drawShape(computedShape, false, ColorHelper.NULL_COLOR);
		}
	}

	/**
	 * Shapes name their style, and the director resolves the name.
	 */
	private Style getShapeStyle(AbstractShape<?> innerShape) {
		String styleName = innerShape.getStyleName();
		return director.getStyle(styleName);
	}

	/**
	 * A null main colour in the colour set skips the shape entirely. The fill colour is used only
	 * when shade is true, that is when shading is on during GUI painting.
	 */
	private void drawJustShape(CartesianGraphics g, boolean gui, AbstractShape<?> innerShape, Style style,
			ColorSet colorSet) {
		Stroke stroke = style.getStroke();
		g.setStroke(stroke);
		Color shapeColor = colorSet.getColor();
		if (shapeColor != null) {
			Color shapeFillColor = colorSet.getFillColor();

			g.setColor(shapeColor);

			Shape s = director.getShape(innerShape, original);
			boolean shade = gui && shading;

			g.drawShape(s, shade, shapeFillColor);
		}
	}

	private void drawShapeLabel(CartesianGraphics g, AbstractShape<?> innerShape, String label, Style style,
			ColorSet colorSet) {
		Color color = colorSet.getLabelColor();
		g.setColor(color);

		Font labelFont = getLabelFont(style);
		g.setFont(labelFont);

		LabelRotationType rotationType = innerShape.getLabelRotationType();
		double rotation = innerShape.getLabelRotation();
		List<ScriptoriumPoint> shapePoints = director.getShapePoints(innerShape);
		Point2D[] points2D = ShapeAdapter.getPoints2D(shapePoints);
		// The rotation type turns the shape's point positions and its stored rotation into the
		// direction the text runs along.
		double direction = rotationType.getLabelRotation(points2D, rotation);

		CharRotation charRotation = innerShape.getCharRotation();

		Point2D absoluteP = getAbsolutePosition(innerShape);

		double charInterspace = innerShape.getCharInterspace();
		// An interspace of zero means the default of one tenth of the style's label font size, for
		// example 12 gives 1.2.
		if (charInterspace == 0) {
			double fontSize = style.getLabelFontSize();
			charInterspace = fontSize / 10;
		}

		g.drawString(absoluteP, label, direction, charRotation, charInterspace);

	}

	/**
	 * The anchor mark sits at the same absolute position as the label, with its size from the
	 * label_anchor_diagonal preference and a 1-pixel stroke.
	 */
	private void drawShapeAnchor(CartesianGraphics g, AbstractShape<?> innerShape, ColorSet colorSet) {
		Point2D center = getAbsolutePosition(innerShape);
		Color anchorColor = colorSet.getAnchorColor();
		if (anchorColor != null) {
			Preferences preferences = Preferences.getInstance();
			int labelAnchorDiagonal = preferences.getInteger("label_anchor_diagonal");
			g.setColor(anchorColor);
			BasicStroke stroke = new BasicStroke(1);
			g.setStroke(stroke);
			g.drawAnchor(center, labelAnchorDiagonal);
		}
	}

	/**
	 * Label positions are stored relative to the director's anchor for the shape, for example (5,
	 * -3) with anchor (100, 200) gives (105, 197).
	 */
	private Point2D getAbsolutePosition(AbstractShape<?> innerShape) {
		Point2D relativeP = innerShape.getLabelPosition();
		double relativeX = relativeP.getX();
		double relativeY = relativeP.getY();
		Point2D anchorP = director.getAnchorPosition(innerShape);
		double anchorX = anchorP.getX();
		double anchorY = anchorP.getY();
		Point2D absoluteP = new Point2D.Double(relativeX + anchorX, relativeY + anchorY);
		return absoluteP;
	}

	private static Font getLabelFont(Style style) {
		int labelFontSize = style.getLabelFontSize();
		String fontName = style.getFontName();
		Font labelFont = new Font(fontName, Font.PLAIN, labelFontSize);
		return labelFont;
	}

	public void setDragStartPoint(Point2D p) {
		dragStartPoint = p;
	}

	public Point2D getDragStartPoint() {
		return dragStartPoint;
	}

	public void setDragEndPoint(Point2D p) {
		dragEndPoint = p;
	}

	/**
	 * Each point's label rectangle, label and anchor are drawn before its dot so the dot lies on
	 * top. A null main colour skips the dot but still lets its label be drawn.
	 */
	private void drawPoints(CartesianGraphics g, boolean gui) {

		Iterable<ScriptoriumPoint> points = director.getPoints();
		List<ScriptoriumPoint> selectedPoints = director.getSelectedPoints();
		List<ScriptoriumShape> selectedShapes = director.getSelectedShapes();
		for (ScriptoriumPoint point : points) {
			Style style = getPointStyle(point);
			ColorSet colorSet = colorManager.getPointColorSet(point, points, selectedPoints, selectedShapes, gui, showInvisibles, style, original);

			drawPointNeighbour(g, point, gui, colorSet);

			Color color = colorSet.getColor();
			if (color != null) {
				drawPoint(g, point, colorSet, style);
			}
		}

		if (clickedPoint != null) {
			// The preview copies the first selected point so it keeps that point's label and label
			// box, then moves it to the clicked position. Only the neighbourhood is drawn for it,
			// not the dot.
			ScriptoriumPoint point = new ScriptoriumPoint(selectedPoints.get(0), null);
			point.set(clickedPoint);
			Preferences preferences = Preferences.getInstance();
			Color color = preferences.getColor("points_preview_color");
			ColorSet previewColorSet = new ColorSet();
			previewColorSet.setColor(color);
			drawPointNeighbour(g, point, gui, previewColorSet);
		}
	}

	private Style getPointStyle(ScriptoriumPoint point) {
		String styleName = point.getStyleName();
		Style style = director.getStyle(styleName);
		return style;
	}

	private void drawPoint(CartesianGraphics g, ScriptoriumPoint point, ColorSet colorSet, Style style) {
		Point2D p = point.getPoint2D(original);
		Color color = colorSet.getColor();
		g.setColor(color);
		int pointSize = style.getPointSize();
		// The style's point size is used for both width and height, so the dot is a circle.
		g.fillOval(p, pointSize, pointSize);
	}

	/**
	 * The lower-left and upper-right corners are offsets from the point, for example point (50,
	 * 50) with offsets (-10, -5) and (10, 5) gives the box from (40, 45) to (60, 55).
	 */
	private void drawPointNeighbour(CartesianGraphics g, ScriptoriumPoint point, boolean gui, ColorSet colorSet) {

		Point2D p = point.getPoint2D(original);
		Point2D ll = point.getLowerLeftCorner();
		Point2D ur = point.getUpperRightCorner();
		double x_ll = ll.getX() + p.getX();
		double y_ll = ll.getY() + p.getY();
		double x_ur = ur.getX() + p.getX();
		double y_ur = ur.getY() + p.getY();
		Point2D tll = new Point2D.Double(x_ll, y_ll);
		Point2D tur = new Point2D.Double(x_ur, y_ur);

		String label = point.getLabel();
		// Label rectangles and anchors appear only in the editor. Labels always appear in export,
		// but in the editor only when showLabels is set, which differs from shape labels, which
		// also need showLabels in export.
		if (gui && showPointRectangles) {
			drawPointLabelRectangle(g, tll, tur, colorSet);
		}
		if (!label.isEmpty()) {
			if (showLabels || !gui) {
				drawPointLabel(g, point, label, ll, ur, tll, tur, colorSet);
			}

			if (gui) {
				drawPointAnchor(g, ll, ur, tll, tur, colorSet);
			}
		}
	}

	private void drawPointLabelRectangle(CartesianGraphics g, Point2D tll, Point2D tur, ColorSet colorSet) {
		Color pointLabelColor = colorSet.getLabelColor();
		if (pointLabelColor != null) {
			g.setColor(pointLabelColor);
			Rectangle2D labelRectangle = new Rectangle2D.Double();
			labelRectangle.setFrameFromDiagonal(tll, tur);
			Preferences preferences = Preferences.getInstance();
			// Half the lines_width preference, using integer division and at least 1, so 3 gives 1
			// and 4 gives 2.
			int prefLineWidth = preferences.getInteger("lines_width") / 2;
			int lineWidth = Math.max(1, prefLineWidth);
			BasicStroke stroke = new BasicStroke(lineWidth);
			g.setStroke(stroke);
			g.drawShape(labelRectangle, shading, ColorHelper.NULL_COLOR);
		}
	}

	private static void drawPointAnchor(CartesianGraphics g, Point2D ll, Point2D ur, Point2D tll, Point2D tur,
			ColorSet colorSet) {
		// The anchor is placed at the same centre the label text is drawn at.
		Point2D center = getPointLabelRectangleCenter(g, ll, ur, tll, tur);
		Color anchorColor = colorSet.getAnchorColor();
		if (anchorColor != null) {
			g.setColor(anchorColor);
			BasicStroke stroke = new BasicStroke(1);
			g.setStroke(stroke);
			Preferences preferences = Preferences.getInstance();
			int labelAnchorDiagonal = preferences.getInteger("label_anchor_diagonal");
			g.drawAnchor(center, labelAnchorDiagonal);
		}
	}

	private void drawPointLabel(CartesianGraphics g, ScriptoriumPoint point, String label, Point2D ll, Point2D ur,
			Point2D tll, Point2D tur, ColorSet colorSet) {
		Style style = getPointStyle(point);
		Color pointLabelColor = colorSet.getLabelColor();
		if (pointLabelColor != null) {
			g.setColor(pointLabelColor);
			Font labelFont = getLabelFont(style);
			g.setFont(labelFont);

			double charInterspace = point.getCharInterspace();
			if (charInterspace == 0) {
				double fontSize = style.getLabelFontSize();
				charInterspace = fontSize / 10;
			}

			Point2D center = getPointLabelRectangleCenter(g, ll, ur, tll, tur);

			// The stored rotation is in degrees and is turned into radians with the sign flipped,
			// so 90 becomes -π/2.
			double theta = -Math.PI / 180 * point.getLabelRotation();
			CharRotation charRotation = point.getCharRotation();
			g.drawString(center, label, theta, charRotation, charInterspace);
		}
	}

	/**
	 * The centre is the midpoint of the translated box. When the four offset values add up to
	 * zero, which also happens for a symmetric box such as (-5, -5) to (5, 5), y is shifted by
	 * half of ascent minus descent of g's current font, using integer division (ascent 10 and
	 * descent 3 give 3).
	 */
	private static Point2D getPointLabelRectangleCenter(CartesianGraphics g, Point2D ll, Point2D ur, Point2D tll,
			Point2D tur) {
		double x_label = (tll.getX() + tur.getX()) / 2;
		double y_label = (tll.getY() + tur.getY()) / 2;
		Point2D center;
		if ((ll.getX() + ll.getY() + ur.getX() + ur.getY()) == 0) {
			FontMetrics metrics = g.getFontMetrics();
			int hgt = metrics.getAscent() - metrics.getDescent();
			center = new Point2D.Double(x_label, y_label + hgt / 2);
		} else {
			center = new Point2D.Double(x_label, y_label);
		}
		return center;
	}

	private void drawBackground(CartesianGraphics g) {
		if (backgroundImage != null) {
			g.drawImage(backgroundImage);
		}
	}

	/**
	 * setFrameFromDiagonal accepts the corners in any order, so dragging in any direction gives
	 * the same outline, drawn without fill.
	 */
	private void drawDragRectangle(CartesianGraphics g) {
		if (dragStartPoint != null && dragEndPoint != null) {
			Rectangle2D rect = new Rectangle2D.Double();
			rect.setFrameFromDiagonal(dragStartPoint, dragEndPoint);
			Preferences preferences = Preferences.getInstance();
			Color dragPreviewColor = preferences.getColor("drag_preview_color");
			g.setColor(dragPreviewColor);
			g.drawShape(rect, false, ColorHelper.NULL_COLOR);
		}
	}

	/**
	 * Each of these view setters repaints at once because paint reads the flag directly.
	 */
	public void setShowInvisibles(boolean showInvisibles) {
		this.showInvisibles = showInvisibles;
		repaint();
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
		repaint();
	}

	public void setShowPointRectangles(boolean showRectangles) {
		this.showPointRectangles = showRectangles;
		repaint();
	}

	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
		repaint();
	}

	public void setShowDrawing(boolean showDrawing) {
		this.showDrawing = showDrawing;
		repaint();
	}

	public void setShading(boolean shading) {
		this.shading = shading;
		repaint();
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
		repaint();
	}

	/**
	 * Switches between the points' own positions and their computed ones.
	 */
	public void toggleOriginal() {
		original = !original;
		repaint();
	}

	public void setMagnetic(boolean magnetic) {
		this.magnetic = magnetic;
	}

	/**
	 * Rounds to the nearest multiple of grid_size, for example with size 10, 37 gives 40 and 35
	 * gives 40, but -35 gives -30 because Math.round rounds halves upward.
	 */
	private static double snapToGrid(double x) {
		Preferences prefs = Preferences.getInstance();
		int gridSize = prefs.getInteger("grid_size");
		double step = Math.round(x / gridSize);
		return gridSize * step;
	}

	protected Point2D snapToGrid(Point2D p) {
		Point2D snapped = p;
		if (magnetic) {
			double snapX = snapToGrid(p.getX());
			double snapY = snapToGrid(p.getY());
			snapped = new Point2D.Double(snapX, snapY);
		}
		return snapped;
	}

	/**
	 * Uses the origin and transform that the last draw gave cartesianGraphics, so results match
	 * what was last painted.
	 */
	public Point2D getPoint(double x, double y) {
		Point2D p = new Point2D.Double(x, y);
		return cartesianGraphics.getPoint(p);
	}

	public double pointSegmentDistance(Point2D p, Point2D a, Point2D b) {
		double x = p.getX();
		double y = p.getY();
		double aX = a.getX();
		double aY = a.getY();
		double bX = b.getX();
		double bY = b.getY();

		return getDistance(x, y, aX, aY, bX, bY);
	}

	/**
	 * Projects the point onto the segment, clamps the ratio to [0, 1] and measures to that foot.
	 * For a zero-length segment the ratio stays 0, so it measures to a. With a (0, 0), b (10, 0)
	 * and p (5, 5) the ratio is 0.5 and the distance 5. For p (15, 3) the ratio 1.5 clamps to 1,
	 * giving √34 ≈ 5.83.
	 */
	private static double getDistance(double x, double y, double aX, double aY, double bX,
			double bY) {
		double lineLength = Math.sqrt(Math.pow(bX - aX, 2) + Math.pow(bY - aY, 2));
		double ratio;
		if (lineLength == 0) {
			ratio = 0;
		} else {
			ratio = (x - aX) * (bX - aX) / Math.pow(lineLength, 2) + (y - aY) * (bY - aY)
					/ Math.pow(lineLength, 2);
			if (ratio > 1.0) {
				ratio = 1.0;
			}
			if (ratio < 0) {
				ratio = 0;
			}
		}
		return Math.sqrt(Math.pow(x - (aX + ratio * (bX - aX)), 2)
				+ Math.pow(y - (aY + ratio * (bY - aY)), 2));
	}

	/**
	 * Closeness to a line wins over lying inside a filled shape, so an outline near the click is
	 * picked before the area under it.
	 */
	protected ScriptoriumShape getNearestShape(Point2D p) {
		ScriptoriumShape nearShape = getNearestLine(p);
		if (nearShape == null) {
			nearShape = getLastContainingShape(p);
		}
		return nearShape;
	}

	/**
	 * p must be in drawing coordinates, like the points it is compared with. The limit starts at
	 * the preference plus one, so with 5 any segment closer than 6 qualifies. The strict
	 * comparison keeps the earlier shape on ties. Each shape with a line must have at least one
	 * point, because the first next() call has no hasNext check.
	 */
	private ScriptoriumShape getNearestLine(Point2D p) {
		ScriptoriumShape nearShape = null;
		Preferences preferences = Preferences.getInstance();
		int minLineDistance = preferences.getInteger("line_selection_distance");
		double minDistance = minLineDistance + 1;

		Iterable<ScriptoriumShape> shapes = director.getShapesModel();
		for (ScriptoriumShape scriptoriumShape : shapes) {
			if (scriptoriumShape.getLine() != null) {
				AbstractShape<?> innerShape = scriptoriumShape.getShape();
				Shape shape = director.getShape(innerShape, original);
				if (shape != null) {
					List<ScriptoriumPoint> shapePoints = director.getShapePoints(innerShape);
					Iterator<ScriptoriumPoint> pointsIterator = shapePoints.iterator();
					ScriptoriumPoint first = pointsIterator.next();
					while (pointsIterator.hasNext()) {
						ScriptoriumPoint second = pointsIterator.next();
						Point2D first2d = first.getPoint2D(original);
						Point2D second2d = second.getPoint2D(original);
						double distance = pointSegmentDistance(p, first2d, second2d);
						if (distance < minDistance) {
							minDistance = distance;
							nearShape = scriptoriumShape;
						}
						first = second;
					}
				}
			}
		}
		return nearShape;
	}

	/**
	 * The last match in iteration order is returned, which is the one painted on top since
	 * drawShapes uses the same order.
	 */
	private ScriptoriumShape getLastContainingShape(Point2D p) {
		ScriptoriumShape nearShape = null;
		Iterable<ScriptoriumShape> shapes = director.getShapesModel();
		for (ScriptoriumShape scriptoriumShape : shapes) {
			AbstractShape<?> innerShape = scriptoriumShape.getShape();
			Shape shape = director.getShape(innerShape, original);
			if (innerShape.isComplete() && shape.contains(p)) {
				nearShape = scriptoriumShape;
			}
		}
		return nearShape;
	}

	public void showClickedPoint(Point2D point) {
		clickedPoint = point;
		repaint();
	}

	protected ScriptoriumPoint addPoint(Point2D pClick) {
		// Snapping happens only in magnetic mode, before the director creates the point.
		Point2D p = snapToGrid(pClick);
		double x = p.getX();
		double y = p.getY();
		ScriptoriumPoint newPoint = director.addPoint(x, y);
		return newPoint;
	}

	/**
	 * The preferred size is the area plus OFFSET on each side, so an 800 by 600 area asks for 820
	 * by 620. The parent is laid out again at once, and with no parent yet only the size is
	 * stored.
	 */
	public void changeLayout() {
		int width = director.getWidth();
		int height = director.getHeight();
		Dimension preferredSize = new Dimension(width + OFFSET * 2, height + OFFSET * 2);
		setPreferredSize(preferredSize);
		Container parent = getParent();
		if (parent != null) {
			parent.doLayout();
		}
	}

	/**
	 * Draws without the editor-only layers onto the given graphics. cartesianGraphics stays bound
	 * to it until the next paint rebinds it.
	 */
	public void export(Graphics2D graphics) {
		draw(graphics, false);
	}

	/**
	 * The corners are passed on only when both are set, but both are always cleared, so the next
	 * paint shows no drag rectangle; no repaint is requested here.
	 */
	public void buildSelectedLabelRect() {
		if (dragStartPoint != null && dragEndPoint != null) {
			director.setSelectedLabelRect(dragStartPoint, dragEndPoint);
		}
		dragStartPoint = null;
		dragEndPoint = null;
	}

}
