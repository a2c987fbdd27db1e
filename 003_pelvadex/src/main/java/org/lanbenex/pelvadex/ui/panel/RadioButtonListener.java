/*
 * Relays item events from RadioArea's buttons back to the area. Only a button becoming selected
 * calls setSelectedButton, so deselections fired while other buttons are cleared are ignored.
 */
package org.lanbenex.pelvadex.ui.panel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RadioButtonListener<T> implements ItemListener {

	private RadioArea<T> radioArea;

	public RadioButtonListener(RadioArea<T> radioArea) {
		this.radioArea = radioArea;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		@SuppressWarnings("unchecked")
		RadioAreaButton<T> source = (RadioAreaButton<T>) event.getSource();
		if (source.isSelected()){
			radioArea.setSelectedButton(source);
		}
	}

}
