/*
 * Titled panel for picking one point from a model, using radio buttons in a single group so at
 * most one is on. Each row shows a point's radio button in column 0 and, to its right, one
 * checkbox per compute action that fixes that point, labelled by the highlighter. The checkboxes
 * write into the shared pointsAction map through ActionConstraintListener. Each radio button's
 * PointListener gets the point setter and that row's checkboxes. The grid goes inside a scroll
 * pane or straight into the panel, depending on addScrollPane.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class ChoosePointArea
extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	public ChoosePointArea(
		String label,
		PointSetter pointSetter,
		GenericSelectionModel<ScriptoriumPoint> pointsModel,
		Map<ScriptoriumPoint,ComputeAction> pointsAction,
		Iterable<ComputeAction> computeActions,
		Iterable<ScriptoriumPoint> drawingPoints,
		boolean addScrollPane)
	{
		Color lineColor = Color.black;
		Border lineBorder = new LineBorder(lineColor);
		Border border = new TitledBorder(lineBorder, label);
		setBorder(border);
		
		// The highlighter is given the drawing points before any action is rendered to text.
		Highlighter highlighter = new Highlighter(
			OntologyInitialiser.NULL);
		highlighter.setDrawingPoints(drawingPoints);
		
		setLayout(new GridBagLayout());
		
		JPanel pointsPane = new JPanel();
		pointsPane.setLayout(new GridBagLayout());
		
		// Shared by all rows, so selecting one point's radio button turns the others off.
		ButtonGroup group = new ButtonGroup();
		
		int row = 0;
		Iterator<ScriptoriumPoint> iterator = pointsModel.iterator();
		while (iterator.hasNext())
		{
			ScriptoriumPoint point = iterator.next();
			// Collected per row and handed to that row's PointListener.
			List<JCheckBox> actionCheckBoxes = new ArrayList<JCheckBox>();
			Iterator<ComputeAction> actionIterator = computeActions.iterator();
			while (actionIterator.hasNext())
			{
				ComputeAction action = actionIterator.next();
				// Actions that do not fix this point get no checkbox, so a point with no matching
				// action gets only its radio button.
				if (action.isFixing(point))
				{
					// The one highlighter is reused: accept renders this action and getText is
					// read before the next action is visited.
					action.accept(highlighter);
					String actionLabel = highlighter.getText();
					JCheckBox actionCheckBox = new JCheckBox(actionLabel);
					actionCheckBox.setEnabled(true);
					ItemListener actionConstraintListener =
						new ActionConstraintListener(
							actionCheckBox,
							point,
							action,
							pointsAction);
	
					actionCheckBox.addItemListener(actionConstraintListener);
					actionCheckBoxes.add(actionCheckBox);
					// The column comes from the running count. The first matching action lands in
					// column 1 beside the radio button in column 0, the second in column 2, and so
					// on.
					int column = actionCheckBoxes.size();
					UITools.addComponent(
						pointsPane,
						actionCheckBox,
						column,
						row,
						1,
						1,
						100,
						10,
						GridBagConstraints.HORIZONTAL,
						2);
				}
			}
			JRadioButton radioLlabel = new JRadioButton(point.toString());

			ItemListener pointListener =
				new PointListener(
					radioLlabel,
					pointSetter,
					point,
					actionCheckBoxes);

			radioLlabel.addItemListener(pointListener);
			group.add(radioLlabel);
			UITools.addComponent(
				pointsPane,
				radioLlabel,
				0,
				row,
				1,
				1,
				10,
				10,
				GridBagConstraints.HORIZONTAL,
				2);
			
			// One row per point, in model order.
			row++;
		}
		
		if (addScrollPane)
		{
			JScrollPane scrollPane = new JScrollPane(pointsPane);
			UITools.addComponent(
				this,
				scrollPane,
				0,
				0,
				1,
				1,
				100,
				100,
				GridBagConstraints.BOTH,
				2);
		}
		else
		{
			UITools.addComponent(
				this,
				pointsPane,
				0,
				0,
				1,
				1,
				100,
				100,
				GridBagConstraints.BOTH,
				2);
		}
	}
}
