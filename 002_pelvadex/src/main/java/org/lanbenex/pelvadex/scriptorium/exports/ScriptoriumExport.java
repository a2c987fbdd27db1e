/*
 * Lists the export formats. Each constant owns one manager object for the whole program, so every
 * call to getActionListener initialises that same manager again with the director it is given and
 * returns it. getText gets the display name from a shared renderer.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionListener;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.xml.sax.SAXException;

public enum ScriptoriumExport {

	MAUROTEX(new MTeXExportManager()),
	OWL(new OwlExportManager());
	
	private static final ScriptoriumExportRenderer RENDERER = new ScriptoriumExportRenderer();
	
	private ScriptoriumExportManager manager;
	
	private ScriptoriumExport(ScriptoriumExportManager manager) {
		this.manager = manager; 
	}
	
	public String getText() {
		return RENDERER.getMessage(this);
	}

	public ActionListener getActionListener(ScriptoriumDirector director) throws SAXException, ParserConfigurationException, IOException {
		manager.init(director);
		return manager;
	}
	
}
