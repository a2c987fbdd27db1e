/*
 * Horizontal, non-floating toolbar that keeps its own list of buttons and acts like a radio group.
 * setSelected gives exactly one button a black border and the selected state, and gives the rest a
 * light grey border. createButton only configures a button supplied by the caller; it does not add
 * it. add must be called to register the button for selection.
 */
package org.lanbenex.pelvadex.ui;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.tools.InvalidPathException;

public abstract class DefaultToolBar<T extends JButton> extends JToolBar {

	private static final long serialVersionUID = 1L;
	private LineBorder selectBorder;
	private LineBorder unselectBorder;
	/**
	 * Only buttons registered through add(T) appear here, so setSelected ignores components added
	 * to the toolbar by other means.
	 */
	private ArrayList<T> buttons;

	public DefaultToolBar() {
		super(SwingConstants.HORIZONTAL);
		setFloatable(false);

		selectBorder = new LineBorder(Color.BLACK);
		unselectBorder = new LineBorder(Color.LIGHT_GRAY);

		buttons = new ArrayList<T>();
	}

	public void add(T button) {
		buttons.add(button);
		super.add(button);
	}

	public List<T> getButtons() {
		return buttons;
	}

	public T createButton(String selectedIconName, String unselectedIconName, String buttonLabel,
			ActionListener listener, String toolTipLabel, T button) throws InvalidPathException {
		// Icons resolve through the class loader of the runtime subclass, at the path
		// icons/<name>.png.
		final ClassLoader loader = getClass().getClassLoader();
		final Icon unselectedIcon = UITools.createImageIcon(loader, "icons/" + unselectedIconName + ".png");
		final Icon selectedIcon = UITools.createImageIcon(loader, "icons/" + selectedIconName + ".png");

		button.setIcon(unselectedIcon);
		button.setSelectedIcon(selectedIcon);
		// fall back to a text label when the icon is too small to be useful
		if (unselectedIcon.getIconWidth() < 10) {
			button.setText(buttonLabel);
		}
		button.setOpaque(false);
		button.addActionListener(listener);
		button.setToolTipText(toolTipLabel);

		return button;
	}

	private void setSelected(T button, boolean selected) {
		button.setBorder(selected ? selectBorder : unselectBorder);
		button.setSelected(selected);
	}

	public void setSelected(T pressedButton) {
		for (T button : getButtons()) {
			// Buttons are compared by reference, so a null or unregistered button leaves every
			// button unselected.
			setSelected(button, button == pressedButton);
		}
	}
}
