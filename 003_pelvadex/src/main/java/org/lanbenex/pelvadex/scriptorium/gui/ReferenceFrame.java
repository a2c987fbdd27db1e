/*
 * Window that holds one ReferencePanel for adding or editing a single reference; setup passes the
 * collection, its list model and an index to the panel and then shows the frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

public class ReferenceFrame
extends ScriptoriumFrame<ReferencePanel>
{
    private static final long serialVersionUID = 1L;

    public ReferenceFrame()
    {
	super(new ReferencePanel());
	this.setSize(800, 200);
    }

    public void setup(
	References references, 
	DefaultGenericSelectionModel<Reference> references_model,
	int index)
    {
	ReferencePanel panel = this.getPanel();
	panel.setup(references, references_model, index);
	this.setVisible(true);
    }	        
}
