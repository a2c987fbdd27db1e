/*
 * Links the OWL export to a GUI action. init stores the director and creates a new processor and
 * dispatcher. Each action event then exports whatever edition the director holds at that moment
 * through ExportHelper. If init has not run, the fields are null.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionEvent;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;

public class OwlExportManager implements ScriptoriumExportManager {

	private ScriptoriumDirector director;
	private OwlExportProcessor processor;
	private ExportDispatcher dispatcher;

	public OwlExportManager() {
		super();
	}

	@Override
	public void init(ScriptoriumDirector director) {
		this.director = director;
		this.processor = new OwlExportProcessor();
		this.dispatcher = new OwlDispatcher();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Edition edition = director.getEdition();
		ExportHelper.export(dispatcher,processor, edition);
	}

}
