/*
 * Panel base that holds one edition component. The two-argument setup runs the director-only setup
 * first and then stores the component, so that setup runs before the component is set.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

public class ScriptoriumPanel<EC extends EditionComponent<?>>
extends DefaultPanel<EC>
{
    private static final long serialVersionUID = 1L;
    private EC component;

    public void setComponent(EC component)
    {
	this.component = component;
    }

    public EC getComponent()
    {
	return this.component;
    }

    @Override
    public void setup(ScriptoriumDirector director, EC component)
    {
	this.setup(director);
	this.setComponent(component);
    }    
}
