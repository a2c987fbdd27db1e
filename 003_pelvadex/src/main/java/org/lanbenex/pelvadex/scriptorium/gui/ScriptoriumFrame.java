/*
 * Generic window that shows one panel above an OK button. setPanel loads a message catalog named
 * after the panel's class to title the frame and label the button, and setup passes the director
 * to the panel and shows the window. Pressing OK calls the panel's callDefaultAction with this
 * frame. dispose asks the panel's closing() first, so a panel can keep its window open.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * P has to be both an AWT component, so it can be laid out, and a Panel, for setup, closing and
 * callDefaultAction.
 */
public class ScriptoriumFrame<P extends Component & Panel<?>>
extends JFrame 
implements ActionListener
{
    private static final long serialVersionUID = 1L;
    private P panel;
    private JButton ok_button;

    public ScriptoriumFrame()
    {
	// each subclass is expected to call setPanel() somehow
    }

    public ScriptoriumFrame(P panel)
    {
	// they can also call setPanel(), just passing the panel
	// to the constructor.
	this.setPanel(panel);
    }

    public void setPanel(P panel)
    {
	MessageCatalog catalog = new MessageCatalog();
	Preferences preferences = Preferences.getInstance();
	String locale = preferences.getProperty("locale");
	// The cast only serves to get a class name, which together with the locale selects the
	// catalog.
	@SuppressWarnings("unchecked")
	Class<? extends Component> panelClass =
	    (Class<? extends Component>) panel.getClass();
	String className =  panelClass.getName();
	catalog.loadCatalog(className, locale);

	this.panel = panel;

	this.setTitle(catalog.translate("titleString"));
	this.ok_button = new JButton(catalog.translate("okString"));
	this.ok_button.setToolTipText(catalog.translate("okTooltip"));
	this.ok_button.addActionListener(this);

	Container content = this.getContentPane();
	content.setLayout(new GridBagLayout());
	// The panel gets the large weights so it takes the spare space, and the button keeps its size
	// below it.
	UITools.addComponent(
	    content, this.panel, 0, 0, 1, 1, 100, 100,
	    1, 0);
	UITools.addComponent(
	    content, this.ok_button, 0, 1, 1, 1, 1, 1,
	    0, 5);	
    }

    public void setup(ScriptoriumDirector director)
    {
	P panel = this.getPanel();
	panel.setup(director);
	this.setVisible(true);
    }

    public P getPanel()
    {
	return this.panel;
    }

    @Override
    public void dispose()
    {
	// When closing() returns false the frame stays open and nothing is disposed.
	if (this.panel.closing())
	{
	    super.dispose();
	}
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
	Object src = event.getSource();
	if (src == this.ok_button)
	{
	    this.panel.callDefaultAction(this);
	}	
    }
}
