/*
 * Panel of radio buttons, one per data item and labeled by the renderer, placed in a grid-bag at
 * cells that a Direction steps from (0, 0). Exclusive choice is kept by this class itself: one
 * shared item listener calls setSelectedButton whenever a button becomes selected, which clears
 * every other button and then passes the chosen item to each registered RadioListener.
 */
package org.lanbenex.pelvadex.ui.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.lanbenex.pelvadex.ui.Direction;
import org.lanbenex.pelvadex.ui.RadioListener;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.render.Renderer;

public class RadioArea <T> extends JPanel {

	private static final long serialVersionUID = 1;
	private List<RadioAreaButton<T>> buttons;
	private List<RadioListener<T>> listeners;
	
	public RadioArea (List<T> data, Renderer<T> renderer,
			Direction direction){
		listeners = new ArrayList<RadioListener<T>>();
		buttons = new ArrayList<RadioAreaButton<T>>();
		setLayout(new GridBagLayout());
		// One listener instance serves every button and reports back through setSelectedButton.
		ItemListener listener = new RadioButtonListener<T>(this);
		int x = 0;
		int y = 0;
		for(T item: data){
			RadioAreaButton<T> button = new RadioAreaButton<T>(item, renderer);
			button.addItemListener(listener);
			buttons.add(button);
			UITools.addComponent(this, button, x, y, 1, 1, 1, 1, 
					GridBagConstraints.BOTH, 2);
			// Each item gets the next cell that direction computes from the current x and y.
			x = direction.nextX(x);
			y = direction.nextY(y);
		}
	}
	
	public void addRadioListener(RadioListener<T> listener){
		listeners.add(listener);
	}
	
	/**
	 * Stops at the first selected button; returns null when none is selected.
	 */
	public T getSelectedItem(){
		T selected = null;
		Iterator<RadioAreaButton<T>> iterator = buttons.iterator();
		while (selected == null && iterator.hasNext()){
			RadioAreaButton<T> button = iterator.next();
			if(button.isSelected()){
				selected = button.getItem();
			}
		}
		return selected;
	}
	
	public void setSelectedItem(T selectedItem){
		Iterator<RadioAreaButton<T>> iterator = buttons.iterator();
		RadioAreaButton<T> selectedButton = null;
		while (selectedButton == null && iterator.hasNext()){
			RadioAreaButton<T> button = iterator.next();
			T item = button.getItem();
			// Matching uses equals on each button's item, and the first equal item wins.
			if (item.equals(selectedItem)){
				selectedButton = button;
			}
		}
		if(selectedButton != null && !selectedButton.isSelected()){
			// The item listener calls setSelectedButton when the button becomes selected.
			selectedButton.setSelected(true);
		} else {
			// With no match, source is null, so every button is cleared and listeners receive null.
			// A button already selected fires no item event, so listeners are told here.
			setSelectedButton(selectedButton);
		}
	}
	
	/**
	 * Clearing the other buttons fires deselection events, which the item listener ignores because
	 * it acts only on selected sources, so this does not recurse.
	 */
	protected void setSelectedButton(RadioAreaButton<T> source) {
		for(RadioAreaButton<T> button: buttons){
			if(!button.equals(source)){
				button.setSelected(false);
			}
		}
		fireSelectedItem(source);
	}

	private void fireSelectedItem(RadioAreaButton<T> button) {
		for(RadioListener<T> listener: listeners){
			// A null source tells listeners that nothing is selected.
			T item = (button == null)? null : button.getItem();
			listener.itemSelected(item);
		}
	}


}
