/*
 * Static helpers that build and lay out Swing components: grid-bag placement with equal insets on
 * every side, icon loading through a class loader, and factories for text fields, labels, wrapped
 * text areas and buttons. The text helpers share setupField, so every field they return is
 * editable and has the requested font size and background.
 */
package org.lanbenex.pelvadex.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

import org.lanbenex.pelvadex.tools.InvalidPathException;

public class UITools {

	public static void addComponent(Container container,
			Component component, int x, int y, int w, int h, int wx, int wy
			, int fill, int inset) {
		// Same as the full overload with the anchor fixed at CENTER.
		addComponent(container, component, x, y, w, h, wx, wy, fill,
				inset, GridBagConstraints.CENTER);
	}

	public static void addComponent(Container container,
			Component component, int x, int y, int w, int h, int wx, int wy,
			int fill, int inset, int anchor) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		// The int weights become doubles; they matter only relative to the other cells, for
		// example 100 against 0 gives this cell all extra space.
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbc.fill = fill;
		// One value pads all four sides, so an inset of 2 gives 2 pixels top, left, bottom and
		// right.
		gbc.insets = new Insets(inset, inset, inset, inset);
		gbc.anchor = anchor;
		container.add(component, gbc);
	}

	static public ImageIcon createImageIcon(ClassLoader loader, String path)
	throws InvalidPathException {
		URL imgURL = loader.getResource(path);
		// getResource returns null for a path it cannot find, and that case becomes
		// InvalidPathException, so no icon is ever built from a null URL.
		if (imgURL == null) {
			throw new InvalidPathException(path);
		}
		ImageIcon imageIcon = new ImageIcon(imgURL);

		return imageIcon;
	}

	public static void setupField(JTextComponent field,
			float font_size, Color bg_color) {
		// deriveFont keeps the current family and style and changes only the size.
		field.setFont(field.getFont().deriveFont(font_size));
		field.setBackground(bg_color);
		field.setEditable(true);
	}

	public static JTextField setupTextField(float font_size, Color bg_color) {
		JTextField field = new JTextField();
		setupField(field, font_size, bg_color);	
		return field;
	}

	public static JTextField setupTextField(DefaultPanel<?> panel,
			float font_size, Color bg_color) {
		JTextField field = UITools.setupTextField(font_size, bg_color);
		field.addKeyListener(new EnterShortcutListener(panel));
		return field;
	}

	public static JLabel setupLabel(String label_text, float font_size) {
		JLabel label = new JLabel();
		label.setFont(label.getFont().deriveFont(font_size));
		// Opaque so that the label paints its own background.
		label.setOpaque(true);
		label.setText(label_text);
		return label;
	}

	public static JScrollPane setupTextArea(JTextArea field,
			float font_size, Color bg_color) {
		setupField(field, font_size, bg_color);
		// Lines wrap at word boundaries instead of scrolling sideways.
		field.setLineWrap(true);
		field.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(field);
		scrollPane.setBorder(new LineBorder(Color.BLACK));
		return scrollPane;
	}

	public static JButton setupButton(String label, String tooltip,
			ActionListener listener) {
		// Buttons made through this overload start disabled.
		return setupButton(label, tooltip, listener, false);
	}

	public static JButton setupButton(String label, String tooltip,
			ActionListener listener, boolean enabled) {
		JButton button = new JButton(label);
		button.setToolTipText(tooltip);
		// A null listener is allowed here and leaves the button without an action.
		if (listener != null){
			button.addActionListener(listener);
		}
		button.setEnabled(enabled);
		return button;
	}

	public static JButton createButton(URL iconUrl, URL selectedIconUrl,
			String toolTipLabel, ActionListener listener) {
		Icon icon = new ImageIcon(iconUrl);
		JButton button = new JButton(icon);
		// The selected icon is optional, while iconUrl is always used.
		if (selectedIconUrl != null){
			Icon selectedIcon = new ImageIcon(selectedIconUrl);	
			button.setSelectedIcon(selectedIcon);
		}
		button.setOpaque(false);
		button.addActionListener(listener);
		button.setToolTipText(toolTipLabel);
		return button;
	}
	
}
