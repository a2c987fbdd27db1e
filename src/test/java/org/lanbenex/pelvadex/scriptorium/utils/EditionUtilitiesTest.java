/*
 * Runs three edition programs as a user would. ChooserUser starts each main, picks a copy of the
 * bundled letter in its chooser and waits for the program to end, and then the test reads the
 * saved XML. The analyser's save keeps a ~ backup and writes the current release number, while an
 * edition that fails validation gets a message and is left unchanged, with no backup.
 * OntologyNameFix and OntologyReferenceFix write class ids into the references they resolve and
 * leave those that match no class as they were.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * EditionAnalyser, OntologyNameFix and OntologyReferenceFix: the programs that load an edition
 * chosen in a file chooser through the EditionManager and save it back, on the names.owl and
 * variants.owl that ship with the classes. The letter has an author (sender) and no receiver.
 */
public class EditionUtilitiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void analyserSavesTheEditionNormalisedWithItsReleaseAndABackup() throws Exception {
		File letter = letter();
		byte[] original = Files.readAllBytes(letter.toPath());

		// run returns only after main has finished, so the file is read after the save.
		ChooserUser.run(EditionAnalyser::main, letter);

		assertArrayEquals(original, Files.readAllBytes(new File(letter.getPath() + "~").toPath()));
		String saved = read(letter);
		assertTrue(saved, saved.contains("<release number=\"" + Version.getInstance().getReleaseNumber() + "\"/>"));
		assertTrue(saved, saved.contains("<text content=\"Scripsit hodie \"/>"));
	}

	@Test
	public void analyserLeavesAnEditionThatFailsValidation() throws Exception {
		File letter = folder.newFile("letter.xml");
		Files.write(letter.toPath(), "<edition><content><paragraph/></content></edition>".getBytes(StandardCharsets.UTF_8));

		// Taken step by step, because after the choice the program shows a message that must be
		// closed before it can end.
		Thread analyser = ChooserUser.start(EditionAnalyser::main);
		ChooserUser.choose(letter);
		Object message = ChooserUser.answerMessage();
		ChooserUser.end(analyser);

		assertTrue(String.valueOf(message), String.valueOf(message).contains("paragraph"));
		assertTrue(read(letter).startsWith("<edition><content><paragraph/>"));
		assertFalse(new File(letter.getPath() + "~").exists());
	}

	@Test
	public void nameFixTurnsNameCommentsIntoClassIds() throws Exception {
		File letter = letter();

		ChooserUser.run(OntologyNameFix::main, letter);

		String saved = read(letter);
		assertTrue(saved, saved.contains("<sender><ontologyreference id=\"4\"/></sender>"));
		assertTrue(saved, saved.contains("<text content=\"Euclides\"/></content><ontologyreference id=\"5\"/>"));
		// a comment that names no class stays
		assertTrue(saved, saved.contains("<text content=\"Plato\"/></content><ontologyreference id=\"Plato\"/>"));
		assertTrue(saved, saved.contains("<ontologyreference id=\"omissio\"/>"));
	}

	@Test
	public void referenceFixTurnsDescriptionCommentsIntoVariantClassIds() throws Exception {
		File letter = letter();

		// OntologyReferenceFix changes description items; the name reference Euclides must be left
		// as it was.
		ChooserUser.run(OntologyReferenceFix::main, letter);

		String saved = read(letter);
		assertTrue(saved, saved.contains("<descriptionitem><ontologyreference id=\"1\"/></descriptionitem>"));
		assertTrue(saved, saved.contains("<descriptionitem><ontologyreference id=\"lacuna\"/></descriptionitem>"));
		assertTrue(saved, saved.contains("<ontologyreference id=\"Euclides\"/>"));
	}

	private File letter() throws Exception {
		File letter = new File(folder.getRoot(), "letter.xml");
		// A fresh copy of the bundled letter for each test, since the programs save over the file
		// they are given.
		Files.copy(Paths.get(getClass().getResource("letter.xml").toURI()), letter.toPath());
		return letter;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
