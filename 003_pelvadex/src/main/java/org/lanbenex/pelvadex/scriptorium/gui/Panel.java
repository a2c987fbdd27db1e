package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

/**
 * Interface defining the method of the main panel
 *
 * @param <EC> Edition Component type handled by the panel 
 */
public interface Panel<EC extends EditionComponent<?>>
{
	/**
	 * Generic set up method
	 * @param director Director object reference
	 */
	public void setup(ScriptoriumDirector director);
	/**
	 * Set-up method setting also the current component handled by the 
	 * UI component 
	 * @param director Director object reference
	 * @param component Component handled by the UI component
	 */
	public void setup(ScriptoriumDirector director, EC component);
	/**
	 * Call back method invoked when the panel is being closed
	 * @return Whether the panel may be closed
	 */
	public boolean closing();
	/**
	 * Method called to call the method corresponding to the default button
	 * defined in the frame
	 * @param frame Container frame
	 */
	public void callDefaultAction(ScriptoriumFrame<?> frame);
}
