/*
 * Export action for the edition: init keeps the director and creates the MTeX dispatcher and
 * processor, so it must run before actionPerformed, which passes the director's current edition to
 * ExportHelper.export.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionEvent;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;

public class MTeXExportManager implements ScriptoriumExportManager {
	private ScriptoriumDirector director;
	private ExportDispatcher dispatcher;
	private ExportProcessor processor;

	@Override
	public void init(ScriptoriumDirector director) {
		this.director = director;
		dispatcher = new MTeXDispatcher();
		processor = new MTeXExportProcessor();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Edition edition = director.getEdition();

		ExportHelper.export(dispatcher, processor, edition);
	}
	
}
