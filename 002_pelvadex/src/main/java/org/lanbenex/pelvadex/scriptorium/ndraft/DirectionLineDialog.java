/*
 * Non-modal dialog that collects what is needed to add a direction line. These are a fixed point
 * picked from the given points, a direction from a DirectionArea, and a projection that
 * ProjectionsArea reports back through setProjection. The ok button runs actionPerformed, which
 * needs both a fixed point and a projection. It then builds the direction and passes it, with the
 * point-to-action map, to the frame's addDirectionLine.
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
import javax.swing.JPanel;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;
import org.lanbenex.pelvadex.ui.UITools;

public class DirectionLineDialog extends JDialog implements ActionListener,
                ProjectionSetter 
{
	private static final long serialVersionUID = 1L;

	private final NDraftDrawingFrame frame;

	private final List<ScriptoriumPoint> points;

	/**
	 * Built from the points by ActionsHelper. The same map feeds the ChoosePointsArea and is later
	 * passed to addDirectionLine.
	 */
	private final Map<ScriptoriumPoint, ComputeAction> pointsAction;

	private SingleButtonHandler handler;

	private final DirectionArea directionArea;

	/**
	 * Stays null until setProjection is called. While it is null, pressing ok only shows a
	 * message.
	 */
	private DraftProjection projection;

	public DirectionLineDialog(NDraftDrawingFrame frame,
			List<ScriptoriumPoint> points,
			Iterable<ComputeAction> actions,
			Iterable<ScriptoriumPoint> drawingPoints) {
		
		setModal(false);
		
		this.frame = frame;
		this.pointsAction = ActionsHelper.buildPointsAction(points);

		setSize(1000, 700);
		setTitle("choose fixed point and direction line properties");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.points = points;

		handler = new SingleButtonHandler();
		JPanel pointsArea = new ChoosePointsArea(handler, "point", this.points,
							pointsAction, actions, drawingPoints, true, false);

		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		UITools.addComponent(contentPane, pointsArea, 0, 0, 1, 1, 100, 100,
				1, 2);

		directionArea = new DirectionArea("line direction", drawingPoints);
		UITools.addComponent(contentPane, directionArea, 0, 1, 1, 1, 100, 100,
				1, 2);

		ProjectionsArea projectionsArea = new ProjectionsArea(this);
		UITools.addComponent(contentPane, projectionsArea, 0, 2, 1, 1, 100, 1,
				2, 2);

		JButton button = new JButton("ok");
		button.addActionListener(this);
		UITools.addComponent(contentPane, button, 0, 3, 1, 1, 100, 10,
				0, 2);

		// Reset last so that ok is refused until a projection type is picked.
		projection = null;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ScriptoriumPoint fixedPoint = handler.getSelectedPoint();
		if ((fixedPoint != null) && (projection != null)) {
			try {
				LineDirection lineDirection = directionArea.getLineDirection();
				// Disposal happens only after the direction has been read without error. An
				// invalid value leaves the dialog open so the user can correct it.
				this.dispose();
				frame.addDirectionLine(pointsAction, fixedPoint, lineDirection,
									projection);
			} catch (InvalidValueException exc) {
				// The message combines the rejected value carried by the exception with its text.
				String message = "the value '" + exc.getValue()
						+ "' is invalid as " + exc.getMessage();
				JOptionPane.showMessageDialog(null, message);
			}
		} else {
			JOptionPane.showMessageDialog(null,
							"you should select the fixed point and the projection type");
		}
	}

	@Override
	public void setProjection(DraftProjection projection) {
		this.projection = projection;
	}
}
