/*
 * Edits one drawing point: its ids, coordinates, label, label rotation, character layout, label
 * area corners, style and visibility. The panel runs in one of two modes, fixed at construction.
 * With a frame it is standalone and shows every field. Without one it shows only id, subid, label,
 * style and visible, and watches the label field with a PointLabelListener. setup stores the
 * director and point and calls update, which fills the fields from the point or from defaults when
 * the point is null. okAction parses every numeric field and only then creates the point through
 * the director or updates the existing one.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.CharRotationRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.labels.LabelField;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.EnumComboBox;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class PointPanel
extends ScriptoriumPanel<ScriptoriumPoint>
implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by setup; update and okAction call it without a null check, so setup must run before
	 * either.
	 */
	private DrawingDirector director;
	/**
	 * Null while a new point is being entered; okAction replaces it with the point the director
	 * creates.
	 */
	private ScriptoriumPoint point;

	private JTextField idField;
	private JTextField subidField;
	private JTextField xField;
	private JTextField yField;
	private LabelField labelField;
	private JTextField labelRotationField;
	private EnumComboBox<CharRotation> charRotationMenu;
	private JTextField charInterspaceField;
	private JTextField llxField;
	private JTextField llyField;
	private JTextField urxField;
	private JTextField uryField;
	private JComboBox<ScriptoriumStyle> styleMenu;
	private JCheckBox visibleBox;
	private JButton resetButton;

	private String idString;
	private String subidString;
	private String xString;
	private String yString;
	private String labelString;
	private String labelAreaString;
	private String labelRotationString;
	private String charRotationString;
	private String charInterspaceString;
	private String llxString;
	private String llyString;
	private String urxString;
	private String uryString;
	private String resetString;
	private String resetTooltip;
	private String styleString;
	private String visibleString;

	/**
	 * A non-null frame is what makes the panel standalone (see isStandalone).
	 */
	private ScriptoriumFrame<?> frame;
	/**
	 * Created only in non-standalone mode, so it stays null in standalone mode; listenerIsChanging
	 * checks for that.
	 */
	private PointLabelListener pointLabelListener;
	/**
	 * Kept as a field, unlike the other labels, so updateCharInterspaceField can hide and show it
	 * together with its field.
	 */
	private JLabel charInterspaceLabel;

	public PointPanel(ScriptoriumFrame<?> frame) {

		// Must run first: the labels and the reset button below read the translated strings it
		// sets.
		this.initLocale();
		this.frame = frame;
		JLabel idLabel = new JLabel(this.idString,
				JLabel.RIGHT);
		JLabel subidLabel = new JLabel(this.subidString,
				JLabel.RIGHT);
		JLabel xLabel = new JLabel(this.xString,
				JLabel.RIGHT);
		JLabel yLabel = new JLabel(this.yString,
				JLabel.RIGHT);
		JLabel labelLabel = new JLabel(this.labelString,
				JLabel.RIGHT);
		JLabel labelRotationLabel = new JLabel(this.labelRotationString,
				JLabel.RIGHT);
		JLabel charRotationLabel = new JLabel(this.charRotationString,
				JLabel.RIGHT);
		this.charInterspaceLabel = new JLabel(this.charInterspaceString,
				JLabel.RIGHT);
		JLabel styleLabel = new JLabel(this.styleString,
				JLabel.RIGHT);
		JLabel visibleLabel = new JLabel(this.visibleString,
				JLabel.RIGHT);

		Preferences preferences = Preferences.getInstance();
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
		Color noneditableBgColor = preferences.getColor("text_fields_protected_bg_color");
		int fontSize = preferences.getInteger("text_fields_font_size");

		this.idField = Tools.setupTextField(
				this,
				fontSize,
				noneditableBgColor,
				frame);
		// The id is never typed by the user; it comes from the director for a new point or from
		// the point itself.
		this.idField.setEditable(false);
		this.subidField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.xField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.yField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.labelField = new LabelField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.labelRotationField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		CharRotationRenderer charRotationRenderer = new CharRotationRenderer();
		this.charRotationMenu = new EnumComboBox<CharRotation>(
				CharRotation.class,
				charRotationRenderer);
		// Every change of this menu reaches actionPerformed, which shows the interspace row only
		// for the oblique rotation.
		this.charRotationMenu.addActionListener(this);
		this.charInterspaceField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.llxField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.llyField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.urxField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.uryField = Tools.setupTextField(
				this,
				fontSize,
				editableBgColor,
				frame);
		this.resetButton = new JButton(this.resetString);
		this.resetButton.setToolTipText(this.resetTooltip);
		this.resetButton.addActionListener(this);
		this.styleMenu = new JComboBox<ScriptoriumStyle>();
		this.visibleBox = new JCheckBox();

		// Rows 0, 1, 4, 14 and 15 are filled in both modes. Rows 2, 3 and 6 to 9 are filled only
		// in standalone mode, and rows left empty take no space in a GridBagLayout.
		this.setLayout(new GridBagLayout());

		UITools.addComponent(
				this,
				idLabel,
				0, 0,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				this,
				this.idField,
				1, 0,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				this,
				subidLabel,
				0, 1,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				this,
				this.subidField,
				1, 1,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				this,
				labelLabel,
				0, 4,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				this,
				this.labelField,
				1, 4,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				this,
				styleLabel,
				0, 14,
				1, 1,
				1,
				1,
				2,
				2);
		UITools.addComponent(
				this,
				this.styleMenu,
				1, 14,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				this,
				visibleLabel,
				0, 15,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				this,
				this.visibleBox,
				1, 15,
				1, 1,
				100,
				1,
				2,
				2);
		// Coordinates, rotations, interspace and the label area are laid out only when the panel
		// has its own frame.
		if(this.isStandalone()) {
			UITools.addComponent(
					this,
					xLabel,
					0, 2,
					1, 1,
					0,
					0,
					2,
					2);
			UITools.addComponent(
					this,
					this.xField,
					1, 2,
					1, 1,
					100,
					1,
					2,
					2);
			UITools.addComponent(
					this,
					yLabel,
					0, 3,
					1, 1,
					0,
					0,
					2,
					2);
			UITools.addComponent(
					this,
					this.yField,
					1, 3,
					1, 1,
					100,
					1,
					2,
					2);
			UITools.addComponent(
					this,
					labelRotationLabel,
					0, 6,
					1, 1,
					0,
					0,
					2,
					2);
			UITools.addComponent(
					this,
					this.labelRotationField,
					1, 6,
					1, 1,
					100,
					1,
					2,
					2);
			UITools.addComponent(
					this,
					charRotationLabel,
					0, 7,
					1, 1,
					0,
					0,
					2,
					2);
			UITools.addComponent(
					this,
					this.charRotationMenu,
					1, 7,
					1, 1,
					100,
					1,
					0,
					2);
			UITools.addComponent(
					this,
					this.charInterspaceLabel,
					0, 8,
					1, 1,
					1,
					1,
					2,
					2);
			UITools.addComponent(
					this,
					this.charInterspaceField,
					1, 8,
					1, 1,
					100,
					1,
					2,
					2);
			// The label area box spans both columns of row 9.
			JPanel labelPositionPanel = this.buildLabelPositionPanel();
			UITools.addComponent(
					this,
					labelPositionPanel,
					0, 9,
					2, 1,
					100,
					100,
					1,
					2);
		}
		else {
			// Only the embedded panel tracks keystrokes in the label field; while the listener
			// reports a change in progress, update does nothing.
			this.pointLabelListener = new PointLabelListener();
			this.labelField.addKeyListener(this.pointLabelListener);
		}

		this.setBorder(new LineBorder(Color.BLACK));
		// Runs here with a null point, so in embedded mode the point-dependent fields start
		// disabled.
		this.enableFields();
	}

	/**
	 * Builds the titled box holding the four corner fields and the reset button. Its grid rows 9
	 * to 13 are counted inside this box, not inside the outer panel.
	 */
	private JPanel buildLabelPositionPanel() {
		JLabel llxLabel = new JLabel(this.llxString,
				JLabel.RIGHT);
		JLabel llyLabel = new JLabel(this.llyString,
				JLabel.RIGHT);
		JLabel urxLabel = new JLabel(this.urxString,
				JLabel.RIGHT);
		JLabel uryLabel = new JLabel(this.uryString,
				JLabel.RIGHT);

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new TitledBorder(new LineBorder(Color.BLACK),
				this.labelAreaString));
		UITools.addComponent(
				panel,
				llxLabel,
				0, 9,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				panel,
				this.llxField,
				1, 9,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				panel,
				llyLabel,
				0, 10,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				panel,
				this.llyField,
				1, 10,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				panel,
				urxLabel,
				0, 11,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				panel,
				this.urxField,
				1, 11,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				panel,
				uryLabel,
				0, 12,
				1, 1,
				0,
				0,
				2,
				2);
		UITools.addComponent(
				panel,
				this.uryField,
				1, 12,
				1, 1,
				100,
				1,
				2,
				2);
		UITools.addComponent(
				panel,
				this.resetButton,
				0, 13,
				2, 1,
				100,
				1,
				0,
				2);
		return panel;
	}

	/**
	 * Returns true exactly when a frame was given to the constructor.
	 */
	private boolean isStandalone() {
		boolean isStandalone = false;
		if(this.frame != null) {
			isStandalone = true;
		}
		return isStandalone;
	}

	/**
	 * Loads the catalog named after the runtime class and the locale preference, then reads every
	 * caption and tooltip the panel shows.
	 */
	protected void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		this.idString = catalog.translate("id");
		this.subidString = catalog.translate("subid");
		this.xString = catalog.translate("x");
		this.yString = catalog.translate("y");
		this.labelString = catalog.translate("label");
		this.labelRotationString = catalog.translate("labelRotation");
		this.charRotationString = catalog.translate("charRotation");
		this.charInterspaceString = catalog.translate("charInterspace");
		this.labelAreaString = catalog.translate("labelArea");
		this.llxString = catalog.translate("labelLLCornerX");
		this.llyString = catalog.translate("labelLLCornerY");
		this.urxString = catalog.translate("labelURCornerX");
		this.uryString = catalog.translate("labelURCornerY");
		this.resetString = catalog.translate("reset");
		this.resetTooltip = catalog.translate("resetTooltip");
		this.styleString = catalog.translate("style");
		this.visibleString = catalog.translate("visible");
	}

	public void setup(DrawingDirector director, ScriptoriumPoint point) {
		this.director = director;
		this.point = point;
		this.update();
	}

	/**
	 * Refreshes the fields after setup or when the director asks. Standalone mode reloads the
	 * style model; embedded mode registers this panel with the director and points the label
	 * listener at the current point. The style menu and visibility box lose this listener while
	 * they are filled, so selection changes made here do not reach actionPerformed. In embedded
	 * mode that method would otherwise write the old values straight back to the point. Removing
	 * the listener before each add keeps exactly one registration.
	 */
	public void update() {
		if(!this.listenerIsChanging()) {
			if(this.isStandalone()) {
				this.reloadStyles();
			}
			else {
				// Embedded mode only; the director must already be set.
				this.director.setPointPanel(this);
				this.pointLabelListener.setPoint(this.point, this.labelField);
			}
			this.enableFields();
			this.styleMenu.removeActionListener(this);
			this.visibleBox.removeActionListener(this);
			if(this.point == null) {
				this.setNewPoint();
			}
			else {
				this.setExistingPoint();
			}
			this.styleMenu.addActionListener(this);
			this.visibleBox.addActionListener(this);
		}
	}

	/**
	 * permet d'éviter que update() ne soit appelé pendant un changement de valeur
	 */
	private boolean listenerIsChanging() {
		// Only the embedded mode has a listener, so in standalone mode this always returns false.
		if(this.pointLabelListener != null
				&& this.pointLabelListener.isChanging()) {
			return true;
		}
		return false;
	}

	/**
	 * Fills defaults for a point that does not exist yet. The standalone frame shows the id the
	 * director will hand out; the embedded panel leaves the id blank.
	 */
	private void setNewPoint() {
		String id;
		if(this.isStandalone()) {
			// Asks the director for the id a new point would receive, so this needs a director in
			// standalone mode too.
			int newPointId = this.director.newPointId();
			id = String.valueOf(newPointId);
		}
		else {
			id = ""; // le point n'a pas encore d'id
		}
		this.idField.setText(id);
		this.subidField.setText("0");
		this.xField.setText("0.0");
		this.yField.setText("0.0");
		this.labelField.setText("");
		this.labelRotationField.setText("0");
		// The rotation menu keeps its listener during update, so this selection also hides the
		// interspace row through actionPerformed.
		this.charRotationMenu.setSelectedItem(CharRotation.NORMAL);
		this.charInterspaceField.setText("0.0");
		this.llxField.setText("0.0");
		this.llyField.setText("0.0");
		this.urxField.setText("0.0");
		this.uryField.setText("0.0");
		this.visibleBox.setSelected(true);
	}

	/**
	 * Copies each property of the existing point into its field as text. The style is found by
	 * name through the director, and that object is selected in the menu.
	 */
	private void setExistingPoint() {
		String styleName = this.point.getStyleName();
		Style style = this.director.getStyle(styleName);
		this.styleMenu.setSelectedItem(style);
		this.idField.setText(String.valueOf(this.point.getId()));
		this.subidField.setText(String.valueOf(this.point.getSubId()));
		this.xField.setText(String.valueOf(this.point.getX()));
		this.yField.setText(String.valueOf(this.point.getY()));
		String label = this.point.getLabel();
		this.labelField.setText(label);
		int labelRotation = this.point.getLabelRotation();
		this.labelRotationField.setText(String.valueOf(labelRotation));
		CharRotation charRotation = this.point.getCharRotation();
		this.charRotationMenu.setSelectedItem(charRotation);
		double charInterspace = this.point.getCharInterspace();
		this.charInterspaceField.setText(String.valueOf(charInterspace));
		this.llxField.setText(String.valueOf(this.point.getLabelLLCornerX()));
		this.llyField.setText(String.valueOf(this.point.getLabelLLCornerY()));
		this.urxField.setText(String.valueOf(this.point.getLabelURCornerX()));
		this.uryField.setText(String.valueOf(this.point.getLabelURCornerY()));
		boolean visible = this.point.isVisible();
		this.visibleBox.setSelected(visible);
	}

	/**
	 * l'interespace n'est affiché que pour une rotation oblique
	 */
	private void updateCharInterspaceField() {
		// Maps the menu position to a constant through values(); this relies on the menu listing
		// the constants in declaration order.
		int charRotationIndex = this.charRotationMenu.getSelectedIndex();
		CharRotation charRotation = CharRotation.values()[charRotationIndex];
		boolean isOblique = charRotation == CharRotation.OBLIQUE;
		this.charInterspaceLabel.setVisible(isOblique);
		this.charInterspaceField.setVisible(isOblique);
	}

	/**
	 * Swaps in the director's current style model with this listener detached, so the selection
	 * change caused by setModel does not trigger actionPerformed.
	 */
	public void reloadStyles() {
		GenericSelectionModel<ScriptoriumStyle> styles = this.director.getStylesModel();
		this.styleMenu.removeActionListener(this);
		this.styleMenu.setModel(styles);
		this.styleMenu.addActionListener(this);
	}

	public void setFocus() {
		this.labelField.requestFocusInWindow();
	}

	/**
	 * Subid, label, style and visibility are editable in standalone mode, or in embedded mode once
	 * a point is loaded. Rotations and label corners are editable only in standalone mode. The
	 * reset button stays enabled in both modes; the x, y and interspace fields are not touched
	 * here.
	 */
	private void enableFields() {
		boolean enable = this.isStandalone() || this.point != null;
		this.subidField.setEnabled(enable);
		this.labelField.setEnabled(enable);
		this.styleMenu.setEnabled(enable);
		this.visibleBox.setEnabled(enable);
		enable = this.isStandalone();
		this.labelRotationField.setEnabled(enable);
		this.charRotationMenu.setEnabled(enable);
		this.llxField.setEnabled(enable);
		this.llyField.setEnabled(enable);
		this.urxField.setEnabled(enable);
		this.uryField.setEnabled(enable);
		this.resetButton.setEnabled(true);
	}

	@Override
	public boolean okAction() {
		String subidText = this.subidField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckIntField checkSubid = this.checkIntField(subidText, this.subidString);
		String xText = this.xField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkX = this.checkDoubleField(xText, this.xString);
		String yText = this.yField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkY = this.checkDoubleField(yText, this.yString);
		String labelRotationText = this.labelRotationField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckIntField checkLabelRotation = this.checkIntField(labelRotationText, this.labelRotationString);
		String charInterspaceText = this.charInterspaceField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkCharInterspace = this.checkDoubleField(charInterspaceText, this.charInterspaceString);
		String llxText = this.llxField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkLLX = this.checkDoubleField(llxText, this.llxString);
		String llyText = this.llyField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkLLY = this.checkDoubleField(llyText, this.llyString);
		String urxText = this.urxField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkURX = this.checkDoubleField(urxText, this.urxString);
		String uryText = this.uryField.getText();
		DefaultPanel<ScriptoriumPoint>.CheckDoubleField checkURY = this.checkDoubleField(uryText, this.uryString);
		boolean ok =
				checkSubid.ok
				&& checkX.ok
				&& checkY.ok
				&& checkLabelRotation.ok
				&& checkCharInterspace.ok
				&& checkLLX.ok
				&& checkLLY.ok
				&& checkURX.ok
				&& checkURY.ok;
		if(ok) {
			// A new point is created through the director at the parsed x and y and becomes the
			// selection. Because this.point now refers to it, a second OK on the same panel
			// updates that point instead of adding another.
			if(this.point == null) {
				this.point = this.director.addPoint(
						checkX.value,
						checkY.value);
				this.director.setSelectedPoint(this.point);
			}
			else {
				this.point.setX(checkX.value);
				this.point.setY(checkY.value);
			}
			this.point.setSubId(checkSubid.value);
			this.point.setLabel(this.labelField.getText(), true);
			this.point.setLabelRotation(checkLabelRotation.value);

			int selectedIndex = this.charRotationMenu.getSelectedIndex();
			// Same position-to-constant mapping as updateCharInterspaceField.
			CharRotation charRotation = CharRotation.values()[selectedIndex];
			this.point.setCharRotation(charRotation);
			double charInterspace = checkCharInterspace.value;
			this.point.setCharInterspace(charInterspace);

			this.point.setLabelLLCornerX(checkLLX.value);
			this.point.setLabelLLCornerY(checkLLY.value);
			this.point.setLabelURCornerX(checkURX.value);
			this.point.setLabelURCornerY(checkURY.value);
			this.setPointStyle();
			boolean selected = this.visibleBox.isSelected();
			this.point.setVisible(selected);
			// Hands keyboard focus back to the drawing area after a successful save.
			DrawingArea drawingArea = this.director.getDrawingArea();
			drawingArea.requestFocusInWindow();
		}
		return ok;
	}

	/**
	 * With nothing selected (index -1) the point gets an empty style name. Otherwise the name is
	 * read by position from the director's styles model, which matches the menu once reloadStyles
	 * has installed that model.
	 */
	private void setPointStyle() {
		int selectedIndex = this.styleMenu.getSelectedIndex();
		if(selectedIndex < 0) {
			this.point.setStyleName("");
		}
		else {
			GenericSelectionModel<ScriptoriumStyle> styles = this.director.getStylesModel();
			ScriptoriumStyle style = styles.get(selectedIndex);
			String name = style.getName();
			this.point.setStyleName(name);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if(source == this.charRotationMenu) {
			this.updateCharInterspaceField();
		}
		else {
			if(source == this.resetButton) {
				// Reset only clears the four corner fields; the point keeps its stored values
				// until OK.
				this.llxField.setText("0.0");
				this.llyField.setText("0.0");
				this.urxField.setText("0.0");
				this.uryField.setText("0.0");
			}
			else {
				if(this.point != null
						&& !this.isStandalone()) {
					boolean selected = this.visibleBox.isSelected();
					this.point.setVisible(selected);
					this.setPointStyle();
				}
			}
		}
	}

	@Override
	public boolean closing() {
		// The label field gets its own closing step before the panel's.
		this.labelField.closing();
		return super.closing();
	}
}
