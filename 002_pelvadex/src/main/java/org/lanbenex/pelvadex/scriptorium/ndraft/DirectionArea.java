/*
 * Swing panel that lets the user give a line direction either as an angle in degrees or, when
 * drawing points are supplied, as parallel to the line through two checked points.
 * DirectionListener calls enableFields on every change to the angle text, and each point check box
 * gets a PointsListener built with this panel and the shared selectedPoints list. enableFields
 * keeps the two inputs apart: any text disables the check boxes, and any checked point disables
 * the angle field. getLineDirection then reads whichever input is in use and builds a fixed or
 * parallel direction.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.UITools;

public class DirectionArea extends JPanel implements FieldsEnabler {
	private static final long serialVersionUID = 1L;

	/**
	 * Empty point list used by the one-argument constructor, so no parallel panel is built and
	 * only an angle can be entered.
	 */
	private static final Iterable<ScriptoriumPoint> NO_DIRECTION_POINT = Arrays
			.asList(new ScriptoriumPoint[] {});

	private final JTextField directionField;
	private final List<ScriptoriumPoint> selectedPoints;
	private final List<PointCheckBox> checkBoxes;
	/**
	 * True when at least one drawing point was supplied. It decides whether the parallel panel
	 * exists and whether an empty angle field may fall back to checked points.
	 */
	private final boolean directionPoints;

	public DirectionArea(String label) {
		this(label, NO_DIRECTION_POINT);
	}

	public DirectionArea(String label,
			Iterable<ScriptoriumPoint> drawingPoints) {
		super(new GridBagLayout());
		this.directionField = new JTextField();
		DirectionListener directionListener = new DirectionListener(this);
		directionField.getDocument().addDocumentListener(directionListener);
		selectedPoints = new ArrayList<ScriptoriumPoint>();
		checkBoxes = new ArrayList<PointCheckBox>();
		LineBorder lineBorder = new LineBorder(Color.black);
		TitledBorder titledBorder = new TitledBorder(lineBorder, label);
		setBorder(titledBorder);

		JPanel fixedArea = buildFixedArea();
		UITools.addComponent(this, fixedArea, 0, 0, 1, 1, 100, 100,
				1, 20);

		// Only the first element is probed, so an iterable that can be walked only once would be
		// consumed before buildParallelPanel reads it.
		directionPoints = drawingPoints.iterator().hasNext();
		if (directionPoints) {
			JPanel parallelArea = buildParallelPanel(drawingPoints);
			UITools.addComponent(this, parallelArea, 1, 0, 1, 1, 100, 100,
					1, 2);
		}
	}

	private JPanel buildFixedArea() {
		JPanel fixedArea = new JPanel(new GridBagLayout());
		JLabel fixedLabel = new JLabel("degrees");
		UITools.addComponent(fixedArea, fixedLabel, 0, 0, 1, 1, 1, 1,
				0, 2);
		UITools.addComponent(fixedArea, directionField, 1, 0, 1, 1, 100, 100,
				2, 2);
		return fixedArea;
	}

	private JPanel buildParallelPanel(Iterable<ScriptoriumPoint> drawingPoints) {
		JPanel parallelArea = new JPanel(new GridBagLayout());
		JLabel parallelLabel = new JLabel("parallel to");
		UITools.addComponent(parallelArea, parallelLabel, 0, 0, 1, 1, 1, 1,
				0, 2);

		JPanel parallelChoice = new JPanel(new GridBagLayout());
		int position = 0;
		for (ScriptoriumPoint point : drawingPoints) {
			PointCheckBox checkBox = new PointCheckBox(point);
			checkBoxes.add(checkBox);
			PointsListener listener = new PointsListener(checkBox,
					selectedPoints, this);
			checkBox.addActionListener(listener);
			UITools.addComponent(parallelChoice, checkBox, 1, position, 1, 1,
					100, 1, 2,
					2);
			position++;
		}
		UITools.addComponent(parallelArea, parallelChoice, 1, 0, 1, 1, 100,
				100, 1, 2);
		return parallelArea;
	}

	/**
	 * Text in the angle field takes priority: it is parsed as degrees even if points are also
	 * checked. An empty field means the direction must come from the checked points.
	 */
	public LineDirection getLineDirection() throws InvalidValueException {
		String text = directionField.getText();
		LineDirection lineDirection;
		if (text.isEmpty()) {
			if (!directionPoints) {
				throw new InvalidValueException(
						"an angle value should be selected");
			}
			// Both a single checked point and three or more are rejected.
			if (selectedPoints.size() != 2) {
				throw new InvalidValueException(
						"an angle value or two points should be selected");
			}
			// The two references reach ParallelLineDirection in the list's iteration order.
			Iterator<ScriptoriumPoint> iterator = selectedPoints.iterator();
			PointReference firstPointReference = iterator.next()
					.getReference();
			PointReference secondPointReference = iterator.next()
					.getReference();
			lineDirection = new ParallelLineDirection(firstPointReference,
					secondPointReference);
		} else {
			lineDirection = getFixedLineDirection();
		}
		return lineDirection;
	}

	public FixedLineDirection getFixedLineDirection()
			throws InvalidValueException {
		String text = directionField.getText();
		double degrees;
		try {
			degrees = Double.parseDouble(text);
		} catch (NumberFormatException exc) {
			// Any text Double.parseDouble rejects, such as "abc" or "12,5", becomes an
			// InvalidValueException that carries the raw text.
			throw new InvalidValueException("<" + text
					+ "> is not a valid direction");
		}
		// Converts degrees to a unit vector, for example 0 gives (1, 0), 90 gives (about 6e-17,
		// 1), and 45 gives (0.7071, 0.7071).
		double radiants = degrees * Math.PI / 180.0;
		return new FixedLineDirection(Math.cos(radiants), Math.sin(radiants));
	}

	@Override
	public void enableFields() {
		int count = selectedPoints.size();
		// The angle field is editable only while no point is checked.
		directionField.setEnabled(count == 0);
		// While the angle field holds text, every box is shown unchecked and disabled, but
		// selectedPoints itself is left unchanged.
		boolean parallelEnabled = directionField.getText().isEmpty();
		for (PointCheckBox checkBox : checkBoxes) {
			ScriptoriumPoint point = checkBox.getPoint();
			boolean checkBoxSelected = selectedPoints.contains(point);
			checkBox.setSelected(parallelEnabled && checkBoxSelected);
			// With two points checked, the unchecked boxes are disabled so a third cannot be
			// added. The two checked boxes stay enabled so they can be unchecked.
			boolean checkBoxEnabled = count < 2 || checkBoxSelected;
			checkBox.setEnabled(parallelEnabled && checkBoxEnabled);
		}
	}
}
