package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Panel que muestra la lista de grupos de componentes.
 *
 */
public class GroupsArea extends ListArea<GlyphGroup> {
	
	private static final long serialVersionUID = 1L;
	private DrawingDirector director;
	/**
	 * Stays null until a group is first opened; after that one frame is reused for every group.
	 */
	private GroupFrame groupFrame;

	private String nothingSelectedString;
	
	/**
	 * Constructor.
	 */
	public GroupsArea() {
		super(true, true, true);
		initLocale();
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(GroupsArea.class.getName(), locale);
		this.nothingSelectedString = catalog.translate("nothingSelected");
	}

	/**
	 * Inicia la configuración del panel.
	 * @param drawingDirector
	 */
	public void setup(DrawingDirector drawingDirector) {
		this.director = drawingDirector;
		GenericSelectionModel<GlyphGroup> groups = this.director.getGroupsModel();
		super.setup(groups, null);
		
		// El GroupFrame se crea solamente cuando sea necesario
		if (this.groupFrame != null)
			this.groupFrame.dispose();
		this.groupFrame = null;
		// The director is registered as a listener so it follows which group is selected.
		groups.addSelectionListener(this.director);
	}
	
	private void openGroupFrame(GlyphGroup group) {
		// One shared frame: opening another group sets up the same frame again instead of creating
		// a second one.
		if (groupFrame == null) this.groupFrame = new GroupFrame();
		groupFrame.setup(group);
	}

	/**
	 * Instancia un grupo que incluya todos los puntos y rectas seleccionados
	 * y lo añade a la lista.
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#addAction()
	 */
	@Override
	public void addAction() {
		List<ScriptoriumPoint> selectedPoints = this.director.getSelectedPoints();
		List<ScriptoriumShape> selectedShapes = this.director.getSelectedShapes();
		// Sizes are never negative, so this branch runs only when both selections are empty; a
		// group needs at least one point or shape.
		if ((selectedPoints.size() <= 0) && (selectedShapes.size() <= 0)) {
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(
					null, 
					this.nothingSelectedString,
					uiConstants.warningString,
					JOptionPane.WARNING_MESSAGE
				);
		} else {
			List<Glyph> glyphs = new ArrayList<Glyph>();
			// The selection is read again here rather than reusing the lists above. Points come
			// first, then shapes, and that is the order in which they reach the new group.
			glyphs.addAll(this.director.getSelectedPoints());
			glyphs.addAll(this.director.getSelectedShapes());

			// Crear el grupo y añadirlo a la lista de grupos
			// del dibujo que se está editando
			GlyphGroup group = this.director.addGroup(glyphs);

			// Mostrar el grupo en el panel de propiedades
			this.openGroupFrame(group);
		}
	}

	/**
	 * Elimina el grupo de la lista de grupos.
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#remAction(int, java.lang.Object)
	 */
	@Override
	public void remAction(int index, GlyphGroup group) {
		this.director.removeGroup(group);
	}

	/**
	 * Muestra en el panel de propiedades el grupo correspondiente.
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#editAction(int, java.lang.Object)
	 */
	@Override
	public void editAction(int index, GlyphGroup group) {
		this.openGroupFrame(group);
	}
	
	/**
	 * Cierra el panel de propiedades de grupo.
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#closing()
	 */
	@Override
	public boolean closing() {
		// The frame may never have been created, hence the null check; it is disposed before the
		// superclass result is returned.
		if (this.groupFrame != null) this.groupFrame.dispose();
		return super.closing();
	}
	
}
