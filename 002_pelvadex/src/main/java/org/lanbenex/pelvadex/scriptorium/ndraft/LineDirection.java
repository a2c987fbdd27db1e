package org.lanbenex.pelvadex.scriptorium.ndraft;

/**
 * Direction of a line in axonometrical view can be defined in many ways.
 * Concrete implementations of this interface specify a particular way,
 * assigning a task to the {@link DirectionHandler}.
 */
public interface LineDirection {

	/**
	 * Calls a specific method of the handler to fix 
	 * line direction attributes
	 * @param setter
	 */
	public void setDirectionAttributes(DirectionHandler setter);
	
}
