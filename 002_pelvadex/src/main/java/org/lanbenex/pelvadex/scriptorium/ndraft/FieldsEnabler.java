package org.lanbenex.pelvadex.scriptorium.ndraft;

/**
 * This interface is implemented by those dialogs that have points lists, which
 * must be set enabled in a mutually exclusive way (only one entity or two points
 * from this list can be selected)
 */
public interface FieldsEnabler {

	/**
	 * Enables or disables the fields in the interface, according to  the
	 * lists contents.
	 */
	public void enableFields();
	
}
