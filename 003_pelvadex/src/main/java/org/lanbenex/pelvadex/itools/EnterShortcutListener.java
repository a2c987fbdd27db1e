/*
 * Key listener that runs a panel's default action each time Enter is pressed, passing the frame so
 * the panel can dispose or hide it after a successful okAction.
 */
package org.lanbenex.pelvadex.itools;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

class EnterShortcutListener implements KeyListener {

  private DefaultPanel<?> panel;
  private ScriptoriumFrame<?> frame;

  public EnterShortcutListener(DefaultPanel<?> panel, ScriptoriumFrame<?> frame) {
    this.panel = panel;
    this.frame = frame;
  }

  public void keyTyped(KeyEvent event) {
  }

  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      panel.callDefaultAction(frame);
    }
  }

  public void keyReleased(KeyEvent event) {
  }

}
