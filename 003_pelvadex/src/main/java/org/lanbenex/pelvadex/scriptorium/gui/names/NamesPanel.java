/*
 * Lists an edition's names in a black-bordered list area drawn with the names-ontology renderer.
 * Setup takes the names from the director's edition content. Editing opens a single reused
 * NameFrame on the chosen index. Removing deletes the entry from the model and asks the director
 * to downgrade that name. Adding does nothing. closing disposes the frame if one was opened.
 */
package org.lanbenex.pelvadex.scriptorium.gui.names;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * Names panel.
 * 
 */
public class NamesPanel extends OldScriptoriumListArea<Name>
{

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The {@link Name} frame used to edit names.
	 */
	private NameFrame nameFrame;

	/**
	 * Unique constructor.
	 */
	public NamesPanel( )
	{

		super(false, true, true);

		EditionNodeRenderer renderer = new EditionNodeRenderer(
				OntologyInitialiser.NAMES );
		setCellRenderer(renderer);

		LineBorder border = new LineBorder(Color.black);
		setBorder(border);

	}

	@Override
	public void setup( ScriptoriumDirector director, Name name )
	{

		// Gets edition names.
		Edition edition = director.getEdition( );
		Content content = edition.getContent( );
		List<Name> names = content.getNames( );
		super.setup(director, names, name);

	}

	private void openNameFrame( int nameIndex )
	{

		// The frame is created on the first edit and reused afterwards; setup refills it each
		// time.
		if ( nameFrame == null )
		{
			nameFrame = new NameFrame( );
		}

		// Opens a name frame
		GenericSelectionModel<Name> names = getModel( );
		nameFrame.setup(names, nameIndex);

	}

	@Override
	public void addAction( )
	{

		// Nothing.

	}

	@Override
	public void editAction( int nameIndex, Name name )
	{

		openNameFrame(nameIndex);

	}

	@Override
	public void remAction( int nameIndex, Name name )
	{

		GenericSelectionModel<Name> names = getModel( );
		// The entry leaves the model before the director downgrades the removed name object.
		names.removeElementAt(nameIndex);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(name);

	}

	@Override
	public boolean closing( )
	{

		// The frame is null if no edit ever happened, so there is nothing to dispose.
		if ( nameFrame != null )
		{
			nameFrame.dispose( );
		}
		return super.closing( );

	}

}
