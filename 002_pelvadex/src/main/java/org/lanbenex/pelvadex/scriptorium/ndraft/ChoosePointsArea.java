/*
 * Titled panel listing labelled points as toggle buttons made by a LabeledButtonHandler, with
 * optional per-point action checkboxes and an optional clear-selection button. Rows follow the
 * order of the points: the handler's button sits in column 0 and matching actions take columns 1
 * upward. Each button notifies both a PointListener for its checkboxes and the handler itself, and
 * the clear button calls the handler's clearSelection. The two shorter constructors pass a null
 * action map and no actions, so no checkboxes appear.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.UITools;

public class ChoosePointsArea
extends JPanel
implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Empty lists for the shorter constructors. With them the action loop runs zero times, so no
	 * checkbox is ever bound to the null pointsAction map.
	 */
	private static final Iterable<ComputeAction> NO_ACTIONS =
		Arrays.asList(new ComputeAction[]{});
	private static final Iterable<ScriptoriumPoint> NO_EXTRA_POINTS =
		Arrays.asList(new ScriptoriumPoint[]{});
	/**
	 * Creates the buttons, hears their item events and clears the selection.
	 */
	private final LabeledButtonHandler handler;
	
	public ChoosePointsArea(
		LabeledButtonHandler handler,
		String label,
		Iterable<? extends LabeledPoint> points,
		boolean addScrollPane,
		boolean addClearSelection)
	{
		// No drawing points and no actions: plain buttons only.
		this(
			handler,
			label,
			points,
			null,
			NO_ACTIONS,
			NO_EXTRA_POINTS,
			addScrollPane,
			addClearSelection);
	}
	
	public ChoosePointsArea(
		LabeledButtonHandler handler,
		String label,
		Iterable<? extends LabeledPoint> points,
		Iterable<ScriptoriumPoint> drawingPoints,
		boolean addScrollPane,
		boolean addClearSelection)
	{
		// The drawing points reach the highlighter, but there are still no actions to label.
		this(
			handler,
			label,
			points,
			null,
			NO_ACTIONS,
			drawingPoints,
			addScrollPane,
			addClearSelection);
	}
		
	public ChoosePointsArea(
		LabeledButtonHandler handler,
		String label,
		Iterable<? extends LabeledPoint> points,
		Map<ScriptoriumPoint,ComputeAction> pointsAction,
		Iterable<ComputeAction> drawingActions,
		Iterable<ScriptoriumPoint> drawingPoints,
		boolean addScrollPane,
		boolean addClearSelection)
	{
		this.handler = handler;
		
		Color lineColor = Color.black;
		Border lineBorder = new LineBorder(lineColor);
		Border border = new TitledBorder(lineBorder, label);
		setBorder(border);
		
		Highlighter highlighter = new Highlighter(
			OntologyInitialiser.NULL);
		highlighter.setDrawingPoints(drawingPoints);
		highlighter.setDrawingActions(drawingActions);
		
		setLayout(new GridBagLayout());
		
		JPanel pointsPane = new JPanel();
		pointsPane.setLayout(new GridBagLayout());

		int row = 0;
		Iterator<? extends LabeledPoint> iterator = points.iterator();
		while (iterator.hasNext())
		{
			LabeledPoint labPoint = iterator.next();
			ScriptoriumPoint point = labPoint.getPoint();
			List<JCheckBox> actionCheckBoxes = new ArrayList<JCheckBox>();
			Iterator<ComputeAction> actionIterator = drawingActions.iterator();
			while (actionIterator.hasNext())
			{
				ComputeAction action = actionIterator.next();
				// Actions that do not fix this point get no checkbox; the rest fill columns 1, 2
				// and so on by running count.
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
			
			// The button is made after the row's checkboxes exist so PointListener can be given
			// them. AbstractButtonHandler.create, for one, also records the button for later
			// selection queries.
			LabeledButton labButton = handler.create(labPoint);
			
			JToggleButton button = labButton.getButton();

			ItemListener pointListener =
				new PointListener(
					button,
					actionCheckBoxes);

			button.addItemListener(pointListener);
			// The handler also listens, so it sees every selection change of the buttons it made.
			button.addItemListener(handler);
			UITools.addComponent(
				pointsPane,
				button,
				0,
				row,
				1,
				1,
				10,
				10,
				GridBagConstraints.HORIZONTAL,
				2);
			
			row++;
		}
		
		if (addClearSelection)
		{
			// Placed at the fixed column 10 from row 0 with a height of row - 1, e.g. four points
			// end with row at 4 and give a height of 3. It sits right of the action columns while
			// a point has fewer than ten matching actions.
			JButton clearButton = new JButton("clear selection");
			clearButton.addActionListener(this);
			UITools.addComponent(
				pointsPane,
				clearButton,
				10,
				0,
				1,
				row - 1,
				1,
				1,
				GridBagConstraints.NONE,
				2);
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
	
	/**
	 * Fired only by the clear button, the one ActionListener source registered here.
	 */
	public void actionPerformed(
		ActionEvent e)
	{
		handler.clearSelection();
	}
}
