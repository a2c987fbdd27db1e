package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.JToggleButton;

/**
 * This interface wraps a {@link JToggleButton} which can be
 * either a {@link JCheckBox} or a {@link JRadioButton}.
 * Clients should access the contained button for adding listeners.
 */
public interface LabeledButton {

	/**
	 * Returns the {@link JToggleButton} inside this wrapper
	 * @return
	 */
	public JToggleButton getButton();
	
	/**
	 * Sets the status of the button
	 * @param selected
	 */
	public void setSelected(boolean selected);
	
	/**
	 * Whether the button is currently selected or not
	 * @return
	 */
	public boolean isSelected();
	
	/**
	 * Retrieves the point which is managed by this wrapper
	 * @return
	 */
	public LabeledPoint getPoint();
	
}
