/*
 * Builds a horizontal, non-floatable toolbar of image buttons that switch the drawing editor
 * between selecting and adding points, or start one of seven shape kinds. The constructor loads
 * localized tooltips first, then creates each button with this palette as its action listener.
 * Clicks do nothing until setup supplies a DefaultDrawingDirector; after that, actionPerformed
 * maps the clicked button to a director call. setSelectMode works in the other direction: callers
 * use it to mark either the select or the point button as pressed and clear all the shape buttons.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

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

public class DrawingPalette extends JToolBar implements ActionListener {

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
     * Stays null until setup is called, and actionPerformed ignores every click while it is null.
     */
    private DefaultDrawingDirector director;

    /**
     * The tooltip fields are filled by initLocale and read by the constructor, so they must be set
     * before any button is created.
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

    public DrawingPalette() {
        super(SwingConstants.HORIZONTAL);
        // Must run before the createButton calls below, or every button would receive a null
        // tooltip.
        initLocale();
        setFloatable(false);
        selectButton = createButton("select", selectTooltip, this);
        pointButton = createButton("addPoint", pointTooltip, this);
        lineButton = createButton("addLine", lineTooltip, this);
        circleByCenterButton = createButton("addCircleCenter",
                circleByCenterTooltip, this);
        circleByApproxButton = createButton("addCircleApprox",
                circleByApproxTooltip, this);
        ellipseButton = createButton("addEllipse", ellipseTooltip, this);
        ellipseByPointsButton = createButton("addEllipseByPoints",
                ellipseByPointsTooltip, this);
        arcButton = createButton("addArc", arcTooltip, this);
        curveOfBezierButton = createButton("addBezierCurve",
                curveOfBezierTooltip, this);
        // The toolbar order is set by these add calls, not by the creation order above: the
        // circle-by-approximation and ellipse-by-points buttons come last, after the Bézier
        // button.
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
     * Looks up two icons through EditionManager, the plain name and the same name with "_sel"
     * appended, so "addLine" also needs an "addLine_sel" icon; both URLs go to UITools together
     * with the tooltip and listener.
     */
    private static JButton createButton(String iconName, String toolTip,
            ActionListener listener) {
        EditionManager manager = EditionManager.getInstance();
        URL iconUrl = manager.getIconUrl(iconName);
        URL selIconUrl = manager.getIconUrl(iconName + "_sel");
        JButton button = UITools.createButton(iconUrl, selIconUrl, toolTip,
                listener);
        return button;
    }

    public void setup(DefaultDrawingDirector drawingDirector) {
        director = drawingDirector;
    }

    /**
     * Loads the message catalog named after this class for the locale stored in Preferences, then
     * resolves one tooltip key per button.
     */
    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        String locale = Preferences.getInstance().getProperty(
                "locale");
        catalog.loadCatalog(this.getClass().getName(), locale);
        selectTooltip = catalog.translate("select_tooltip");
        pointTooltip = catalog.translate("point_tooltip");
        lineTooltip = catalog.translate("line_tooltip");
        circleByCenterTooltip = catalog.translate("circleByCenter_tooltip");
        circleByApproxTooltip = catalog.translate("circleByApprox_tooltip");
        ellipseTooltip = catalog.translate("ellipse_tooltip");
        ellipseByPointsTooltip = catalog
                .translate("ellipseByPoints_tooltip");
        arcTooltip = catalog.translate("arc_tooltip");
        curveOfBezierTooltip = catalog.translate("curveOfBezier_tooltip");
    }

    /**
     * {@inheritDoc}
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (director != null) {
            // Buttons are matched by reference against the fields, so an event from any other
            // source passes through every branch without effect.
            Object source = event.getSource();

            if (source == selectButton) {
                director.setSelectMode(true);
            } else if (source == pointButton) {
                // The point button only leaves select mode; unlike the shape buttons, it creates
                // no shape.
                director.setSelectMode(false);
            } else if (source == circleByCenterButton) {
                director.addShape(new CircleByCenter());
            } else if (source == circleByApproxButton) {
                // A circle by approximation is an EllipseByPoints with the circle flag switched
                // on. The ellipse-by-points branch below differs only in passing false, and in
                // both branches the flag is set after the shape has been handed to the director.
                EllipseByPoints innerShape = new EllipseByPoints();
                director.addShape(innerShape);
                innerShape.setCircle(true);
            } else if (source == arcButton) {
                director.addShape(new Arc());
            } else if (source == curveOfBezierButton) {
                director.addShape(new Bezier());
            } else if (source == ellipseButton) {
                director.addShape(new Ellipse());
            } else if (source == ellipseByPointsButton) {
                EllipseByPoints innerShape = new EllipseByPoints();
                director.addShape(innerShape);
                innerShape.setCircle(false);
            } else if (source == lineButton) {
                director.addShape(new Line());
            }
        }
    }

    /**
     * Exactly one of the select and point buttons ends up selected, and every shape button is
     * cleared; for example, setSelectMode(false) selects the point button and deselects the other
     * eight.
     */
    public void setSelectMode(boolean select) {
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

    private static void setSelected(JButton button, boolean selected) {
        button.setSelected(selected);
    }

}
