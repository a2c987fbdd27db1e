/*
 * Lists the ontology references attached to one glyph group and lets the user add or remove them.
 * setup must be called with a group before use; it builds a selection model over the group's
 * reference list and installs a renderer for the keywords ontology. Adding opens the shared
 * KeywordsFrame for the group and passes it this area, so the list can be rebuilt after a keyword
 * is chosen.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import java.util.List;

import javax.swing.ListCellRenderer;

import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Panel que muestra la lista de palabras clave definidas en el grupo.
 * 
 * @see ListArea
 *
 */
public class GroupKeywordsArea extends ListArea<OntologyReference> {

	private static final long serialVersionUID = 1L;
	private KeywordsFrame keywordsFrame;
	private GlyphGroup group;
	private GenericSelectionModel<OntologyReference> referencesModel;

	/**
	 * Constructor.
	 */
	public GroupKeywordsArea() {
		super(true, false, true);
		// One frame is created per area and reused for every add request.
		this.keywordsFrame = new KeywordsFrame();
	}
	
	/**
	 * Inicia la configuración del panel.
	 * @param group
	 */
	public void setup(GlyphGroup group) {
		this.group = group;
		
		List<OntologyReference> references = this.group.getOntologyReferences();
		// A new model is built on each call, so calling setup again refreshes the list from the
		// group's current references.
		this.referencesModel = new DefaultGenericSelectionModel<OntologyReference>(references);
		
		ListCellRenderer<Object> renderer = new EditionNodeRenderer(
			OntologyInitialiser.KEYWORDS
		);
		this.setCellRenderer(renderer);
		super.setup(this.referencesModel);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#addAction()
	 */
	@Override
	public void addAction() {
		this.keywordsFrame.setup(this.group, this);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#editAction(int, java.lang.Object)
	 */
	@Override
	public void editAction(int index, OntologyReference item) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#remAction(int, java.lang.Object)
	 */
	@Override
	public void remAction(int index, OntologyReference item) {
		// Removal goes by position in the model and by object in the group; both are updated so
		// the shown list and the group stay in step.
		this.referencesModel.removeElementAt(index);
		this.group.removeChild(item);
	}
	
}
