package org.lanbenex.pelvadex.ui;

import java.awt.Container;

import javax.swing.JRootPane;

/**
 * JFrame and JDialog subclasses meet these methods with the ones they inherit.
 */
public interface DefaultWindowAdaptable {
    
	public void setTitle(String title);
    
	public Container getContentPane();

    public JRootPane getRootPane();

    // invokes Window.setVisible(b).
    public void setVisible(boolean b);

    // invokes Window.dispose().
    public void dispose();

    // returns the default close operation of the window.
    public int getDefaultCloseOperation();
}
