/*
 * Radio button that keeps its data item and takes its fixed label from the renderer's message for
 * that item.
 */
package org.lanbenex.pelvadex.ui.panel;

import javax.swing.JRadioButton;

import org.lanbenex.pelvadex.ui.render.Renderer;

class RadioAreaButton<T> extends JRadioButton {

	private static final long serialVersionUID = 1;
	private T item;

	public RadioAreaButton(T item, Renderer<T> renderer) {
		super(renderer.getMessage(item));
		this.item = item;
	}
	
	public T getItem(){
		return item;
	}

}
