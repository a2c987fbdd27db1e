/*
 * Builds the panel that edits one GlyphGroup: a name text field, the list of the group's glyphs
 * and a keyword area under a titled border, all placed in a GridBagLayout. The constructor calls
 * initLocale before creating any component because the label and border titles read the strings it
 * fills. setup binds a group by filling the name field, wrapping the group in a new
 * GlyphsModelAdaptor for the glyph list and handing it to the keyword area. okAction writes the
 * edited name back into the group that setup stored, so it needs setup to have run first.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords.GroupKeywordsArea;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Basic panel used to edit a GlyphGroup. Such editing involves handling the 
 * group's name and also handling lists of both glyphs and keywords wrapped 
 * in separate special-purpose panels.
 * 
 * @see GlyphsModelAdaptor
 */
public class GroupPanel extends ScriptoriumPanel<GlyphGroup> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setup stores the group being edited; okAction writes into it.
	 */
	private GlyphGroup group;
	private JTextField nameField;
	
	private GlyphReferencesArea referencesArea;
	private GroupKeywordsArea keywordsArea;
	
	private String nameString;
	private String keywordsString;
	
	public GroupPanel(GroupFrame frame) {
		// Init language
		initLocale();
		
		// Allocate components
		JLabel nameLabel = new JLabel(nameString, SwingConstants.RIGHT);
		referencesArea = new GlyphReferencesArea();
		keywordsArea = new GroupKeywordsArea();
		
		// Set TitledBorder to keywordsArea
		LineBorder border = new LineBorder(Color.BLACK);
		TitledBorder titledBorder = new TitledBorder(border, keywordsString);
		keywordsArea.setBorder(titledBorder);
		
		// Setup name field
		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
		
		nameField = Tools.setupTextField(this, fontSize,
				editableBgColor, frame);
		
		// Place components
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		
		UITools.addComponent(this, nameLabel, 0, 0, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, nameField, 1, 0, 1, 1, 100, 1, 2, 2);
		
		UITools.addComponent(this, referencesArea, 0, 1, 2, 1, 100, 100, 1, 2);
		UITools.addComponent(this, keywordsArea, 0, 2, 2, 1, 100, 100, 1, 2);
	}

	/**
	 * Fills nameString and keywordsString, which stay null if this runs after the label and border
	 * are built.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		
		nameString = catalog.translate("name");
		keywordsString = catalog.translate("keywords");
	}
	
	public void setup(GlyphGroup group) {
		this.group = group;
		
		String name = group.getName();
		nameField.setText(name);
		
		// A new adaptor is built on each call so the list follows the group just bound, with the
		// references area acting as its Selector.
		GenericSelectionModel<Glyph> references = new GlyphsModelAdaptor(this.group, referencesArea);
		referencesArea.setup(references);
		
		keywordsArea.setup(this.group);
	}
	
	public boolean okAction() {
		String name = nameField.getText();
		// An empty name is refused: "" gives false and the group keeps its old name, while "  "
		// passes because isEmpty does not trim.
		boolean ok = !name.isEmpty();
		if (ok) {
			group.setName(name);
		}
		
		return ok;
	}
}
