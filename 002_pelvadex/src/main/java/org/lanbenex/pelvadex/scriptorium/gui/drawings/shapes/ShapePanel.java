/*
 * A Swing form for creating one shape of a drawing held by a DrawingDirector, or for editing an
 * existing one. The constructor loads the localized captions, builds and lays out the widgets, and
 * then adds one check box for each shape attribute named in the preferences. setup must run before
 * the panel is used: it binds the director, fills the fields with defaults or with the stored
 * shape's values, and gives the shape's point references to the points area. Changes in the combo
 * boxes go through actionPerformed, which shows or hides fields and converts label offsets.
 * okAction checks the typed numbers, then updates the stored shape or builds and adds a new one,
 * and copies every field into it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelAnchorType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelRotationType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeVisitor;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.CharRotationRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.labels.LabelField;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointReferencesArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStyle;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.EnumComboBox;
import org.lanbenex.pelvadex.ui.GenericListModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Panel for creating or editing a shape.
 */
public class ShapePanel extends ScriptoriumPanel<ScriptoriumShape>
implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private DrawingDirector director;
	/**
	 * Kept from setup; okAction and switchLabelPosition use it to choose between updating
	 * director.getShape(index) and treating the form as a new shape.
	 */
	private int index; // index of the shape, or negative for a new one

	private LabelField labelField;
	private EnumComboBox<LabelAnchorType> anchorTypeMenu;
	private JTextField anchorXField;
	private JTextField anchorYField;
	private JTextField angleRotationField;
	private LabelRotationArea labelRotationArea;
	private EnumComboBox<CharRotation> charRotationMenu;
	private JTextField charInterspaceField;
	
	private JComboBox<?> shapeTypeMenu;
	private JCheckBox circleBox;
	private JCheckBox arcOnlyBox;
	private JComboBox<ScriptoriumStyle> styleMenu;
	private JCheckBox visibleBox;
	
	private JLabel circleLabel;
	private JLabel arcOnlyLabel;
	/**
	 * Maps each attribute name from the preferences to its check box; the same keys are read from
	 * and written to the shape's attribute values.
	 */
	private Map<String, JCheckBox> attributes;
	
	private String labelString;
	private String anchorTypesString;
	private String anchorXFieldString;
	private String anchorYFieldString;
	private String labelRotationString;
	private String charRotationString;
	private String charInterspaceString;
	private String shapeTypeString;
	private String circleString;
	private String arcOnlyString;
	private String styleString;
	private String visibleString;
	private String pointsListString;
	private String computedValuesString;
	/**
	 * Held in the same order as the items of shapeTypeMenu, so a menu index can be used directly
	 * as an index into this list.
	 */
	private List<ShapeGUI> shapeGUIs;
	private EditionNodeRenderer renderer;
	private PointReferencesArea pointsArea;

	/**
	 * The anchor type that the X/Y offset fields currently refer to; switchLabelPosition converts
	 * the offsets from this type to the newly chosen one and then updates it.
	 */
	private LabelAnchorType oldAnchorType;

	private JLabel charInterspaceLabel;
	private ComputedValuesArea computedValuesArea;
	
	private ScriptoriumFrame<?> frame;
	
	/**
	 * True between a setup with a negative index and the next setup; only then do the char
	 * rotation and style menus rewrite the char interspace field.
	 */
	private boolean newShape;
	
	/**
	 * Default char interspace for a new shape, a tenth of the selected style's label font size,
	 * reset to 0 by setup.
	 */
	private double newShapeCharInterspace;

	private String labelPositionString;
	
	public ShapePanel(final List<ShapeGUI> shapeGUIs,
	                  final ScriptoriumFrame<?> frame) {
		this.frame = frame;
		// Must run before any widget is built, because every caption below comes from the strings
		// it fills.
		initLocale();
		final JLabel labelLabel = new JLabel(labelString,
		                                      SwingConstants.RIGHT);
		final JLabel charRotationLabel = new JLabel(charRotationString,
				                                         SwingConstants.RIGHT);
		charInterspaceLabel = new JLabel(charInterspaceString,
                                              SwingConstants.RIGHT);
		final JLabel typeLabel = new JLabel(shapeTypeString,
		                                     SwingConstants.RIGHT);
		circleLabel = new JLabel(circleString,
		                          SwingConstants.RIGHT);
		arcOnlyLabel = new JLabel(arcOnlyString,
		                           SwingConstants.RIGHT);
		final JLabel visibleLabel = new JLabel(visibleString,
		                                        SwingConstants.RIGHT);
		final JLabel styleLabel = new JLabel(styleString,
		                                      SwingConstants.RIGHT);
		
		final Preferences preferences = Preferences.getInstance();
		final int fontSize =
			preferences.getInteger("text_fields_font_size");
		final Color editableBgColor =
			preferences.getColor("text_fields_editable_bg_color");
		labelField = new LabelField(this, fontSize, editableBgColor, frame);
		final LabelAnchorTypeRenderer anchorRenderer =
		new LabelAnchorTypeRenderer();
		anchorTypeMenu = new EnumComboBox<LabelAnchorType>(LabelAnchorType.class,
		                                                   anchorRenderer);
		anchorTypeMenu.addActionListener(this);
		angleRotationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		labelRotationArea = new LabelRotationArea(angleRotationField);
		labelRotationArea.
		setBorder(new TitledBorder(new LineBorder(Color.BLACK), labelRotationString));
		anchorXField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		anchorYField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		final CharRotationRenderer charRotationRenderer = new CharRotationRenderer();
		charRotationMenu = new EnumComboBox<CharRotation>(CharRotation.class,
		                                                   charRotationRenderer);
		charRotationMenu.addActionListener(this);
		charInterspaceField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		this.shapeGUIs = shapeGUIs;
		// The menu items come from the list as an array, so item i is shapeGUIs.get(i); okAction
		// and isEllipseByPointsItemSelected depend on this.
		shapeTypeMenu = new JComboBox<Object>(this.shapeGUIs.toArray(new ShapeGUI[this.shapeGUIs.size()]));
		shapeTypeMenu.addActionListener(this);
		
		circleBox = new JCheckBox();
		arcOnlyBox = new JCheckBox();
		visibleBox = new JCheckBox();
		styleMenu = new JComboBox<ScriptoriumStyle>();
		styleMenu.addActionListener(this);

		initPointsArea();
		initComputedValues();
		
		// Rows 0 to 16 hold the fixed widgets, and the attribute rows added by initShapeAttributes
		// continue from row 17. GridBagLayout gives the unused row numbers no height.
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, labelLabel, 0, 0, 1, 1,
		                          1, 1, 2, 2);
		UITools.addComponent(this, labelField, 1, 0, 1, 1,
		                          1, 1, 2, 2);
		UITools.addComponent(this, typeLabel, 0, 1, 1, 1,
		                         1, 1, 2, 2);
		UITools.addComponent(this, shapeTypeMenu, 1, 1, 1, 1,
		                            100, 1, 2, 2);
		UITools.addComponent(this, circleLabel, 0, 2, 1, 1,
		                           1, 1, 2, 2);
		UITools.addComponent(this, circleBox, 1, 2, 1, 1,
		                         100, 1, 0, 2);
		UITools.addComponent(this, arcOnlyLabel, 0, 3, 1, 1,
		                            1, 1, 2, 2);
		UITools.addComponent(this, arcOnlyBox, 1, 3, 1, 1,
		                          100, 1, 0, 2);
		
		final JPanel labelPositionPanel = buildLabelPositionPanel();
		UITools.addComponent(this, labelPositionPanel, 0, 4, 2, 1,
				      100, 100, 1, 2);
		UITools.addComponent(this, labelRotationArea, 0, 7, 2, 1,
              		  100, 100, 1, 2);
		UITools.addComponent(this, charRotationLabel, 0, 11, 1, 1,
		                           1, 1, 2, 2);
		UITools.addComponent(this, charRotationMenu, 1, 11, 1, 1,
		                            100, 1, 2, 2);
		UITools.addComponent(this, charInterspaceLabel, 0, 12, 1, 1,
                1, 1, 2, 2);
		UITools.addComponent(this, charInterspaceField, 1, 12, 1, 1,
                100, 1, 2, 2);
		UITools.addComponent(this, styleLabel, 0, 13, 1, 1,
		                      1, 1, 2, 2);
		UITools.addComponent(this, styleMenu, 1, 13, 1, 1,
		                         100, 1, 2, 2);
		UITools.addComponent(this, visibleLabel, 0, 14, 1, 1,
		                          1, 1, 2, 2);
		UITools.addComponent(this, visibleBox, 1, 14, 1, 1,
		                        100, 1, 2, 2);
		UITools.addComponent(this, pointsArea, 0, 15, 2, 1,
		                         100, 100, 1, 2);
		UITools.addComponent(this, computedValuesArea, 0, 16, 2, 1,
                100, 100, 1, 2);
		// Runs last, so the attribute rows are placed below the computed values area.
		initShapeAttributes();
	}
	
	/**
	 * Builds the titled sub-panel with the anchor type menu and the two offset fields; its rows 4
	 * to 6 belong to its own grid, not to this panel's grid.
	 */
	private JPanel buildLabelPositionPanel() {
		final JLabel anchorTypeMenuLabel = 
			new JLabel(anchorTypesString,
		                                      SwingConstants.RIGHT);
		final JLabel anchorXLabel = 
    		new JLabel(anchorXFieldString,
                         SwingConstants.RIGHT);
		final JLabel anchorYLabel = 
    		new JLabel(anchorYFieldString,
                         SwingConstants.RIGHT);
		final JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new TitledBorder(new LineBorder(Color.BLACK),
                labelPositionString));
		UITools.addComponent(panel, anchorTypeMenuLabel, 0, 4, 1, 1,
                0, 0, 2, 2);
		UITools.addComponent(panel, anchorTypeMenu, 1, 4,
				1, 1, 100, 1, 2, 2);
		UITools.addComponent(panel, anchorXLabel, 0, 5, 1, 1,
                0, 0, 2, 2);
		UITools.addComponent(panel, anchorXField, 1, 5, 1, 1,
                100, 1, 2, 2);
		UITools.addComponent(panel, anchorYLabel, 0, 6, 1, 1,
                0, 0, 2, 2);
		UITools.addComponent(panel, anchorYField, 1, 6, 1, 1,
                100, 1, 2, 2);
		return panel;
	}

	/**
	 * Adds a check box for each shape attribute declared in the preferences,
	 * numbered from 1 until no further name is found.
	 */
	private void initShapeAttributes() {
		attributes = new HashMap<String, JCheckBox>();
		final Preferences preferences = Preferences.getInstance();
		while (true) { 
			// The next number comes from the map size, so the names must be distinct; a repeated
			// name replaces its entry, and the size, and with it the number, does not grow.
			final int attrIndex = attributes.size() + 1;
			final String name =  
				preferences.getString("shape_attribute_name_" + attrIndex);
			if (name == null) {
				break;
			}
			final String labelLabelString =
				preferences.getString("shape_attribute_label_" + attrIndex);
			final JLabel label = new JLabel(labelLabelString);
			final JCheckBox attribute = new JCheckBox();
			// Attribute rows start at grid row 17 (16 + 1), one row per attribute.
			UITools.addComponent(this, label, 0, 16 + attrIndex, 1, 1,
					1, 1, 2, 2);
			UITools.addComponent(this, attribute, 1, 16 + attrIndex, 1, 1,
					100, 1, 2, 2);
			attributes.put(name, attribute);
		}
	}

	/**
	 * The renderer starts with OntologyInitialiser.NULL and only receives the drawing's points
	 * later, in setup.
	 */
	private void initPointsArea() {
       pointsArea = new PointReferencesArea(this);
       renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
       pointsArea.setCellRenderer(renderer);
       Border border = new LineBorder(Color.BLACK);
       border = new TitledBorder(border, pointsListString);
       pointsArea.setBorder(border);
	}
	
	private void initComputedValues() {
        computedValuesArea = new ComputedValuesArea();
        Border border = new LineBorder(Color.BLACK);
        border = new TitledBorder(border, computedValuesString);
        computedValuesArea.setBorder(border);
	}

	/**
	 * The catalog is chosen by the runtime class name and the "locale" preference, so a subclass
	 * loads its own catalog.
	 */
	private void initLocale() {
		final MessageCatalog catalog = new MessageCatalog();
		final Preferences preferences = Preferences.getInstance();
		final String locale = preferences.getProperty("locale");
		final Class<? extends ShapePanel> panelClass = getClass();
		final String className = panelClass.getName();
		catalog.loadCatalog(className, locale);
		labelString = catalog.translate("name");
		shapeTypeString = catalog.translate("shapeType");
		circleString = catalog.translate("circle");
		arcOnlyString = catalog.translate("arcOnly");
		labelPositionString = catalog.translate("labelPosition");
		anchorTypesString = catalog.translate("anchorTypesMenu");
		anchorXFieldString = catalog.translate("anchorXField");
		anchorYFieldString = catalog.translate("anchorYField");
		labelRotationString = catalog.translate("labelRotation");
		charRotationString = catalog.translate("charRotation");
		charInterspaceString = catalog.translate("charInterspace");
		styleString = catalog.translate("style");
		visibleString = catalog.translate("visible");
		pointsListString = catalog.translate("pointsList");
		computedValuesString = catalog.translate("computedValues");
	}
	
	/**
	 * Fills the fields for a new shape or for an already existing shape to update.
	 * @param director provides the styles, the points and the shapes
	 * @param index the position of the shape in director or less than 0 for a new one
	 */
	public void setup(final DrawingDirector director, final int index) {
		// The director is stored before any selection is made below, because changing a menu's
		// selection can reach actionPerformed, and its handlers read the director.
		this.director = director;
		reloadStyles();
		final List<PointReference> references;
		// Set before setNewShape or setExistingShape run, so that switchLabelPosition, when the
		// anchor menu is reset, sees whether the shape is new.
		this.index = index;
		if (index < 0) {
			references = setNewShape();
			newShape = true;
			newShapeCharInterspace = 0;
		} else {
			references = setExistingShape(index);
			newShape = false;
		}
		// The renderer receives the drawing's current points so the list can display each point
		// reference against them.
		Iterable<ScriptoriumPoint> points = this.director.getPoints();
		renderer.setDrawingPoints(points);
		final GenericSelectionModel<PointReference> pointsReferences =
			new DefaultGenericSelectionModel<PointReference>(references);
		pointsArea.setup(pointsReferences, this.director);
		// Runs after the type menu has been set, so the ellipse-only check boxes match the
		// selected type.
		updateFields();
	}

	/**
	 * Resets every field to its default for a new shape and returns an empty list of point
	 * references.
	 */
	private List<PointReference> setNewShape() {
		labelField.setText("");
		// Set before the anchor menu is reset, so the action event from the next line finds the
		// same type in switchLabelPosition and does not convert the offsets.
		oldAnchorType = LabelAnchorType.values()[0];
		anchorTypeMenu.setSelectedIndex(0);
		anchorXField.setText("0");
		anchorYField.setText("0");
		angleRotationField.setText("0");
		// A new shape starts with no label rotation type; okAction then skips the angle check, and
		// setLabelRotationData sets no type.
		labelRotationArea.setSelectedItem(null);
		charRotationMenu.setSelectedItem(CharRotation.NORMAL);
		shapeTypeMenu.setEnabled(true);
		shapeTypeMenu.setSelectedIndex(0);
		for (JCheckBox entry: this.attributes.values()) {
			entry.setSelected(false);
		}
		circleBox.setSelected(false);
		arcOnlyBox.setSelected(false);
		visibleBox.setSelected(true);
		styleMenu.setEnabled(true);
		GenericListModel<ScriptoriumStyle> styles = director.getStylesModel();
		// Selecting index 0 in an empty style model is not allowed, so the selection is made only
		// when there is at least one style.
		if (styles.getSize() > 0) {
			styleMenu.setSelectedIndex(0);
		}
		final String newShapeCharInterspaceString = String.valueOf(newShapeCharInterspace);
		charInterspaceField.setText(newShapeCharInterspaceString);
		final List<PointReference> references = new ArrayList<PointReference>();
		return references;
	}

	/**
	 * Copies the values of the shape at index into the fields and returns its point references for
	 * the points area.
	 */
	private List<PointReference> setExistingShape(final int index) {
		final ScriptoriumShape shape = director.getShape(index);
		AbstractShape<?> innerShape = shape.getShape();
		labelField.setText(innerShape.getLabel());
		// Selects the menu entry whose element name matches the shape's; the menu is then
		// disabled, so an existing shape's type cannot be changed.
		for (ShapeGUI shapeGUI: shapeGUIs) {
			final String elementName = shapeGUI.getElementName();
			final String innerElementName = innerShape.getElementName();
			if (elementName.equals(innerElementName)) {
				shapeTypeMenu.setSelectedItem(shapeGUI);
			}
		}
		shapeTypeMenu.setEnabled(false);
		Style style = new ScriptoriumStyle();
		final String styleName = innerShape.getStyleName();
		// A stored style name selects that style from the director; otherwise the first style in
		// the menu is selected.
		if (styleName != null) {
			style = director.getStyle(styleName);
			styleMenu.setSelectedItem(style);
		} else {
			styleMenu.setSelectedIndex(0);
			style = director.getSelectedStyle();
		}
		oldAnchorType = innerShape.getLabelAnchorType();
		anchorTypeMenu.setSelectedItem(oldAnchorType);
		Point2D relativeP = innerShape.getLabelPosition();
		double relativeX = relativeP.getX();
		anchorXField.setText(String.valueOf(relativeX));
		double relativeY = relativeP.getY();
		anchorYField.setText(String.valueOf(relativeY)); 
		int labelRotation = innerShape.getLabelRotation();
		angleRotationField.setText(String.valueOf(labelRotation));
		LabelRotationType rotationType = innerShape.getLabelRotationType();
		labelRotationArea.setSelectedItem(rotationType);
		CharRotation charRotation = innerShape.getCharRotation();
		charRotationMenu.setSelectedItem(charRotation);
		double charInterspace = innerShape.getCharInterspace();
		charInterspaceField.setText(String.valueOf(charInterspace)); 
		visibleBox.setSelected(innerShape.isVisible());
		// Only when the shape has an EllipseByPoints are the circle and arc-only boxes loaded;
		// otherwise they keep their earlier state and stay hidden, as updateFields hides them for
		// other types.
		EllipseByPoints ellipse = shape.getEllipseByPoints();
		if (ellipse != null) {
			arcOnlyBox.setSelected(ellipse.isArcOnly());
			circleBox.setSelected(ellipse.isCircle());
		}
		for (String key: this.attributes.keySet()) {
			JCheckBox value = this.attributes.get(key);
			boolean innerValue = innerShape.getShapeAttributeValue(key);
			value.setSelected(innerValue);
		}
		final List<PointReference> references = innerShape.getPointReferences();
		return references;
	}

	/**
	 * The menu's model is the director's styles model, so selecting a style in the menu acts on
	 * the director's model.
	 */
	private void reloadStyles() {
		final GenericSelectionModel<ScriptoriumStyle> styles = director.getStylesModel();
		styleMenu.setModel(styles);
	}
	
	/**
	 * Shows the circle and arc-only rows only for the ellipse-by-points type and clears the
	 * computed values. If the director has a selected shape, ShapeFieldsVisitor visits that shape
	 * with this panel and the drawing's points. The visited shape is the director's selected one,
	 * not necessarily director.getShape(index).
	 */
	private void updateFields() {
		final boolean isEllipseByPoints = isEllipseByPointsItemSelected();
		setEllipseByPointsFieldsVisible(isEllipseByPoints);
		computedValuesArea.reset();
		ScriptoriumShape selectedShape = director.getSelectedShape();
		if (selectedShape == null) {
			return;
		}
		final Iterable<ScriptoriumPoint> points = director.getPoints();
		final ShapeVisitor visitor = new ShapeFieldsVisitor(this, points);
		AbstractShape<?> shape = selectedShape.getShape();
		shape.accept(visitor);
	}

	/**
	 * Relies on the menu having a selection; the selected index is used to read shapeGUIs, whose
	 * order matches the menu items.
	 */
	private boolean isEllipseByPointsItemSelected() {
		final int shapeIndex = shapeTypeMenu.getSelectedIndex();
		final ShapeGUI selectedShapeGUI = shapeGUIs.get(shapeIndex);
		final String ellipseName = ComponentType.ELLIPSE_BY_POINTS.getName();
		final String shapeName = selectedShapeGUI.getElementName();
		final boolean isEllipseByPoints = shapeName.equals(ellipseName);
		return isEllipseByPoints;
	}

	private void setEllipseByPointsFieldsVisible(boolean visible) {
		circleBox.setVisible(visible);
		arcOnlyBox.setVisible(visible);
		circleLabel.setVisible(visible);
		arcOnlyLabel.setVisible(visible);
	}
	
	/**
	 * Shows the interspace row only for OBLIQUE char rotation. For a new shape it also fills in
	 * the style-based default, for example 1.2 for a 12-point label font.
	 */
	private void setVisibleCharInterspaceField() {
		final int charRotationIndex = charRotationMenu.getSelectedIndex();
		// The menu index is turned into a constant through CharRotation.values(), so the menu must
		// list the constants in declaration order.
		final CharRotation charRotation = CharRotation.values()[charRotationIndex];
		final boolean isOblique = charRotation == CharRotation.OBLIQUE;
		if (isOblique && newShape) { 
			updateCharInterspaceField();
		}
		charInterspaceLabel.setVisible(isOblique);
		charInterspaceField.setVisible(isOblique);
	}
	
	private void updateCharInterspaceField() {
		newShapeCharInterspace = getNewShapeCharInterspace();
		final String charInterspace = String.valueOf(newShapeCharInterspace);
		charInterspaceField.setText(charInterspace);
	}
	
	@Override
	public boolean okAction() {
		boolean ok = true;
		// The typed numbers are checked before a new shape is added to the director or an existing
		// one is changed; a failed check shows its message and keeps the frame open.
		if (!checkDoubleField(anchorXField.getText(), anchorXFieldString).ok
				|| !checkDoubleField(anchorYField.getText(), anchorYFieldString).ok
				|| !checkDoubleField(charInterspaceField.getText(), charInterspaceString).ok) {
			return false;
		}
		// The angle field is checked only for an EXPLICIT rotation, because any other type stores
		// a rotation of 0 and ignores the field.
		if (LabelRotationType.EXPLICIT.equals(labelRotationArea.getSelectedItem())
				&& !checkIntField(angleRotationField.getText(), labelRotationString).ok) {
			return false;
		}
		final AbstractShape<?> innerShape;
		// An existing shape takes its point references from the points area model, so edits made
		// in that list are written back here.
		if (index >= 0) {
			final Iterable<PointReference> points = pointsArea.getModel();
			final ScriptoriumShape shape = director.getShape(index);
			innerShape = shape.getShape();
			innerShape.setPoints(points);
		} else { // create a new shape
			final int selectedIndex = shapeTypeMenu.getSelectedIndex();
			final ShapeGUI shapeGUI = shapeGUIs.get(selectedIndex);
			final String selectedType = shapeGUI.getElementName();
			// Selects a concrete class by comparing the chosen entry's element name with each
			// ComponentType name; a name with no match throws and nothing is added.
			if (selectedType.equals(ComponentType.ARC.getName())) {
				innerShape = new Arc();
			} else if (selectedType.equals(ComponentType.BEZIER.getName())) {
				innerShape = new Bezier();
			} else if (selectedType.equals(ComponentType.CIRCLE_BY_CENTER.getName())) {
				innerShape = new CircleByCenter();
			} else if (selectedType.equals(ComponentType.CIRCLE_BY_POINTS.getName())) {
				innerShape = new CircleByPoints();
			} else if (selectedType.equals(ComponentType.CIRCLE_BY_APPROXIMATION.getName())) {
				innerShape = new CircleByApproximation();
			} else if (selectedType.equals(ComponentType.ELLIPSE.getName())) {
				innerShape = new Ellipse();
			} else if (selectedType.equals(ComponentType.ELLIPSE_BY_POINTS.getName())) {
				innerShape = new EllipseByPoints();
			} else if (selectedType.equals(ComponentType.LINE.getName())) {
				innerShape = new Line();
			} else if (selectedType.equals(ComponentType.SEGMENT.getName())) {
				innerShape = new Segment();
			} else { // should not happen
				throw new RuntimeException("unknown shape type: " + selectedType);
			}
			
			// The new shape is added to the director before its fields are set; the following
			// steps change that same object.
			director.addShape(innerShape);
			director.setSelectMode(false);
		}
		// The copy order is label, anchor and offsets, rotation, style, visibility, ellipse flags,
		// then attributes; the offset and interspace texts were checked above, so their parsing
		// below is reached only after checkDoubleField reported ok.
		final String name = labelField.getText();
		innerShape.setLabel(name);
		setLabelCoordinates(innerShape);
		setLabelRotationData(innerShape);
		setStyle(innerShape);
		innerShape.setVisible(visibleBox.isSelected());
		if (innerShape instanceof EllipseByPoints) {
			EllipseByPoints ellipse = (EllipseByPoints) innerShape;
			ellipse.setArcOnly(arcOnlyBox.isSelected());
			ellipse.setCircle(circleBox.isSelected());
		}
		for (Map.Entry<String, JCheckBox> entry: attributes.entrySet()) {
			String key = entry.getKey();
			JCheckBox value = entry.getValue();
			boolean selected = value.isSelected();
			innerShape.setShapeAttributeValue(key, selected);
		}
		// Only the early returns above give false; once the checks pass, the method returns true.
		return ok;
	}

	/**
	 * Copies the label rotation and char rotation fields into the shape.
	 * @param innerShape the shape to update
	 * @return false if no rotation type is selected or the explicit angle is invalid
	 */
	private boolean setLabelRotationData(final AbstractShape<?> innerShape) {
		boolean ok;
		final LabelRotationType rotationType = labelRotationArea.getSelectedItem();
		// With no rotation type selected, the type is left unchanged, but the else branch below
		// still sets the rotation to 0, because EXPLICIT.equals(null) is false.
		ok = rotationType != null;
		if (ok) {
			innerShape.setLabelRotationType(rotationType);
		}
		if (LabelRotationType.EXPLICIT.equals(rotationType)) {
			final String labelRotationText = angleRotationField.getText();
			final DefaultPanel<ScriptoriumShape>.CheckIntField checkLabelRotation =
				checkIntField(labelRotationText,
						labelRotationString);
			ok = checkLabelRotation.ok;
			if (ok) {
				innerShape.setLabelRotation(checkLabelRotation.value);
			}
		} else {
			innerShape.setLabelRotation(0);
		}
		final int selectedIndex = charRotationMenu.getSelectedIndex();
		// Index into values(), relying on the menu listing the constants in declaration order, as
		// in setVisibleCharInterspaceField.
		final CharRotation charRotation = CharRotation.values()[selectedIndex];
		innerShape.setCharRotation(charRotation);
		final String charInterspaceText = charInterspaceField.getText();
		// TODO test validity
		final double charInterspace = Double.parseDouble(charInterspaceText);
		innerShape.setCharInterspace(charInterspace);
		return ok;
	}

	/**
	 * Reads the style from the director, not from the menu, and stores only the style's name; with
	 * no selected style the name becomes an empty string.
	 */
	private void setStyle(final AbstractShape<?> innerShape) {
		final ScriptoriumStyle selectedStyle = director.getSelectedStyle();
		if (selectedStyle == null) {
			innerShape.setStyleName("");
		} else {
			String styleName = selectedStyle.getName();
			innerShape.setStyleName(styleName);
		}
	}

	/**
	 * The X and Y values are offsets from the chosen anchor, not absolute positions, as
	 * convertLabelCoordinates shows.
	 */
	private void setLabelCoordinates(final AbstractShape<?> innerShape) {
		int anchorTypeIndex = anchorTypeMenu.getSelectedIndex();
		LabelAnchorType newAnchorType =
			LabelAnchorType.values()[anchorTypeIndex];
		innerShape.setLabelAnchorType(newAnchorType);
		String labelX = anchorXField.getText();
		// TODO test validity
		double insertedX = Double.parseDouble(labelX);
		String labelY = anchorYField.getText();
		// TODO test validity
		double insertedY = Double.parseDouble(labelY);
		Point2D point = new Point2D.Double(insertedX, insertedY);
		innerShape.setLabelPosition(point);
	}
	
	/**
	 * Converts the label coordinates so that the label stays in place
	 * when the anchor type changes.
	 */
	private void switchLabelPosition() {
		int anchorTypeIndex = anchorTypeMenu.getSelectedIndex();
		LabelAnchorType newAnchorType =
			LabelAnchorType.values()[anchorTypeIndex];
		if ((newAnchorType == oldAnchorType)) {
			return;
		}
		final String anchorXText = anchorXField.getText();
		// An empty field counts as 0, so clearing the offsets and then switching the anchor
		// changes nothing except the remembered type.
		final String labelX = anchorXText.isEmpty()? "0" : anchorXText;
		final String anchorYText = anchorYField.getText();
		final String labelY = anchorYText.isEmpty()? "0" : anchorYText;
		// TODO test validity
		final double oldX = Double.parseDouble(labelX);
		// TODO test validity
		final double oldY = Double.parseDouble(labelY);
		// A zero offset is left as it is, as are the offsets of a new shape, which is not stored
		// in the director yet; the remembered anchor type still follows the menu.
		if (((oldX == 0) && (oldY == 0)) || (index < 0)) {
			oldAnchorType = newAnchorType;
			return;
		}
		final ScriptoriumShape shape = director.getShape(index);
		final AbstractShape<?> innerShape = shape.getShape();
		// The director gives the absolute position of each anchor type for this shape; the offsets
		// are shifted so that anchor plus offset stays at the same point.
		final Point2D oldAnchor = director.getAnchorPosition(oldAnchorType, innerShape);
		final Point2D newAnchor = director.getAnchorPosition(newAnchorType, innerShape);
		final Point2D relativePoint = convertLabelCoordinates(oldAnchor, newAnchor, oldX, oldY);
		anchorXField.setText(String.valueOf(relativePoint.getX()));
		anchorYField.setText(String.valueOf(relativePoint.getY()));
		oldAnchorType = newAnchorType;
	}
	
	/**
	 * Keeps the absolute label point fixed: old anchor plus old offset equals new anchor plus new
	 * offset. For example, old anchor (10,20), new anchor (30,5) and old offset (2,3) give
	 * (2+10-30, 3+20-5) = (-18,18), and both pairs lead to (12,23).
	 */
	public static Point2D convertLabelCoordinates(final Point2D oldAnchor, final Point2D newAnchor,
			                                       final double oldX, final double oldY) {
		double oldAnchorX = oldAnchor.getX();
		double oldAnchorY = oldAnchor.getY();
		double newAnchorX = newAnchor.getX();
		double newAnchorY = newAnchor.getY();
		double newX = oldX + oldAnchorX - newAnchorX;
		double newY = oldY + oldAnchorY - newAnchorY;
		final Point2D relativePoint = new Point2D.Double(newX, newY);
		return relativePoint;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == shapeTypeMenu) {
			updateFields();
		} else if (source == anchorTypeMenu) {
			switchLabelPosition();
		} else if (source == charRotationMenu) {
			setVisibleCharInterspaceField();
		} else if (source == styleMenu && newShape) {
			newShapeCharInterspace = getNewShapeCharInterspace();
			updateCharInterspaceField();
		}
	}

	/**
	 * @return a tenth of the label font size of the selected style
	 */
	private double getNewShapeCharInterspace() {
		// The current index is selected again, which fires the menu's action event, before the
		// selected style is read from the director.
		final int styleIndex = styleMenu.getSelectedIndex();
		styleMenu.setSelectedIndex(styleIndex);
		Style style = director.getSelectedStyle();
		// When the director has no selected style, a DefaultStyle supplies the label font size.
		if (style == null) {
			style = new DefaultStyle();
		}
		final double fontSize =	style.getLabelFontSize();
		// The result is also stored in the field, so for example a font size of 10 gives 1.0.
		newShapeCharInterspace = fontSize / 10;
		return newShapeCharInterspace;
	}

	/**
	 * Appends one text entry to the computed values area, which updateFields clears before the
	 * visitor runs.
	 */
	public void addComputedValue(String firstFocus) {
		computedValuesArea.add(firstFocus);
	}

	/**
	 * Hides the frame given to the constructor without disposing of it.
	 */
	public void closeWindow() {
		frame.setVisible(false);
	}
	
	@Override
	public boolean closing() {
		labelField.closing();
		return super.closing();
	}
}
