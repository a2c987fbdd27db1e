package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.JToggleButton;

/**
 * Wraps the toggle button made by a handler together with the labeled point it stands for.
 */
public class BasicLabeledButton
implements LabeledButton
{
	private final JToggleButton button;
	private final LabeledPoint point;
	
	public BasicLabeledButton(
		JToggleButton button,
		LabeledPoint point)
	{
		super();
		this.button = button;
		this.point = point;
	}
	
	public JToggleButton getButton()
	{
		return button;
	}
	
	public void setSelected(
		boolean selected)
	{
		button.setSelected(selected);
	}
	
	public boolean isSelected()
	{
		return button.isSelected();
	}
	
	public LabeledPoint getPoint()
	{
		return point;
	}
}
