package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * Concrete implementation of {@link LabeledButtonHandler} that can contain many buttons, and allows
 * selecting many points, up to a maximum if one is given
 */
public class MultipleButtonHandler extends AbstractButtonHandler {

	private final int maxSelected;

	/**
	 * Constructor making defaults
	 * @param maxSelected maximum number of selected points, no limit if not positive
	 */
	public MultipleButtonHandler(int maxSelected){
		super();
		this.maxSelected = maxSelected;
	}

	@Override
	protected JToggleButton createButton(String label) {
		return new JCheckBox(label);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		List<ScriptoriumPoint> selectedPoints = getSelectedPoints();
		// A zero or negative maximum means no limit, and enabling is never changed.
		if (maxSelected>0){
			// With maxSelected 2, selecting a second point calls setEnabled(false); deselecting
			// one calls setEnabled(true).
			setEnabled(selectedPoints.size()<maxSelected);
		}
	}

	@Override
	public void clearSelection(){
		for(LabeledButton labButton : buttons){
			labButton.setSelected(false);
		}
	}

}
