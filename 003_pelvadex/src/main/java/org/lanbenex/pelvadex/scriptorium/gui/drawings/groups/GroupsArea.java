package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * This ListArea subclass provides means to handle the list of glyph groups a given 
 * drawing is composed of.
 *  
 * @see ListArea
 * @see GlyphGroup
 * @see DefaultDrawingDirector
 */
public class GroupsArea extends ListArea<GlyphGroup> {
	private static final long serialVersionUID = 1L;

	/**
	 * The drawing director utilized to communicate changes made to the drawing's 
	 * list of involved entities.
	 */
	private DefaultDrawingDirector director;
	
	/** The frame used to edit individual glyph groups. */
	private GroupFrame groupFrame;
	
	private String nothingSelectedString;
	
	public GroupsArea() {
		initLocale();
	}
	
	/**
	 * Private method retrieving localized strings.
	 * @see MessageCatalog
	 * @see Preferences
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		// The catalog is keyed on GroupsArea itself rather than getClass(), so subclasses load the
		// same strings.
		catalog.loadCatalog(GroupsArea.class.getName(), locale);
		
		nothingSelectedString = catalog.translate("nothingSelected");
	}
	
	/**
	 * Setups this class to work against a given drawing director.
	 * @param drawingDirector the director used to manipulate entities.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		director = drawingDirector;
		GenericSelectionModel<GlyphGroup> groups = director.getGroupsModel();
		
		super.setup(groups, null);
		
		// Disposes and forgets any frame from an earlier setup, so the next add or edit builds a
		// new one.
		if (groupFrame != null) {
			groupFrame.dispose();
		}
		groupFrame = null;
		
		// The director is told about selection changes in the groups list.
		groups.addSelectionListener(director);
	}
	
	/**
	 * One GroupFrame is shared: opening another group reuses it and replaces the group being
	 * edited.
	 */
	private void openGroupFrame(GlyphGroup group) {
		if (groupFrame == null) {
			groupFrame = new GroupFrame();
		}
		groupFrame.setup(group);		
	}
	
	/**
	 * Creates a new glyph group starting from the drawing's currently 
	 * selected items. The group is created by the drawing's director 
	 * and immediately put on edit by opening a GroupFrame.
	 * @see GroupFrame
	 */
	@Override
	public void addAction() {
		List<ScriptoriumPoint> selectedPoints = director.getSelectedPoints();
		List<ScriptoriumShape> selectedShapes = director.getSelectedShapes();
		// Sizes are never negative, so this is true only when nothing is selected; then no group
		// is created and a warning is shown instead.
		if (selectedPoints.size() <= 0 && selectedShapes.size() <= 0) {
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, nothingSelectedString,
					uiConstants.warningString, JOptionPane.WARNING_MESSAGE);
		} else {
			// The list passed to addGroup holds the selected points first, then the selected
			// shapes.
			List<Glyph> glyphs = new ArrayList<Glyph>();
			glyphs.addAll(director.getSelectedPoints());
			glyphs.addAll(director.getSelectedShapes());
			GlyphGroup group = director.addGroup(glyphs);
						
			openGroupFrame(group);
		}
	}
	
	/**
	 * Removes the given group through the drawing's director.
	 */
	@Override
	public void remAction(int index, GlyphGroup group) {
		// The index argument is not used; removal goes by the group.
		director.removeGroup(group);
	}
	
	/**
	 * Puts a selected glyph group on edit by opening it in a GroupFrame.
	 * @see GroupFrame
	 */
	@Override
	public void editAction(int index, GlyphGroup group) {
		openGroupFrame(group);
	}
	
	@Override
	public boolean closing() {
		// The frame is created only when a group is first opened, so it is still null if none was.
		if (groupFrame != null) {
			groupFrame.dispose();
		}
		return super.closing();
	}

}
