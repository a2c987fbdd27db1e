/*
 * Builds a text field styled by UITools.setupField, with Enter in it wired to the panel's default
 * action for the given frame.
 */
package org.lanbenex.pelvadex.itools;

import java.awt.Color;

import javax.swing.JTextField;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.UITools;

public class Tools {
  public static JTextField setupTextField(DefaultPanel<?> panel, float font_size,
      Color bg_color, ScriptoriumFrame<?> frame) {
    JTextField field = new JTextField();
    UITools.setupField(field, font_size, bg_color);
    field.addKeyListener(new EnterShortcutListener(panel, frame));
    return field;
  }
}
