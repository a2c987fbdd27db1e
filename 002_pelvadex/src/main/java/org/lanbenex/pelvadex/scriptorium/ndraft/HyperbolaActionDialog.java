/*
 * Non-modal dialog that gathers hyperbola parameters and hands them to the frame. The constructor
 * lays out a branch-count group, a center or fixed-point chooser that depends on whether exactly
 * two points were given, a passing-by chooser and the inherited limit-point panel. The radio
 * buttons update numBranches through itemStateChanged. Pressing ok runs actionPerformed, which
 * checks the choices, derives the center and vertices and calls addHyperbolaAction, disposing the
 * dialog only after that call returns.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.db.DataNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Dialog for the action of hyperbola creation
 */
public class HyperbolaActionDialog extends LimitPointsActionDialog implements ActionListener, ItemListener{

	private static final long serialVersionUID = 1L;

	private final NDraftDrawingFrame frame;
	private final List<ScriptoriumPoint> points;
	private final JCheckBox asymptotesCheckBox;
	/**
	 * Only one of centerHandler and fixedHandler is created: centerHandler when exactly two points
	 * are given, fixedHandler otherwise. actionPerformed branches on the same size test.
	 */
	private SingleButtonHandler centerHandler;
	private MultipleButtonHandler fixedHandler;
	private SingleButtonHandler passingByHandler;
	/**
	 * Set from the label of the selected radio button, so it holds 1, 2 or 4.
	 */
	private int numBranches;
	/**
	 * Index into points of the detected center; assigned only when more than two points are given.
	 */
	private int centerIndex;

	/**
	 * Constructor making defaults
	 * @param frame
	 * @param points
	 */
	public HyperbolaActionDialog(NDraftDrawingFrame frame,
			List<ScriptoriumPoint> points,
			Iterable<ScriptoriumPoint> drawingPoints){

		super();
		// Non-modal, so the drawing frame stays usable while the dialog is open.
		setModal(false);
		this.frame = frame;
		this.points = points;

		setSize(500, 600);
		setTitle("choose hyperbola parameters");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		asymptotesCheckBox = new JCheckBox("asymptotes");
		JPanel optionsArea = buildOptionsArea();
		UITools.addComponent(contentPane, optionsArea, 0, 0, 1, 1, 0, 0, 2, 2);

		JPanel centerArea;
		if (points.size()==2){
			centerHandler = new SingleButtonHandler();
			centerArea = new ChoosePointsArea(centerHandler, "center", this.points, false, true);
		} else {
			// in this case, a center must be found

			List<Point2D> points2D = GeometricHelper.extractPoint2D(points);
			// The index refers to points2D, which is built from points, and it is used below to
			// index points itself.
			centerIndex = GeometricHelper.findCenter(points2D);
			// now, building a proper list of labeled points
			final ScriptoriumPoint center = this.points.get(centerIndex);
			KeyExtractor<LabeledPoint, ScriptoriumPoint> extractor = new KeyExtractor<LabeledPoint, ScriptoriumPoint>(){

				@Override
				public LabeledPoint extract(final ScriptoriumPoint inputValue) {
					// Points equal to the detected center are labeled center, and the rest are
					// labeled vertex.
					LabeledPoint labeledPoint = new BasicLabeledPoint(inputValue, inputValue.equals(center)?"center":"vertex");
					return labeledPoint;
				}

			};
			List<LabeledPoint> labeledPoints = StructuresHelper.buildList(points, extractor);
			// With a maximum of 2, the handler calls setEnabled(false) once two points are
			// selected.
			fixedHandler = new MultipleButtonHandler(2);
			centerArea = new ChoosePointsArea(fixedHandler, "fixed points", labeledPoints, false, false);
		}
		UITools.addComponent(contentPane, centerArea, 0, 1, 1, 1, 100, 0, 1, 2);

		passingByHandler = new SingleButtonHandler();
		JPanel pointsArea = new ChoosePointsArea(passingByHandler, "passing by", drawingPoints, true, false);
		UITools.addComponent(contentPane, pointsArea, 0, 3, 1, 1, 100, 10, 1, 2);

		// Every drawing point is offered as a possible limit; actionPerformed later requires
		// exactly two of them.
		JScrollPane limitPointsArea = buildLimitsPanel(drawingPoints);
		UITools.addComponent(contentPane, limitPointsArea, 0, 4, 1, 1, 100, 10, 1, 2);

		JButton button = new JButton("ok");
		button.addActionListener(this);
		UITools.addComponent(contentPane, button, 0, 5, 1, 1, 100, 0, 3, 5);

	}

	/**
	 * Creates the panel for hyperbola options
	 * @return
	 */
	private JPanel buildOptionsArea(){
		JPanel optionsArea = new JPanel();
		LineBorder lineBorder = new LineBorder(Color.black);
		TitledBorder titledBorder = new TitledBorder(lineBorder, "branches");
		optionsArea.setBorder(titledBorder);
		optionsArea.setLayout(new GridBagLayout());
		// itemStateChanged parses each button's label as the branch count, so these labels must
		// stay integers.
		JRadioButton oneButton = new JRadioButton("1");
		oneButton.addItemListener(this);
		JRadioButton twoButton = new JRadioButton("2");
		twoButton.addItemListener(this);		
		JRadioButton fourButton = new JRadioButton("4");
		fourButton.addItemListener(this);
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(oneButton);
		buttonGroup.add(twoButton);
		buttonGroup.add(fourButton);
		// The listeners are attached before this call, so selecting the first button fires
		// itemStateChanged and numBranches starts at 1 instead of 0.
		oneButton.setSelected(true);
		UITools.addComponent(optionsArea, oneButton          , 1, 0, 1, 1, 0, 0, 0, 2);
		UITools.addComponent(optionsArea, twoButton         , 2, 0, 1, 1, 0, 0, 0, 2);
		UITools.addComponent(optionsArea, fourButton         , 3, 0, 1, 1, 0, 0, 0, 2);
		UITools.addComponent(optionsArea, asymptotesCheckBox, 4, 0, 1, 1, 0, 0, 0, 2);
		return optionsArea;
	}

	/**
	 * Method called when the main button is pressed
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		ScriptoriumPoint center, vertex1, vertex2;
		try{
			// Each check throws a DataNotFoundException, which the catch below turns into a
			// message while leaving the dialog open.
			ScriptoriumPoint passingBy = passingByHandler.getSelectedPoint();
			if (passingBy==null){
				throw new DataNotFoundException("you should select a passing by point");
			}
			List<ScriptoriumPoint> fixedPoints;
			if (points.size()==2){
				center = centerHandler.getSelectedPoint();
				// With two points and no center, both points are vertices. With a center chosen,
				// the other point is the only vertex and vertex2 stays null. In both cases
				// fixedPoints is an empty list.
				if (center==null){ // no center
					vertex1 = points.get(0);
					vertex2 = points.get(1);
				} else{
					vertex1 = getVertex(center);
					vertex2 = null;
				}
				fixedPoints = new ArrayList<ScriptoriumPoint>();
			} else{
				center = points.get(centerIndex);
				fixedPoints = fixedHandler.getSelectedPoints();
				if (fixedPoints.isEmpty()){
					throw new DataNotFoundException("you should select at least one fixed point");
				}
				// A single selected fixed point must be the center. With two selected, any pair is
				// accepted, and the vertices are still every point other than the center.
				if (fixedPoints.size()==1){
					ScriptoriumPoint fixedPoint = fixedPoints.get(0);
					if (fixedPoint.equals(center)){
						List<ScriptoriumPoint> vertices = getVertices(center);
						vertex1 = vertices.get(0);
						vertex2 = vertices.get(1);
					} else{
						throw new DataNotFoundException("you should select the center");
					}					
				} else{
					List<ScriptoriumPoint> vertices = getVertices(center);
					vertex1 = vertices.get(0);
					vertex2 = vertices.get(1);
				}
			}
			ScriptoriumPoint startPoint, endPoint;
			boolean asymptotes = asymptotesCheckBox.isSelected();
			// The first entry of limitPoints becomes the start and the second becomes the end.
			if (limitPoints.size()!=2){
				throw new DataNotFoundException(null, "exactly two limit points should be selected");
			}
			startPoint = limitPoints.get(0);
			endPoint = limitPoints.get(1);
			frame.addHyperbolaAction(numBranches, asymptotes, vertex1, vertex2, center, passingBy, fixedPoints, startPoint, endPoint);
			dispose();
		} catch(DataNotFoundException exc){
			// The dialog is not disposed, so the user can correct the choice and press ok again.
			JOptionPane.showMessageDialog(null, exc.getMessage());
		}

	}

	/**
	 * Returns the list of two vertices
	 * @param center
	 * @return
	 */
	private List<ScriptoriumPoint> getVertices(final ScriptoriumPoint center){
		// Maps the center to null and every other point to itself through
		// StructuresHelper.buildList.
		KeyExtractor<ScriptoriumPoint, ScriptoriumPoint> extractor = new KeyExtractor<ScriptoriumPoint, ScriptoriumPoint>(){

			@Override
			public ScriptoriumPoint extract(ScriptoriumPoint inputValue) {
				return inputValue.equals(center)?null:inputValue;
			}

		};
		return StructuresHelper.buildList(points, extractor);
	}

	/**
	 * Returns the vertex which is not the center
	 * @param center
	 * @return
	 */
	private ScriptoriumPoint getVertex(ScriptoriumPoint center){
		// Used only when exactly two points are given, where a single point differs from the
		// center.
		List<ScriptoriumPoint> vertices = getVertices(center);
		return vertices.get(0);
	}

	/**
	 * Implementation of the {@link ItemListener} interface
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// The cast holds because this listener is added only to the three branch radio buttons.
		// Deselection events are skipped, so only the newly chosen button sets numBranches.
		JRadioButton button = (JRadioButton) e.getSource();
		if (button.isSelected()){
			numBranches = Integer.parseInt(button.getText());
		}
	}

}
