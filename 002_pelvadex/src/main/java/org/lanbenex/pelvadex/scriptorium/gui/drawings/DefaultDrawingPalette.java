/*
 * Builds a non-floating horizontal toolbar of icon buttons and turns their clicks into calls on a
 * DefaultDrawingDirector. The select button enters select mode, the point button leaves it, and
 * each shape button hands a new shape of its kind to the director. Tooltips come from a message
 * catalog for the preferred locale and are loaded before the buttons are built. Clicks do nothing
 * until setup supplies a director. The director can call setSelectMode back to show the current
 * mode in the buttons' selected states.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class DefaultDrawingPalette extends JToolBar implements
		DrawingPalette {
	
	private static final long serialVersionUID = 1L;
	
	private JButton selectButton;
	private JButton pointButton;
	private JButton lineButton;
	private JButton circleByCenterButton;
	private JButton circleByApproxButton;
	private JButton ellipseButton;
	private JButton ellipseByPointsButton;
	private JButton arcButton;
	private JButton curveOfBezierButton;
	/**
	 * Set by setup; while it is null, actionPerformed ignores every click.
	 */
	private DefaultDrawingDirector director;
	
	/**
	 * Filled by initLocale from the locale catalog; the constructor reads these when it builds the
	 * buttons.
	 */
	private String selectTooltip;
	private String pointTooltip;
	private String lineTooltip;
	private String circleByCenterTooltip;
	private String circleByApproxTooltip;
	private String ellipseTooltip;
	private String ellipseByPointsTooltip;
	private String arcTooltip;
	private String curveOfBezierTooltip;
	
	//	==================
	//	==	COSTRUTTORI ==
	//	==================
	
	public DefaultDrawingPalette() {
		super(HORIZONTAL);
		// initLocale must run before any createButton call because each call reads a tooltip
		// field; if it ran later, every tooltip would be null.
		initLocale();
		setFloatable(false);
		
		// Every button reports to this palette's actionPerformed, which tells the buttons apart by
		// object identity.
		selectButton = createButton("select", selectTooltip, this);
		
		pointButton = createButton("addPoint", pointTooltip, this);
		
		lineButton = createButton("addLine", lineTooltip, this);
		
		circleByCenterButton = createButton("addCircleCenter", circleByCenterTooltip, this);
		
		circleByApproxButton = createButton("addCircleApprox", circleByApproxTooltip, this);
		
		ellipseButton = createButton("addEllipse", ellipseTooltip, this);
		
		ellipseByPointsButton = createButton("addEllipseByPoints", ellipseByPointsTooltip, this);
		
		arcButton = createButton("addArc", arcTooltip, this);
		
		curveOfBezierButton = createButton("addBezierCurve", curveOfBezierTooltip, this);
		
		// The toolbar order differs from the creation order: the approximate-circle and
		// ellipse-by-points buttons come last.
		add(selectButton);
		add(pointButton);
		add(lineButton);
		add(circleByCenterButton);
		add(ellipseButton);
		add(arcButton);
		add(curveOfBezierButton);
		add(circleByApproxButton);
		add(ellipseByPointsButton);
	}

	/**
	 * Looks up two icons through EditionManager, the plain one and one whose name has the suffix
	 * _sel (e.g. addArc and addArc_sel), and builds the button from both icons plus the tooltip
	 * and listener.
	 */
	private static JButton createButton(String iconName, String toolTip, ActionListener listener) {
		EditionManager manager = EditionManager
				.getInstance();
		URL iconUrl = manager.getIconUrl(iconName);
		URL selIconUrl = manager
				.getIconUrl(iconName + "_sel");
		JButton button = UITools.createButton(iconUrl, selIconUrl, toolTip, listener);
		return button;
	}
	
	/**
	 * Clicks have no effect until this is called; calling it again sends later clicks to the new
	 * director.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		this.director = drawingDirector;
	}
	
	
	//	===================================
	//	==	INTERNAZIONALIZZAZIONE       ==
	//	===================================

	private void initLocale() {
		// The catalog is loaded under this class's full name and the locale preference, so each
		// key below resolves in that language.
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty(
				"locale");
		catalog.loadCatalog(getClass().getName(), locale);
		selectTooltip = catalog.translate("select_tooltip");
		pointTooltip = catalog.translate("point_tooltip");
		lineTooltip = catalog.translate("line_tooltip");
		circleByCenterTooltip = catalog.translate("circleByCenter_tooltip");
		circleByApproxTooltip = catalog.translate("circleByApprox_tooltip");
		ellipseTooltip = catalog.translate("ellipse_tooltip");
		ellipseByPointsTooltip = catalog.translate("ellipseByPoints_tooltip");
		arcTooltip = catalog.translate("arc_tooltip");
		curveOfBezierTooltip = catalog.translate("curveOfBezier_tooltip");
	}

	//	============================
	//	==	IMPLEMENTAZIONE METODI
	//	==  DALL'INTERFACCIA
	//	==  ACTION LISTENER         
	//	============================
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only one branch runs per event; a source that matches no button is ignored.
		if(this.director != null) {
			Object source = e.getSource();
			if(source == selectButton) {
				director.setSelectMode(true);
			}
			else if(source == pointButton) {
				// The point button only leaves select mode and adds no shape, unlike the shape
				// buttons below.
				director.setSelectMode(false);
			}
			else if(source == circleByCenterButton) {
				director.addShape(new CircleByCenter());
			}
			else if(source == circleByApproxButton) {
				// The approximate-circle and ellipse-by-points buttons both create an
				// EllipseByPoints. They differ only in the circle flag, which is set after the
				// shape has been handed to the director.
				EllipseByPoints e2p = new EllipseByPoints();
				director.addShape(e2p);
				e2p.setCircle(true);
			}
			else if(source == arcButton) {
				director.addShape(new Arc());
			}
			else if(source == curveOfBezierButton) {
				director.addShape(new Bezier());
			}
			else if(source == ellipseButton) {
				director.addShape(new Ellipse());
			}
			else if(source == ellipseByPointsButton) {
				EllipseByPoints e2p = new EllipseByPoints();
				director.addShape(e2p);
				e2p.setCircle(false);
			}
			else if(source == lineButton) {
				director.addShape(new Line());
			}
		}
		
	}
	
	//	================================
	//	==   IMPLEMENTAZIONE METODI    ==
	//	==   DALL'INTERFACCIA          ==
	//	==   DrawingPalette            ==
	//	================================

	@Override
	public void setSelectMode(boolean select) {
		// The select and point buttons are set as opposites and every shape button is cleared;
		// e.g. select=false leaves only the point button selected.
		setSelected(selectButton, select);
		setSelected(pointButton, !select);
		setSelected(curveOfBezierButton, false);
		setSelected(ellipseButton, false);
		setSelected(lineButton, false);
		setSelected(ellipseByPointsButton, false);
		setSelected(circleByApproxButton, false);
		setSelected(circleByCenterButton, false);
		setSelected(arcButton, false);
	}

	//	======================
	//	==  METODI PRIVATI  ==                  
	//	======================

	private static void setSelected(JButton button, boolean selected) {
		button.setSelected(selected);
	}
	

}
