/*
 * Base for handlers that make one toggle button per labelled point and remember the buttons in
 * creation order. Subclasses supply the Swing button. create wraps it with its point,
 * getSelectedPoints maps the selected buttons back to their points, and setEnabled changes only
 * the unselected buttons.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JToggleButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;

public abstract class AbstractButtonHandler
implements LabeledButtonHandler
{
	/**
	 * Every button made by create, in order, read by getSelectedPoints and setEnabled.
	 */
	protected final List<LabeledButton> buttons;
	
	public AbstractButtonHandler()
	{
		this.buttons = new ArrayList<LabeledButton>();
	}
	
	protected abstract JToggleButton createButton(
		String label);
	
	public LabeledButton create(
		LabeledPoint labPoint)
	{
		// The button text is the labelled point's toString, e.g. "point - label" for a
		// BasicLabeledPoint.
		String buttonLabel = labPoint.toString();
		JToggleButton button = createButton(buttonLabel);
		BasicLabeledButton labButton = new BasicLabeledButton(button, labPoint);
		buttons.add(labButton);
		return labButton;
	}
	
	public List<ScriptoriumPoint> getSelectedPoints()
	{
		KeyExtractor<ScriptoriumPoint, LabeledButton> extractor =
		new KeyExtractor<ScriptoriumPoint, LabeledButton>()
		{
			public ScriptoriumPoint extract(
				LabeledButton labButton)
			{
				if (labButton.isSelected())
				{
					LabeledPoint labPoint = labButton.getPoint();
					return labPoint.getPoint();
				}
				// An unselected button yields null from the extractor instead of a point.
				return null;
			}
		};
		
		return StructuresHelper.buildList(buttons, extractor);
	}
	
	protected void setEnabled(
		boolean enabled)
	{
		Iterator<LabeledButton> iterator = buttons.iterator();
		while (iterator.hasNext())
		{
			LabeledButton button = iterator.next();
			JToggleButton toggleButton = button.getButton();
			// Selected buttons are left as they are, so the user can still deselect a current
			// choice. For example, with three buttons and one selected, setEnabled(false) greys
			// out only the other two.
			if (!toggleButton.isSelected())
			{
				toggleButton.setEnabled(enabled);
			}
		}
	}
}
