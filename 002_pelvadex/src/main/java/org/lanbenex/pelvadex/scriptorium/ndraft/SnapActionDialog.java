/*
 * Non-modal dialog for choosing one target curve to snap the given points onto. The given drawing
 * actions are filtered down to those marked as targets. Each target becomes a radio button,
 * labelled with the highlighter's text, inside a scrollable panel. A button's item listener stores
 * its action through setSelectedAction. Ok then passes the points and that action to the frame, or
 * shows a message if none was chosen.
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

import org.lanbenex.pelvadex.db.DataNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;
import org.lanbenex.pelvadex.ui.UITools;

public class SnapActionDialog extends LimitPointsActionDialog implements ActionListener{
	private static final long serialVersionUID = 1L;private final NDraftDrawingFrame frame;
	private final List<ScriptoriumPoint> points;
	private ComputeAction selectedAction;
	public SnapActionDialog(NDraftDrawingFrame frame,
			List<ScriptoriumPoint> points,
			Iterable<ComputeAction> actions,
			Iterable<ScriptoriumPoint> drawingPoints) {
		super();
		setModal(false);
		this.frame=frame;
		this.points=points;
		setSize(600, 300);
		setTitle("choose curve");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Container container=getContentPane();
		container.setLayout(new GridBagLayout());
		JPanel area=buildChooseActionArea(actions,drawingPoints);
		UITools.addComponent(container, area, 0, 4, 1, 1, 100, 10,
				1,
				2);
		JButton button=new JButton("ok");
		button.addActionListener(this);
		UITools.addComponent(container, button, 0, 5, 1, 1, 100, 
				0,
				3,
				5);
		selectedAction=null;
	}
	private JPanel buildChooseActionArea(Iterable<ComputeAction> drawingActions, Iterable<ScriptoriumPoint> drawingPoints) {
		// One highlighter, fed the drawing points and actions, produces the label text for every
		// target button.
		Highlighter highlighter=new Highlighter(OntologyInitialiser.NULL);
		highlighter.setDrawingPoints(drawingPoints);
		highlighter.setDrawingActions(drawingActions);
		JPanel chooseActionArea=new JPanel();
		LineBorder border=new LineBorder(Color.BLACK);
		TitledBorder tBorder=new TitledBorder(border,"curves");
		chooseActionArea.setBorder(tBorder);
		chooseActionArea.setLayout(new GridBagLayout());
		JPanel actionsPane=new JPanel();
		actionsPane.setLayout(new GridBagLayout());
		KeyExtractor<ComputeAction,ComputeAction> kExtractor=
			new KeyExtractor<ComputeAction,ComputeAction>() {
			public ComputeAction extract(ComputeAction element) {
				// An action is kept only when isTarget is true; every other action yields null.
				return element.isTarget()?element:null;
			}			
		};		
		List<ComputeAction> targets=
			StructuresHelper.buildList(drawingActions, kExtractor);
		int i=0;
		ButtonGroup group=new ButtonGroup();
		for (ComputeAction action:targets) {
			// Order matters: accept sets the highlighter's text for this action before getText
			// reads it, because the same highlighter is reused on each pass.
			action.accept(highlighter);
			String actionDescription=highlighter.getText();
			JRadioButton button=new JRadioButton(actionDescription);
			group.add(button);
			ComputeActionListener listener=new ComputeActionListener(this,action);
			// An item listener also fires when a button is deselected because another one in the
			// group was chosen.
			button.addItemListener(listener);
			UITools.addComponent(actionsPane, button, 0, i, 1, 1, 10, 10,
					2,
					2);
			i++;
		}
		JScrollPane scrollPane=new JScrollPane(actionsPane);
		UITools.addComponent(chooseActionArea, scrollPane, 0, 0, 1, 1,
				100, 1000, 
				1, 
				2);
		return chooseActionArea;
	}	
	public void setSelectedAction(ComputeAction selectedAction) {
		this.selectedAction=selectedAction;
	}
	public void actionPerformed(ActionEvent e) {
		try {
			// A missing choice is turned into DataNotFoundException and caught just below, so the
			// user sees the message and the dialog stays open.
			if(selectedAction==null)
				throw new DataNotFoundException("you should select an action");
			// The frame call comes before dispose. If it throws DataNotFoundException, the message
			// is shown and the dialog is not closed.
			frame.addSnapAction(points,selectedAction);
			this.dispose();
		} catch (DataNotFoundException exc) {
			JOptionPane.showMessageDialog(null, exc.getMessage());
		}
		
	}
}
