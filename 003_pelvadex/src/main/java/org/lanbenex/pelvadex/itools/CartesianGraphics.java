package org.lanbenex.pelvadex.itools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;

/**
 * Strato di astrazione per operazioni *GUI* di basso livello.
 * <p>
 * Questa classe incapsula e semplifica l'uso di un oggetto '{@link Graphics2D}' permettendo di
 * utilizzare un sistema di riferimento *Cartesiano* centrato in un punto a piacere. Fornisce anche
 * metodi di utilita' come la gestione della griglia.
 * </p>
 * 
 */
public class CartesianGraphics {

	/**
	 * Must be set through setGraphics before any drawing method is called.
	 */
	private java.awt.Graphics2D graphics;

	/**
	 * Matrice di trasformazione.
	 */
	private AffineTransform transform = new AffineTransform();

	/**
	 * Ingradimento
	 */
	private double magnification = 1;

	/**
	 * Rotazione
	 */
	private double rotation = 0;

	/**
	 * Traslazione lungo 'x'
	 */
	private double xTranslation = 0;

	/**
	 * Traslazione lungo 'y'
	 */
	private double yTranslation = 0;

	public void setGraphics(Graphics2D g) {
		graphics = g;
		// Flips y and resets the origin to device (0, 0), so a point (x, y) maps to device (x,
		// -y); any earlier setOrigin is discarded.
		transform.setTransform(1, 0, 0, -1, 0, 0); // Asse 'y' rivolto verso l'alto
	}

	/**
	 * Setta un'origine a piacere
	 * 
	 * <p>
	 * Setta l'origine del sistema di riferimento utilizzato per tutti i disegni.
	 * 
	 * @param xDisplacement
	 *            ascissa coordinata del punto di origine
	 * @param yDisplacement
	 *            ordinata coordinata del punto di origine
	 */
	public void setOrigin(double xDisplacement, double yDisplacement) {
		// Device = (x + xDisplacement, yDisplacement - y). With origin (100, 200), Cartesian (0,
		// 0) is device (100, 200) and device (0, 0) is Cartesian (-100, 200).
		transform.setTransform(1, 0, 0, -1, xDisplacement, yDisplacement);
	}

	/**
	 * Setta la trasformazione affine per le immagini.
	 * 
	 * @param yTranslation
	 * @param xTranslation
	 */
	public void setCustomTransform(double magnification, double rotation, double xTranslation,
			double yTranslation) {
		// Only drawImage uses these values; all other drawing ignores them.
		this.magnification = magnification;
		this.rotation = rotation;
		this.xTranslation = xTranslation;
		this.yTranslation = yTranslation;
	}

	/**
	 * Disegna la griglia sullo sfondo.
	 * <p>
	 * Disegna la griglia sullo sfondo partendo dal punto fisicamente piu' in alto a sinistra del
	 * riquadro di disegno.
	 * </p>
	 * <p>
	 * Le dimensioni utilizzate per tracciare la griglia sono ottenute dall'oggetto singletone di
	 * configurazione
	 * </p>
	 * 
	 * @param dimension
	 *            dimensioni del riquadro di disegno
	 */
	public void drawGrid(Dimension dimension) {

		// Cartesian corners of the visible area. With y flipped, botRight.y lies below topLeft.y,
		// hence the decreasing loop on o.
		Point2D topLeft = getDefaultPosition(new Point2D.Double(0, 0));
		Point2D botRight = getDefaultPosition(new Point2D.Double(dimension.getWidth(), dimension
				.getHeight()));

		Preferences prefs = Preferences.getInstance();

		// grid_size must be positive, since it divides the start indices and steps the loops.
		int gridSize = prefs.getInteger("grid_size");

		// Truncation toward zero starts at or before the first visible line, never past it.
		// Example: size 30 and left edge -100 give -3, a line at -90.
		int startX = (int) (topLeft.getX() / gridSize);
		for (int v = startX; v * gridSize < botRight.getX(); v++) {
			setGridLineColor(v);
			Point2D p = new Point2D.Double(v * gridSize, topLeft.getY());
			Point2D q = new Point2D.Double(v * gridSize, botRight.getY());
			drawGridLine(p, q);
		}

		int startY = (int) (topLeft.getY() / gridSize);
		for (int o = startY; o * gridSize > botRight.getY(); o--) {
			setGridLineColor(o);
			Point2D p = new Point2D.Double(topLeft.getX(), o * gridSize);
			Point2D q = new Point2D.Double(botRight.getX(), o * gridSize);
			drawGridLine(p, q);
		}

	}

	private Point2D getDefaultPosition(Point2D point) {
		Point2D p;
		try {
			p = transform.inverseTransform(point, null);
		} catch (NoninvertibleTransformException exc) {
			p = null;
		}
		return p;
	}

	/**
	 * Setta il colore per la linea
	 * 
	 * @param lineNumber
	 *            valore da verificare per lo spessore
	 * @note se la preferenza 'thick_line' e' 0 non viene tracciata la griglia
	 *       spessa
	 */
	private void setGridLineColor(int lineNumber) {
		Preferences prefs = Preferences.getInstance();
		
		int thickLine = prefs.getInteger("thick_line");

		// A thick_line of 0 turns thick lines off and avoids a modulo by zero. Otherwise every
		// multiple of thick_line, counted from the origin on both sides, is drawn dark.
		if (thickLine == 0) {
			setColor(Color.lightGray);
		} else if (lineNumber % thickLine == 0) {
			setColor(Color.darkGray);
		} else {
			setColor(Color.lightGray);
		}

	}

	/**
	 * Disegna una linea della griglia.
	 * <p>
	 * Traccia una linea di griglia entro i valori specificati in input. Si esegue la trasformazione
	 * sulle coordinate del punto prima del disegno.
	 * </p>
	 * 
	 * @param start
	 *            punto iniziale della linea
	 * @param end
	 *            punto finale della linea
	 */
	private void drawGridLine(Point2D start, Point2D end) {
		// Uses only the base transform, never the image settings.
		AffineTransform t = transform;
		Point2D p = t.transform(start, null);
		Point2D q = t.transform(end, null);

		graphics.drawLine((int) p.getX(), (int) p.getY(), (int) q.getX(), (int) q.getY());
	}

	/**
	 * Disegna un rettangolo
	 * 
	 * @param ulX
	 *            ascissa dell'angolo in alto a sinistra del rettangolo
	 * @param ulY
	 *            ordinata dell'angolo in alto a sinistra del rettangolo
	 * @param width
	 *            larghezza del rettangolo in punti
	 * @param height
	 *            altezza del rettangolo in punti
	 */
	public void drawRectangle(int ulX, int ulY, int width, int height) {
		Point2D point = getTransformPoint2D(ulX, ulY);
		int pointX = (int) point.getX();
		int pointY = (int) point.getY();

		// Only the corner is transformed. Width and height are device pixels and extend downward
		// on screen, so (ulX, ulY) is the top-left corner.
		graphics.drawRect(pointX, pointY, width, height);
	}

	public Point2D getTransformPoint2D(double ulX, double ulY) {
		AffineTransform t = getDrawingTransform();
		Point2D point = new Point2D.Double(ulX, ulY);
		Point2D p = t.transform(point, null);
		return p;
	}

	private AffineTransform getDrawingTransform() {
		AffineTransform t = transform;
		return t;
	}

	/**
	 * Trasformazione per le immagini
	 * <p>
	 * Combina l'origine del disegno con ingrandimento, rotazione (attorno al centro dell'immagine)
	 * e traslazione impostati con {@link #setCustomTransform(double, double, double, double)}.
	 * </p>
	 * 
	 * @param image
	 * @return matrice di trasformazione
	 */
	private AffineTransform getImageTransform(Image image) {
		AffineTransform rotomag = new AffineTransform();

		AffineTransform drawingTransform = getDrawingTransform();

		Point2D O = drawingTransform.transform(new Point2D.Double(0, 0), null);
		double w = image.getWidth(null);
		double h = image.getHeight(null);

		// The calls apply to the image in reverse order: rotate about its centre, scale, shift by
		// (xTranslation, -yTranslation), then place its bottom-left corner at the origin. Example:
		// origin at device (100, 200), h = 50 and magnification 2 put the top-left at (100, 100).
		rotomag.translate(O.getX(), O.getY() - h * magnification);
		rotomag.translate(xTranslation, -yTranslation);
		rotomag.scale(magnification, magnification);
		// The angle is negated because device y points down, so a positive rotation turns
		// counter-clockwise on screen, as in the Cartesian frame.
		rotomag.rotate(-rotation * Math.PI / 180, w / 2, h / 2);

		return rotomag;

	}

	/**
	 * Disegna una forma arbitraria.
	 * <p>
	 * Traccia la linea che delimita la forma specificata e successivamente colora l'interno. Se il
	 * parametro *shading* vale *true*, viene usato l'ombreggiamento con il colore attuale e la
	 * trasparenza indicata nella preferenza di sistema.
	 * </p>
	 * <p>
	 * Se il colore specificato in input non e' completamente trasparente, verra' usato per riempire
	 * la forma anche nel caso in cui *shading* vale false.
	 * </p>
	 * <p>
	 * Vedi anche {@link Shape}.
	 * </p>
	 * 
	 * @param shape
	 *            forma da disegnare
	 * @param shading
	 *            colorazione ombreggiata della forma
	 * @param shapeFillColor
	 *            colore per l'area interna della forma
	 */
	public void drawShape(Shape shape, boolean shading, Color shapeFillColor) {

		// definizione del colore per il riempimento
		int red;
		int green;
		int blue;
		int alpha;

		Color color;

		AffineTransform t = getDrawingTransform();
		Shape transformedShape = t.createTransformedShape(shape);

		// The outline uses the current colour, before the fill replaces it.
		graphics.draw(transformedShape);

		alpha = shapeFillColor.getAlpha();
		// Any non-zero alpha in shapeFillColor wins over shading; only a fully transparent colour
		// lets shading, or no fill at all, apply.
		if (alpha != 0) {
			color = shapeFillColor;
		} else if (shading == true) {

			// recupera il colore attuale del disegno
			Color gColor = graphics.getColor();

			red = gColor.getRed();
			green = gColor.getGreen();
			blue = gColor.getBlue();

			// The shadow reuses the current colour with alpha from the shadows preference; Color
			// rejects values outside 0..255.
			Preferences prefs = Preferences.getInstance();

			// recupera il fattore di trasparenza (da preferenza di sistema)
			alpha = prefs.getInteger("shadows");

			// compone il colore ottenuto in questo modo
			color = new Color(red, green, blue, alpha);
		} else {
			color = null;
		}

		if (color != null) {
			// The fill colour stays set on graphics for later drawing.
			graphics.setColor(color);
			graphics.fill(transformedShape);
		}
	}

	/**
	 * Disegna una stringa di testo.
	 * 
	 * @param point
	 *            punto di riferimento del testo
	 * @param string
	 *            testo da disegnare
	 * @param theta
	 *            inclinazione
	 * @param charRotation
	 *            rotazione dei caratteri da applicare
	 * @param charInterspace
	 * @see CharRotation
	 */
	public void drawString(Point2D point, String string, double theta, CharRotation charRotation,
			double charInterspace) {

		AffineTransform t = getDrawingTransform();
		Point2D p = t.transform(point, null);
		double x = p.getX();
		double y = p.getY();

		// Only the reference point is transformed; charRotation handles rotation and spacing in
		// device space.
		charRotation.drawString(graphics, string, x, y, theta, charInterspace);
	}

	public Point2D getPoint(Point2D point) {
		Point2D p;
		try {
			AffineTransform drawingTransform = getDrawingTransform();
			// Device to Cartesian. The transform only ever has a flipped y and no zero scale, so
			// it is always invertible.
			p = drawingTransform.inverseTransform(point, null);
		} catch (NoninvertibleTransformException exc) {
			p = null;
		}
		return p;
	}

	public void setColor(Color color) {
		graphics.setColor(color);
	}

	public void setFont(Font font) {
		graphics.setFont(font);
	}

	public void setStroke(Stroke stroke) {
		graphics.setStroke(stroke);
	}

	public void fillOval(Point2D point, int width, int height) {
		AffineTransform t = getDrawingTransform();
		Point2D p = t.transform(point, null);
		// Centred on the point using integer halves, e.g. width 5 gives an offset of 2.
		graphics.fillOval((int) p.getX() - width / 2, (int) p.getY() - height / 2, width, height);
	}

	/**
	 * Disegna il simbolo di bloccaggio.
	 * <p>
	 * Il simbolo di bloccaggio e' formato da una croce inclinata centrata nel punto.
	 * </p>
	 * 
	 * @param point
	 * @param diagonalLength
	 *            lunghezza in *pixel* della diagonale del bordo
	 */
	public void drawAnchor(Point2D point, int diagonalLength) {
		AffineTransform t = getDrawingTransform();
		Point2D p = t.transform(point, null);
		int x = (int) p.getX();
		int y = (int) p.getY();
		// Integer half: a diagonalLength of 7 gives delta 3, i.e. a cross 6 pixels wide.
		int delta = diagonalLength / 2;

		// si tracciano le due diagonali del quadrato centrato nel punto
		graphics.drawLine(x - delta, y + delta, x + delta, y - delta);
		graphics.drawLine(x - delta, y - delta, x + delta, y + delta);
	}

	public void drawImage(Image image) {
		AffineTransform t = getImageTransform(image);
		graphics.drawImage(image, t, null);
		return;
	}

	/**
	 * Ritorna l'oggetto {@link FontMetrics} per la misura del testo.
	 * 
	 * @return oggetto {@link FontMetrics}
	 */
	public FontMetrics getFontMetrics() {
		// richiede alla grafica l'oggetto per il font attuale
		Font font = graphics.getFont();
		FontMetrics metrics = graphics.getFontMetrics(font);
		return metrics;
	}
}
