/*
 * Non-modal dialog that gathers the points defining an ellipse and passes them to the frame's
 * addEclipseAction. With exactly two given points, the user may mark one of them as the center.
 * With any other count, GeometricHelper finds the center, and the user picks fixed points from
 * entries labeled center or vertex. Both cases also need a passing-by point taken from the drawing
 * points. The constructor and actionPerformed branch on the same points.size() == 2 test, so the
 * handler left null in one branch is never read in that branch.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.lanbenex.pelvadex.db.DataNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;
import org.lanbenex.pelvadex.ui.UITools;

public class EllipseActionDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    private final NDraftDrawingFrame frame;
    private final List<ScriptoriumPoint> points;
    private SingleButtonHandler centerHandler;
    private MultipleButtonHandler fixedHandler;
    private SingleButtonHandler passingByHandler;
    /**
     * Position of the computed center in points, set only when points does not hold exactly two
     * entries.
     */
    private int centerIndex;

    public EllipseActionDialog(NDraftDrawingFrame frame, List<ScriptoriumPoint> points,
                    Iterable<ScriptoriumPoint> drawingPoints) 
    {
        setModal(false);

        this.frame = frame;

        this.points = points;
        setSize(500, 600);
        setTitle("choose ellipse parameters");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());

        JPanel centerArea;
        // Two points: choosing a center is optional here, and actionPerformed treats no choice as
        // "both points are vertices".
        if (points.size() == 2) {
            centerHandler = new SingleButtonHandler();
            centerArea = new ChoosePointsArea(centerHandler,
                            "center", this.points, false, true);
        } else {
            // The index found on the 2D copies is used to read points, so both lists must keep the
            // same order.
            List<Point2D> points2D = GeometricHelper.extractPoint2D(points);
            centerIndex = GeometricHelper.findCenter(points2D);
            ScriptoriumPoint center = this.points.get(centerIndex);
            // Labels each point "center" or "vertex" by equality with the computed center, so the
            // fixed-point choice shows the roles.
            KeyExtractor<LabeledPoint, ScriptoriumPoint> extractor = 
                (ScriptoriumPoint point) -> new BasicLabeledPoint(point,
                        point.equals(center) ? "center" : "vertex");

            List<LabeledPoint> labeledPoints = StructuresHelper.buildList(points, extractor);
            // Built with 2, matching the center plus one vertex that the fixed-point checks below
            // expect.
            fixedHandler = new MultipleButtonHandler(2);
            centerArea = new ChoosePointsArea(fixedHandler, "fixed points",
                            labeledPoints, true, false);
        }
        UITools.addComponent(contentPane, centerArea,
                        0, 0, 1, 1,
                        100, 0,
                        1, 2);

        // Required in both cases; actionPerformed stops with a message if nothing is chosen here.
        passingByHandler = new SingleButtonHandler();
        JPanel pointsArea = new ChoosePointsArea(passingByHandler,
                        "passing by", drawingPoints, true, false);
        UITools.addComponent(contentPane, pointsArea,
                        0, 3, 1, 1,
                        100, 10,
                        1, 2);

        JButton button = new JButton("ok");
        button.addActionListener(this);
        UITools.addComponent(contentPane, button,
                        0, 4, 1, 1,
                        100, 0,
                        3, 5);

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            ScriptoriumPoint passingBy = passingByHandler.getSelectedPoint();
            if (passingBy == null) {
                throw new DataNotFoundException("you should select a passing by point");
            }
            ScriptoriumPoint center, vertex1, vertex2;
            List<ScriptoriumPoint> fixedPoints;
            if (points.size() == 2) {
                center = centerHandler.getSelectedPoint();
                // No center chosen: the two given points become the vertices and center stays
                // null. A chosen center makes the other point the only vertex, with vertex2 null.
                if (center == null) {
                    vertex1 = points.get(0);
                    vertex2 = points.get(1);
                } else {
                    vertex1 = getVertex(center);
                    vertex2 = null;
                }
                // The two-point case never has fixed points, so an empty list is passed on.
                fixedPoints = new ArrayList<>();
            } else {
                center = points.get(centerIndex);
                fixedPoints = fixedHandler.getSelectedPoints();
                // At least one fixed point is required. A single selection must be the center
                // itself, otherwise the action is refused.
                if (fixedPoints.isEmpty()) {
                    throw new DataNotFoundException("you should select at least one fixed point");
                }
                if (fixedPoints.size() == 1) {
                    ScriptoriumPoint fixedPoint = fixedPoints.get(0);
                    if (!fixedPoint.equals(center)) {
                        throw new DataNotFoundException("you should select the center");
                    }
                    List<ScriptoriumPoint> vertices = getVertices(center);
                    vertex1 = vertices.get(0);
                    vertex2 = vertices.get(1);
                } else {
                    List<ScriptoriumPoint> vertices = getVertices(center);
                    vertex1 = vertices.get(0);
                    vertex2 = vertices.get(1);
                }
            }
            // The dialog is disposed only after the frame call returns. Any DataNotFoundException
            // raised above leaves it open and shows the message.
            frame.addEclipseAction(vertex1, vertex2, center, passingBy,fixedPoints);
            dispose();
        } catch (DataNotFoundException exc) {
            JOptionPane.showMessageDialog(null, exc.getMessage());
        }
    }

    private List<ScriptoriumPoint> getVertices(ScriptoriumPoint center) {
        // Maps the center to null and every other point to itself. Callers then read the built
        // list by position.
        KeyExtractor<ScriptoriumPoint, ScriptoriumPoint> extractor = 
            (ScriptoriumPoint point) -> point.equals(center) ? null : point;
        return StructuresHelper.buildList(points, extractor);
    }

    private ScriptoriumPoint getVertex(ScriptoriumPoint center) {
        return getVertices(center).get(0);
    }
}
