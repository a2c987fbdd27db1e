/*
 * An export format is an action listener that has to be given the director through init before its
 * action fires. init may fail with XML parser or I/O errors.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionListener;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.xml.sax.SAXException;

public interface ScriptoriumExportManager extends ActionListener {

	void init(ScriptoriumDirector director) throws SAXException,
	    ParserConfigurationException, IOException;

}
