/*
 * A non-modal dialog that gathers the parameters for a parabola. The vertex is picked from the
 * given points, and the diameter and ordinate directions come from two direction areas; the
 * ordinate area can also use drawing points. The limit points come from the panel built by the
 * inherited dialog. Pressing ok checks the input, then passes everything to
 * frame.addParabolaAction and closes. Every error appears in a message box and leaves the dialog
 * open for correction.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * A dialog that lets user choose the parameters for a parabola
 */
public class ParabolaActionDialog extends LimitPointsActionDialog implements
		ActionListener {

	private static final long serialVersionUID = 1L;
	private final NDraftDrawingFrame frame;
	private final List<ScriptoriumPoint> points;
	private DirectionArea diameterDirArea;
	private DirectionArea tangentDirArea;
	private SingleButtonHandler handler;

	public ParabolaActionDialog(NDraftDrawingFrame frame,
			List<ScriptoriumPoint> points, Iterable<ScriptoriumPoint> drawingPoints) {
		this.setModal(false);
		this.frame = frame;
		this.setSize(500, 600);
		this.setTitle("choose parabola parameters");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.points = points;
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new GridBagLayout());
		this.handler = new SingleButtonHandler();
		// The handler records the single point chosen here, and actionPerformed reads it back as
		// the vertex.
		JPanel vertexArea = new ChoosePointsArea(handler, "vertex", this.points,
				false, false);
		UITools.addComponent(contentPane, vertexArea, 0, 0, 1, 1, 100, 0, 1, 2);
		this.diameterDirArea = new DirectionArea("diameter direction");
		UITools.addComponent(contentPane, this.diameterDirArea, 0, 1, 1, 1, 100, 0, 1, 2);
		this.tangentDirArea = new DirectionArea("ordinate direction", drawingPoints);
		UITools.addComponent(contentPane, this.tangentDirArea, 0, 2, 1, 1, 100, 0, 1, 2);
		JScrollPane limitsArea = this.buildLimitsPanel(drawingPoints);
		UITools.addComponent(contentPane, limitsArea, 0, 3, 1, 1, 100, 10, 1, 2);
		JButton button = new JButton("ok");
		button.addActionListener(this);
		UITools.addComponent(contentPane, button, 0, 4, 1, 1, 100, 0, 3, 5);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ScriptoriumPoint vertex = handler.getSelectedPoint();
		// The checks run in order: the vertex first, then the number of limit points. The
		// direction areas are only read once both checks pass.
		if (vertex == null)
			JOptionPane.showMessageDialog(null, "you should select the vertex");
		else {
			if (this.limitPoints.size() != 2)
				JOptionPane.showMessageDialog(null,
						"exactly two limit points should be selected");
			else {
				// This may be null when no listed point differs from the vertex.
				ScriptoriumPoint passingByPoint = this.getPassingByPoint(vertex);

				try {
					// Either direction lookup can throw InvalidValueException, which is reported
					// below without adding anything.
					LineDirection diameterDirection = this.diameterDirArea.getFixedLineDirection();
					LineDirection tangentDirection = this.tangentDirArea.getLineDirection();
					// The first limit point becomes the start and the second the end, following
					// the order of limitPoints.
					ScriptoriumPoint startPoint = this.limitPoints.get(0);
					ScriptoriumPoint endPoint = this.limitPoints.get(1);
					frame.addParabolaAction(vertex, passingByPoint,
							diameterDirection, tangentDirection, startPoint, endPoint);
					// The dialog is disposed only after the action was added, so after an error
					// the user can fix the input and press ok again.
					this.dispose();
				} catch (InvalidValueException exc) {
					String message = exc.getMessage();
					JOptionPane.showMessageDialog(null, message);
				}
			}
		}

	}

	/**
	 * Gets the point by which the parabola passes, as being the one in the point
	 * list and not being the parabola's vertex.
	 * 
	 * @param vertex
	 *            the parabola's vertex
	 * @return the point by which the parabola passes
	 */
	private ScriptoriumPoint getPassingByPoint(ScriptoriumPoint vertex) {
		ScriptoriumPoint passingByPoint = null;
		// The loop returns the first point that is not equal to the vertex. With points [A, B, C],
		// vertex A gives B and vertex B gives A.
		for (ScriptoriumPoint point : this.points) {
			if (!point.equals(vertex)) {
				passingByPoint = point;
				break;
			}
		}
		return passingByPoint;
	}
}
