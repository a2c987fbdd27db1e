/*
 * Menu listener that asks the draft frame to add an axis, passing any InvalidValueException up to
 * its caller.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

public class AxisMenuListener
extends ErrorHandlingListener
{
	public AxisMenuListener(
		NDraftDrawingFrame frame)
	{
		super(frame);
	}
	
	public void actionPerformed()
	throws InvalidValueException
	{
		frame.addAxisAction();
	}
}
