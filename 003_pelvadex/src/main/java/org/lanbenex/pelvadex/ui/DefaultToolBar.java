package org.lanbenex.pelvadex.ui;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.tools.InvalidPathException;

public abstract class DefaultToolBar <T extends JButton>
	extends JToolBar {

	private static final long serialVersionUID = 1;

	// border for selected icons in the toolbar
    private LineBorder selectBorder;

    // border for unselected icons in the toolbar
    private LineBorder unselectBorder;

    private ArrayList<T> buttons;

    public DefaultToolBar() {
		super(SwingConstants.HORIZONTAL);

		// prevent the toolbar from being moved around.	
        setFloatable(false);
        
        selectBorder   = new LineBorder(Color.BLACK);
        unselectBorder = new LineBorder(Color.LIGHT_GRAY);
        
        buttons = new ArrayList<T>();
    }

	/**
	 * The button is also kept in buttons, so setSelected(T) only frames buttons added through this
	 * method.
	 */
	public void add(T button) {
		// save button
		buttons.add(button);
		// add button to this toolbar
		super.add(button);
	}
    
    public ArrayList<T> getButtons() {
    	return buttons;
    }
 
    /**
     * The given button is configured and returned but not added to the toolbar; the caller must
     * add it.
     */
    public T createButton(String selectedIconName,
    		              String unselectedIconName,
    		              String buttonLabel,
    		              ActionListener listener,
    		              String toolTipLabel,
    		              T button) throws InvalidPathException {    
    	
		// load the button icons
		ClassLoader loader = getClass().getClassLoader();

		// Icons are loaded as "icons/<name>.png" through the class loader of the runtime class.
		Icon unselectedIcon = UITools.createImageIcon(loader, "icons/" + unselectedIconName + ".png");		
        Icon selectedIcon = UITools.createImageIcon(loader, "icons/" + selectedIconName + ".png");
		
        button.setIcon(unselectedIcon);
        button.setSelectedIcon(selectedIcon);

        // An icon narrower than 10 pixels gets the text label as well.
        if (unselectedIcon.getIconWidth() < 10) {
			// if the icon is a little one, put a label on the button
			// icon.
			button.setText(buttonLabel);
		}

        // Not opaque, so the toolbar background shows through the button.
        button.setOpaque(false);

        // setup the button listener
        button.addActionListener(listener);

        // add the tooltip
        button.setToolTipText(toolTipLabel);

        return button;
    }

	/**
	 * The border and the selected state are always set together.
	 */
	private void setSelected(T button, boolean selected) {
    	button.setBorder(selected ? selectBorder : unselectBorder);
    	button.setSelected(selected);
    }
    
	/** 
	 * Just render the pressed button with a frame.
	 */ 
	public void setSelected(T pressedButton) {
		for (T button : getButtons()) {
			// Buttons are compared by identity, so passing null unselects every button.
			setSelected(button, button == pressedButton);
		}
	}

}
