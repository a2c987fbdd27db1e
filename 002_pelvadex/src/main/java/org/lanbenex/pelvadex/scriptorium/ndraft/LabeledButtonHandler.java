package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemListener;

/**
 * This interface handles a list of {@link LabeledButton}.<br>
 * Implementers can manage differently selection constraints on the contained
 * buttons, regarding the {@link JRadioButton} or the {@link JCheckBox} nature
 * of the inner button.
 */
public interface LabeledButtonHandler extends ItemListener{

	/**
	 * Creates a {@link LabeledButton} from a {@link LabeledPoint}
	 * @param point
	 * @return
	 */
	public LabeledButton create(LabeledPoint point);
	
	/**
	 * Clears the current selection of points
	 */
	public void clearSelection();
	
}
