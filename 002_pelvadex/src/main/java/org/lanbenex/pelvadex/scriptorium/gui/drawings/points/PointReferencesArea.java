/*
 * Lists the point references of one shape. Entries can be reordered through an UpDownArea that
 * shares the same model, or removed. A split button is enabled only while a row is selected; it
 * asks the director to split the shape at the selected index and then closes the shape panel. The
 * add and edit actions are left empty.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.UpDownArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapePanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class PointReferencesArea
extends ListArea<PointReference> {

	private static final long serialVersionUID = 1L;

	private String splitLabelString;
	private String splitTooltipString;
	private JButton splitButton;
	private UpDownArea upDownArea;
	private ShapePanel shapePanel;
	private DrawingDirector director;

	public PointReferencesArea(ShapePanel shapePanel) {
		super(false, false, true); // pas d'add ni d'edit
		this.shapePanel = shapePanel;
		// Must run before the split button is built, since the button reads its caption and
		// tooltip from here.
		this.initLocale();
		this.upDownArea = new UpDownArea(this);
		this.splitButton = UITools.setupButton(
				this.splitLabelString,
				this.splitTooltipString,
				this,
				false);
		UITools.addComponent(
				this,
				this.upDownArea,
				0, 1,
				1, 4,
				1,
				100,
				3,
				2);
		UITools.addComponent(
				this,
				this.splitButton,
				2, 4,
				1, 1,
				0,
				100,
				2,
				2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		this.splitLabelString = catalog.translate("splitLabel");
		this.splitTooltipString = catalog.translate("splitTooltip");
	}

	/**
	 * The list and the up/down controls get the same model, so reordering acts on the entries
	 * shown here; the director is needed only for splitting.
	 */
	public void setup(GenericSelectionModel<PointReference> pointsReferences,
			DrawingDirector director) {
		super.setup(pointsReferences);
		this.director = director;
		this.upDownArea.setup(pointsReferences);
	}

	/**
	 * The shape panel is closed after the split.
	 */
	private void splitAction(int index) {
		this.director.splitShape(index);
		this.shapePanel.closeWindow();
	}

	@Override
	public void addAction() {
		// ne doit pas / ne peut pas être appelé
	}

	@Override
	public void editAction(int index, PointReference item) {
		// ne doit pas / ne peut pas être appelé
	}

	/**
	 * Removes by element rather than by index.
	 */
	@Override
	public void remAction(int index, PointReference element) {
		GenericSelectionModel<PointReference> model = this.getModel();
		model.removeElement(element);
	}

	/**
	 * Refreshes the up/down controls first, then enables split only when a row is selected (index
	 * 0 or more) before the usual list handling.
	 */
	@Override
	public void valueChanged(boolean notify) {
		this.upDownArea.valueChanged();
		int index = this.getSelectedIndex();
		this.splitButton.setEnabled(index >= 0);
		super.valueChanged(notify);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Read before dispatch so the split acts on the row selected at the moment of the click.
		int index = this.getSelectedIndex();
		if(source == this.splitButton) {
			this.splitAction(index);
		}
		else {
			super.actionPerformed(event);
		}
	}
}
