/*
 * Non-modal dialog that sets up an equal-distance action. The user picks a fixed point from the
 * given points and checks two drawing points whose distance is to be matched. Each check box gets
 * an EqualToListener that updates the shared selectedPoints set and calls enableFields, which caps
 * the checks at two. On ok, the other given point becomes the moving point, and the fixed, moving
 * and two reference points go to the frame's addEqualToAction.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.UITools;

public class EqualToActionDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    private final NDraftDrawingFrame frame;
    private final List<ScriptoriumPoint> points;
    private final List<PointCheckBox> checkBoxes;
    /**
     * Shared with every EqualToListener. Being a HashSet, its iteration order need not follow the
     * order in which boxes were checked.
     */
    private final Set<ScriptoriumPoint> selectedPoints;
    private SingleButtonHandler handler;

    public EqualToActionDialog(NDraftDrawingFrame frame,
                    List<ScriptoriumPoint> points,
                    Iterable<ScriptoriumPoint> drawingPoints) 
    {
	setModal(false);

	this.frame = frame;
	setSize(500, 400);
	setTitle("choose fixed point and distance");
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	this.points = points;
	checkBoxes = new ArrayList<>();
	selectedPoints = new HashSet<>();
	handler = new SingleButtonHandler();
	// getMovingPoint reads indices 0 and 1, so points needs at least two entries. Only the first
	// two take part.
	JPanel pointsArea = new ChoosePointsArea(handler, "point", this.points,
                        false, false);

	Container contentPane = getContentPane();
	contentPane.setLayout(new GridBagLayout());
	UITools.addComponent(contentPane, pointsArea, 0, 0, 1, 1, 100, 1,
			 1, 2);

        JPanel equalToArea = buildEqualToArea(drawingPoints);
        UITools.addComponent(this, equalToArea, 0, 1, 1, 1, 100, 100,
                1, 2);

	JButton button = new JButton("ok");
	button.addActionListener(this);
	UITools.addComponent(contentPane, button, 0, 3, 1, 1, 100, 10,
			0, 2);
    }

    private JPanel buildEqualToArea(Iterable<ScriptoriumPoint> drawingPoints)
    {
	JPanel equalToArea = new JPanel(new GridBagLayout());
	LineBorder lineBorder = new LineBorder(Color.black);
	TitledBorder titledBorder = new TitledBorder(lineBorder, "distance equal to distance from");
	equalToArea.setBorder(titledBorder);

	JPanel pointChoiche = new JPanel(new GridBagLayout());
	int position = 0;
	for (ScriptoriumPoint point : drawingPoints) {
	    PointCheckBox checkBox = new PointCheckBox(point);
	    checkBoxes.add(checkBox);
	    EqualToListener listener = new EqualToListener(checkBox,
			    selectedPoints, this);
	    checkBox.addActionListener(listener);
                UITools.addComponent(pointChoiche, checkBox,
                                1, position, 1, 1,
                                100, 1,
                                2, 2);
                position++;
        }
        // Wrapped in a scroll pane so a long list of drawing points stays reachable.
        JScrollPane scrollPane = new JScrollPane(pointChoiche);
        UITools.addComponent(equalToArea, scrollPane,
                        1, 0, 1, 1,
                        100, 100,
                        1, 2);
        return equalToArea;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ScriptoriumPoint fixedPoint = handler.getSelectedPoint();
        if (fixedPoint == null) {
            JOptionPane.showMessageDialog(null,
                            "you should select the fixed point");
            return;
        }
        // Exactly two reference points are required; fewer leave the dialog open with a message.
        if (selectedPoints.size() == 2) {
            // Which point becomes firstPoint follows the HashSet's iteration order, not the order
            // of checking.
            Iterator<ScriptoriumPoint> iterator = selectedPoints.iterator();
            PointReference firstPoint = iterator.next().getReference();
            PointReference secondPoint = iterator.next().getReference();
            PointReference movingPoint = getMovingPoint(fixedPoint);
            PointReference fixedPointReference = fixedPoint.getReference();

            frame.addEqualToAction(fixedPointReference, movingPoint, firstPoint, secondPoint);
            this.dispose();
        } else {
            JOptionPane.showMessageDialog(null,
                            "two points should be selected");
        }
    }

    /**
     * Returns whichever of the first two points is not the fixed one. For example, with points [P,
     * Q] and fixed point Q it returns P. A fixed point equal to neither yields Q.
     */
    private PointReference getMovingPoint(ScriptoriumPoint fixedPoint) {
        ScriptoriumPoint firstPoint = points.get(0);
        ScriptoriumPoint secondPoint = points.get(1);
        return (firstPoint.equals(fixedPoint) ? secondPoint : firstPoint).getReference();
    }

    /**
     * Re-syncs every box with the set. Once two points are checked, the rest are disabled until
     * one is unchecked.
     */
    public void enableFields() {
	int count = selectedPoints.size();
	for (PointCheckBox checkBox : checkBoxes) {
	    ScriptoriumPoint point = checkBox.getPoint();
	    boolean checkBoxSelected = selectedPoints.contains(point);
	    checkBox.setSelected(checkBoxSelected);
	    boolean checkBoxEnabled = (count < 2) || checkBoxSelected;
	    checkBox.setEnabled(checkBoxEnabled);
	}
    }
}
