/*
 * Horizontal, non-floating toolbar with a single select button. Its tooltip is translated for the
 * preferred locale, and its icons come from EditionManager. Clicks are forwarded to the
 * DrawingDirector given through setup, and setSelectMode shows that mode on the button.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingPalette;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * This class provides buttons to set the working mode(select)
 * 
 */
public class NDraftDrawingPalette extends JToolBar implements DrawingPalette{

	/**
	 * @category Serialization
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * Components
	 * 
	 */
	
	// buttons
	private JButton selectButton;

	// director
	private DrawingDirector director;

	// localization
	private String selectTooltip;

	/**
	 * Toolbar initialization and UI build
	 * 
	 */	
	public NDraftDrawingPalette(){
		super(JToolBar.HORIZONTAL);

		// localization
		initLocale();
		
		setFloatable(false);

		// building buttons
		selectButton    = createButton("select", selectTooltip, this);

		// adding buttons
		add(selectButton);
	}

	/**
	 * Auxiliary method to build a drawing panel button
	 *
	 */	
	private static JButton createButton(String iconName, String toolTip, ActionListener listener){
		EditionManager manager = EditionManager.getInstance();
		URL iconUrl = manager.getIconUrl(iconName);
		// The pressed-state icon uses the base name with a _sel suffix, for example select and
		// select_sel.
		URL selIconUrl =  manager.getIconUrl(iconName+"_sel");
		JButton button = UITools.createButton(iconUrl, selIconUrl, toolTip, listener);
		return button;
	}
	
	/**
	 * Until this is called, director is null and button clicks are ignored.
	 */
	public void setup(DrawingDirector drawingDirector){
		director = drawingDirector;
	}
	
	/**
	 * Initialization of localized strings
	 * 
	 */	
	private void initLocale(){
		// The catalog is keyed by this class's fully qualified name and the locale preference. The
		// constructor runs this before building the button, so the tooltip is ready when the
		// button is created.
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		selectTooltip = catalog.translate("select_tooltip");
	}

	/**
	 * Button pressed 
	 * 
	 */
	@Override 
	public void actionPerformed(ActionEvent event) {


		if ( (director != null) ){

			Object source = event.getSource();

			// set select mode
			if ( (source==selectButton) ){
				// This only turns select mode on; nothing in this handler turns it off.
				director.setSelectMode(true);
			}
			
		}		

	}

	@Override
	public void setSelectMode(boolean select){
		// Shows the mode on the button without a click, because setSelected on a JButton does not
		// notify its action listeners.
		setSelected(selectButton, select);
	}
	
	private static void setSelected(JButton button, boolean selected){
		button.setSelected(selected);
	}
}
