/*
 * Loads an edition through the shared EditionManager, adds a crux over part of one text, saves it,
 * and checks the backup, the EPS file and the reloaded crux. A second test resolves the header's
 * author and receiver in a names ontology, both as shown and in ordering form.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;

/**
 * An edition file is read and validated, changed, and saved with its backup and the EPS
 * export of its drawing.
 */
public class EditionFilesTest {

	private static final String MODEL = "/org/lanbenex/pelvadex/scriptorium/ecomponents/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private EditionManager manager;

	@Before
	public void setUp() {
		// New preferences are created before the manager instance is taken, for each test.
		Preferences.newInstance();
		manager = EditionManager.getInstance();
	}

	@Test
	public void readsChangesAndSavesAnEditionWithItsBackup() throws Exception {
		// The bundled edition is copied into the temporary folder, so the save and its backup
		// touch only the copy.
		File file = folder.newFile("edition.xml");
		byte[] original = Files.readAllBytes(Paths.get(
				getClass().getResource(MODEL + "edition.xml").toURI()));
		Files.write(file.toPath(), original);

		Edition edition = manager.loadEdition(file);
		Content content = edition.getContent();
		// Child 3 of the content is the text given a crux over offsets 1 to 9, and saveEdition
		// must report success.
		content.defineComposite((Text) content.getChildren().get(3), 1, 9, new Crux(content));
		assertTrue(manager.saveEdition(edition, false, null, null));

		// The backup, named with a trailing ~, holds the bytes from before the save, and a
		// non-empty .eps file is written beside it.
		assertTrue(Arrays.equals(original, Files.readAllBytes(new File(file.getPath() + "~").toPath())));
		assertTrue(new File(file.getPath() + ".eps").length() > 0);
		Edition saved = manager.loadEdition(file);
		assertEquals("epistolam", saved.getContent().getCruces().get(0).getValue());
	}

	@Test
	public void showsAndOrdersTheClassOfAReferenceOrTheUnknown() throws Exception {
		// Loaded straight from the resources, since nothing is saved. The receiver resolves to the
		// unknown label, and getOntologyOrder gives the author with the family name first.
		Edition edition = manager.loadEdition(new File(getClass().getResource(MODEL + "edition.xml").toURI()));
		Header header = edition.getHeader();
		Ontology names = new Ontology(getClass().getResource(MODEL + "names.owl"));
		assertEquals("Francesco Maurolico", manager.getOntologyValue(names, header.getAuthor()));
		assertEquals("Maurolico, Francesco", EditionManager.getOntologyOrder(names, header.getAuthor()));
		assertEquals("sconosciuto", manager.getOntologyValue(names, header.getReceiver()));
	}
}
