/*
 * List of the edition's references with add, edit and remove actions. setup wraps the header's
 * reference list in a selection model. Add and edit open one shared ReferenceFrame, whose panel
 * writes changes back to both the collection and that model.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

public class ReferencesPanel
extends OldScriptoriumListArea<Reference>
{
    private static final long serialVersionUID = 1L;

    private References references;
    private ReferenceFrame reference_frame;
    private DefaultGenericSelectionModel<Reference> 
	references_model;

    public ReferencesPanel()
    {
	super(true, true, true);
	this.setBorder(new LineBorder(Color.black));
    }

    @Override
    public void setup(ScriptoriumDirector director)
    {
	Edition edition = director.getEdition();
	Header header = edition.getHeader();
	this.references = header.getReferences();
	List<Reference> references_list = this.references.getReferences();
	this.references_model = 
	    new DefaultGenericSelectionModel<Reference>(references_list);
	super.setup(this.references_model);
    }

    private void openReferenceFrame(int index)
    {
	// Created on first use and then reused, so add and edit share one editor window.
	if (this.reference_frame == null)
	{
	    this.reference_frame = new ReferenceFrame();
	}
	this.reference_frame.setup(
	    this.references, this.references_model, index);
    }

    @Override
    public void addAction()
    {
	// -1 tells the editor to build a new reference instead of copying an existing one.
	this.openReferenceFrame(-1);
    }

    @Override
    public void remAction(int index, Reference reference)
    {
	// Both the collection and the model are updated so the shown list and the stored references
	// stay in step.
	this.references.removeReference(reference);
	this.references_model.removeElementAt(index);
    }

    @Override
    public void editAction(int index, Reference reference)
    {
	this.openReferenceFrame(index);
    }

    @Override
    public boolean closing()
    {
	if (this.reference_frame != null)
	{
	    // The child frame is only disposed if its panel's closing() agrees.
	    this.reference_frame.dispose();
	}
	return super.closing();
    }
}
