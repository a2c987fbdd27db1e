/*
 * Non-modal dialog that collects at least two fixed points and a projection, then hands them to
 * the frame to add a points line. The points area fills the top of a grid, the projection radio
 * buttons sit in the middle, and the ok button sits at the bottom. The projection buttons report
 * back through setProjection, and the ok button reads the handler's selection. A point-to-action
 * map is built once from the given points and passed both to the points area and to the frame.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;
import org.lanbenex.pelvadex.ui.UITools;

public class PointsLineDialog extends JDialog implements ProjectionSetter,ActionListener{
	private static final long serialVersionUID = 1L;private final NDraftDrawingFrame frame;
	private final Map<ScriptoriumPoint,ComputeAction> pointsAction;
	private final List<ScriptoriumPoint> points;
	private MultipleButtonHandler handler;
	private DraftProjection projection;
	public PointsLineDialog(NDraftDrawingFrame frame,
			List<ScriptoriumPoint> points,Iterable<ComputeAction> actions,Iterable<ScriptoriumPoint> drawingPoints) {
		super();
		setModal(false);
		this.frame=frame;
		// Built from the points list before it is stored, so the map and the area show the same
		// points.
		this.pointsAction=ActionsHelper.buildPointsAction(points);
		setSize(1000, 700);
		setTitle("choose some fixed points line properties");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.points=points;
		handler=new MultipleButtonHandler(0);
		ChoosePointsArea area=new ChoosePointsArea(
				handler, "points", this.points, 
					pointsAction, actions,drawingPoints,true,false);
		Container container=getContentPane();
		container.setLayout(new GridBagLayout());
		UITools.addComponent(container, area, 0, 0, 1, 1,
				100, 100, 
				1, 
				2);
		ProjectionsArea projectionsArea=new ProjectionsArea(this);
		UITools.addComponent(container, projectionsArea, 0, 1, 1, 1,
				100, 10, 
				2, 
				2);
		JButton button=new JButton("ok");
		button.addActionListener(this);
		UITools.addComponent(container, button, 0, 2, 1, 1,
				100, 10,
				0,
				2);
		// Stays null until a projection radio button is pressed. The buttons start unselected, so
		// pressing ok first only shows the warning.
		projection=null;
	}
	public void actionPerformed(ActionEvent e) {
		List<ScriptoriumPoint> fixedPoints=handler.getSelectedPoints();
		// Both conditions are needed. For example, three points with no projection, or one point
		// with a projection, both lead to the message and leave the dialog open.
		if (fixedPoints.size()>=2 && projection!=null) {
			// The dialog is disposed before the frame call, so it is already closed whatever
			// addPointsLine then does.
			this.dispose();
			frame.addPointsLine(pointsAction, fixedPoints, projection);
		} else {
			JOptionPane.showMessageDialog(null, 
			"you should select at least 2 points and the projection type");
		}
	}
	public void setProjection(DraftProjection projection) {
		this.projection=projection;		
	}
}
