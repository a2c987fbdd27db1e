/*
 * Non-modal dialog that gathers what the frame needs to add a tangent. It collects one fixed point
 * through a single-choice points area, a conic chosen from the drawing actions, and exactly two
 * limit points from the inherited limits panel. Conic buttons report their action through
 * setAction. Ok checks, in order, that the point is set, the curve is set, the point lies on the
 * curve and two limit points are chosen. The first failing check shows its message and leaves the
 * dialog open.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;
import org.lanbenex.pelvadex.ui.UITools;

public class TangentActionDialog extends LimitPointsActionDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final NDraftDrawingFrame frame;
	private final List<ScriptoriumPoint> points;
	/**
	 * Used both to list the conics and, later, to test whether the fixed point lies on the chosen
	 * one, so it must stay the same list between the two.
	 */
	private final List<ComputeAction> drawingActions;
	private SingleButtonHandler handler;
	private ComputeAction selectedAction;
	public TangentActionDialog(NDraftDrawingFrame frame, List<ScriptoriumPoint> points, 
			Iterable<ScriptoriumPoint> drawingPoints, List<ComputeAction> drawingActions) {
		super();
		this.points = points;
		this.drawingActions = drawingActions;
		setModal(false);
		this.frame = frame;
		setSize(600, 600);
		setTitle("choose tangent properties");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The single-choice handler means getSelectedPoint yields at most one fixed point.
		handler = new SingleButtonHandler();
		JPanel pointsArea = new ChoosePointsArea(handler, 
												"point", this.points, true, false);
		Container container = getContentPane();
		container.setLayout(new GridBagLayout());
		UITools.addComponent(container, pointsArea, 0, 0, 1, 1, 100, 100, 1,
				2);
		JPanel conicsArea = buildConicsArea(drawingPoints);
		UITools.addComponent(this, conicsArea, 0, 1, 1, 1, 100, 100, 1,
				2);
		JScrollPane limitsArea = buildLimitsPanel(drawingPoints);
		UITools.addComponent(container, limitsArea, 0, 2, 1, 1, 100, 100, 1, 2);
		JButton button = new JButton("ok");
		button.addActionListener(this);
		UITools.addComponent(container, button, 0, 3, 1, 1, 100, 10, 0, 2);
	}
	private JPanel buildConicsArea(Iterable<ScriptoriumPoint> drawingPoints) {
		JPanel equalToArea = new JPanel(new GridBagLayout());
		LineBorder border = new LineBorder(Color.BLACK);
		TitledBorder tBorder = new TitledBorder(border,"tangent to");
		equalToArea.setBorder(tBorder);
		JPanel pointChoiche = new JPanel(new GridBagLayout());
		Highlighter highlighter = new Highlighter(OntologyInitialiser.NULL);
		highlighter.setDrawingPoints(drawingPoints);
		// The highlighter gets the same actions that are filtered below, so the labels can refer
		// to them.
		highlighter.setDrawingActions(drawingActions);
		ButtonGroup group = new ButtonGroup();
		KeyExtractor<ComputeAction, ComputeAction> extractor = new KeyExtractor<ComputeAction, ComputeAction>() {

			public ComputeAction extract(ComputeAction element) {
				// Only conic actions become buttons; every other action yields null.
				return (element.isConic()) ? element : null;
			}

		};
		List<ComputeAction> curveActions = StructuresHelper.buildList(drawingActions, extractor);
		int i = 0;
		for (ComputeAction action : curveActions) {
			// Sets the highlighter's text for this action; the following getText reads it before
			// the next pass overwrites it.
			highlighter.visit(action);
			String actionDescription = highlighter.getText();
			JRadioButton button = new JRadioButton(actionDescription);
			group.add(button);
			// Clicking a conic button passes its action to this dialog's setAction.
			ConicActionListener listener = new ConicActionListener(action, this);
			button.addActionListener(listener);
			UITools.addComponent(pointChoiche, button, 1, i, 1, 1, 100, 1, 2,
					2);
			i++;
		}
		JScrollPane scrollPane = new JScrollPane(pointChoiche);
		UITools.addComponent(equalToArea, scrollPane, 1, 0, 1, 1, 100, 100, 1,
				2);
		return equalToArea;
	}
	/**
	 * The point is on the selected curve when it defines the curve or when another action, such
	 * as a snap, put it on that curve.
	 */
	private boolean isOnSelectedCurve(ScriptoriumPoint point) {
		// Requires selectedAction to be non-null; actionPerformed checks this before calling.
		if (selectedAction.isConicBy(point)) {
			return true;
		}
		for (ComputeAction action : drawingActions) {
			// Every drawing action is asked which conic, if any, it puts this point on, judged
			// against the whole action list.
			ComputeAction target = action.getAction().getTargetConic(point, drawingActions);
			// Matching is by id, not by reference. A different object with the chosen action's id
			// still counts as the same curve.
			if (target != null && target.getId() == selectedAction.getId()) {
				return true;
			}
		}
		return false;
	}
	public void actionPerformed(ActionEvent e) {
		ScriptoriumPoint fixedPoint = handler.getSelectedPoint();
		if (fixedPoint == null) {
			JOptionPane.showMessageDialog(null, "you should select the fixed point");
		} else if (selectedAction == null) {
			JOptionPane.showMessageDialog(null, "you should select a curve");
		} else if (!isOnSelectedCurve(fixedPoint)) {
			JOptionPane.showMessageDialog(null, "you should select a point belonging to the curve");
		} else if (limitPoints.size() != 2) {
			JOptionPane.showMessageDialog(null, "exactly two limit points should be selected");
		} else {
			// List order decides direction: the first chosen limit point is the start and the
			// second is the end.
			ScriptoriumPoint startPoint = limitPoints.get(0);
			ScriptoriumPoint endPoint = limitPoints.get(1);
			frame.addTangentAction(fixedPoint, points, selectedAction, 
					startPoint,endPoint);
			// Disposed only after the frame call, so a call that throws leaves the dialog open.
			this.dispose();
		}
	}
	public void setAction(ComputeAction action) {
		selectedAction = action;		
	}
}
