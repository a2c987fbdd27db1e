/*
 * Modal Swing dialog that hosts a DefaultPanel through a DefaultWindowAdaptor; setup forwards a
 * manager to the adaptor.
 */
package org.lanbenex.pelvadex.tools;

import javax.swing.JDialog;

import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.DefaultWindowAdaptable;
import org.lanbenex.pelvadex.ui.DefaultWindowAdaptor;

public class DefaultDialog<P extends DefaultPanel<M>, M>
		extends JDialog implements DefaultWindowAdaptable{

	private static final long serialVersionUID = 1L;
	private DefaultWindowAdaptor<M, P> adaptor;
	
	public DefaultDialog(P panel){
		super();
		adaptor = new DefaultWindowAdaptor<M, P>(panel, this);
		this.setModal(true);
	}
	
	@Override
	public void dispose(){
		// The panel can veto closing: when closing returns false, the dialog stays open.
		if (adaptor.getPanel().closing()){
			super.dispose();
		}
	}

	public void setup(M manager){
		adaptor.setup(manager);
	}

}
