/*
 * Hands every export-dispatch step to the shared EditionManager, choosing the export file and
 * forcing the extension through its OWL-specific methods; edition selection, cancellation and file
 * processing pass straight through.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;

import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class OwlDispatcher implements ExportDispatcher {
	private EditionManager manager = EditionManager.getInstance();

	@Override
	public File[] chooseEditionFiles() {
		return this.manager.chooseEditionFiles();
	}

	@Override
	public void operationCancelled() {
		EditionManager.operationCancelled();
	}

	@Override
	public File chooseExportFile() {
		return this.manager.chooseOwlExportFile();
	}

	@Override
	public void processFiles(File[] files, ExportProcessor processor, boolean confirmFolders) {
		this.manager.processFiles(files, processor, confirmFolders);
	}

	@Override
	public File forceExtension(File editionFile) {
		return EditionManager.forceOwlExtension(editionFile);
	}
}
