/*
 * Edits the text of one integratio in a scrollable text area. setup stores the model and index and
 * copies the entry's value into the area. okAction writes the text back into that entry and sets
 * it into the model at the same index, so setup must run first.
 */
package org.lanbenex.pelvadex.scriptorium.gui.integrationes;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class IntegratioPanel
extends ScriptoriumPanel<Integratio>
{
private static final long serialVersionUID = 1L;

private GenericSelectionModel<Integratio> model;
private Integratio integratio;
private int index;

private JTextArea integratioField;

public IntegratioPanel() {
	integratioField = new JTextArea();
	Preferences preferences = Preferences.getInstance();
	int fontSize =preferences.getInteger("text_fields_font_size");
	Color editableBG = preferences.getColor("text_fields_editable_bg_color");
	JScrollPane scrollPane = UITools.setupTextArea(integratioField,fontSize,editableBG);
	setLayout(new GridBagLayout());
	UITools.addComponent(this,scrollPane,0,0,1,1,10,10,GridBagConstraints.BOTH,
			2);
}

public void setup(GenericSelectionModel<Integratio> model, int index) {
	this.model = model;
	this.index = index;
	// The index must be valid for the model at this point, because the entry is read from it
	// directly.
	integratio = model.get(index);
	integratioField.setText(integratio.getValue());
	}

@Override
public boolean okAction() {
	integratio.setValue(integratioField.getText());
	model.set(index, integratio);
	// It returns true without calling the base okAction, unlike FoliumPanel.
	return true;
	}

} // end of class
