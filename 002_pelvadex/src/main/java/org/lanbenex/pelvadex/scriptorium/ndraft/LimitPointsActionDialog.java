/*
 * Base dialog that offers a scrollable column of point check boxes for picking limit points. Each
 * box's PointsListener shares the limitPoints list and this dialog. enableFields re-syncs every
 * box with that list and disables the unselected boxes once two points are chosen.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.UITools;

/**
 *  
 * Abstract class for dialogs which creates an action with limit points behaviour
 *
 */
public abstract class LimitPointsActionDialog extends JDialog implements FieldsEnabler {

	/**
	 * @category Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Currently selected limit points
	 */
	protected List<ScriptoriumPoint> limitPoints;
	/**
	 * Holds the same boxes as the panel. buildLimitsPanel creates both lists, so it must run
	 * before enableFields reads them.
	 */
	private List<PointCheckBox> checkBoxes;

	/**
	 * Creates the panel for limit points
	 * @param points
	 * @return
	 */
	protected JScrollPane buildLimitsPanel(Iterable<ScriptoriumPoint> points){
		JPanel limitsPanel = new JPanel(new GridBagLayout());
		LineBorder lineBorder = new LineBorder(Color.black);
		TitledBorder titledBorder = new TitledBorder(lineBorder, "limit points");
		limitsPanel.setBorder(titledBorder);
		int i = 0;
		// Each call starts a fresh selection list, and only the listeners created in this call
		// receive it.
		limitPoints = new ArrayList<ScriptoriumPoint>();
		checkBoxes = new ArrayList<PointCheckBox>();
		for(ScriptoriumPoint point : points){
			PointCheckBox checkBox = new PointCheckBox(point);
			PointsListener listener = new PointsListener(checkBox, limitPoints, this);
			checkBox.addActionListener(listener);
			checkBoxes.add(checkBox);
			UITools.addComponent(limitsPanel, checkBox, 1, i, 1, 1, 100, 1, 2, 2);
			i++;
		}
		JScrollPane limitsScroller = new JScrollPane(limitsPanel);
		UITools.addComponent(this, limitsScroller, 0, 0, 1, 1, 100, 100, 1, 2);
		return limitsScroller;
	}

	/**
	 * Estabilish whether other checkboxes should be enabled
	 */
	@Override
	public void enableFields(){
		int num = limitPoints.size();
		for(PointCheckBox checkBox : checkBoxes){
			ScriptoriumPoint point = checkBox.getPoint();
			boolean checkBoxSelected = limitPoints.contains(point);
			checkBox.setSelected(checkBoxSelected);
			// For example, with two points chosen only those two stay enabled, so they can be
			// unticked; with zero or one chosen, every box is enabled.
			boolean checkBoxEnabled = num<2||checkBoxSelected;
			checkBox.setEnabled(checkBoxEnabled);
		}
	}

}
