/*
 * Reads the test edition through FileSystemEdizioneNazionaleDao and checks its rules. Sections
 * sort by number and link to their neighbours. Witnesses, codices, levels and last change pass
 * down from parents. Reference markers are rewritten in the text, gallery images sort in folium
 * order, and catalogues carry text and paths. setUp points maurolico.home at the test tree before
 * each new dao is built.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.lanbenex.pelvadex.maurolico.domain.Catalogo;
import org.lanbenex.pelvadex.maurolico.domain.Codex;
import org.lanbenex.pelvadex.maurolico.domain.Icona;
import org.lanbenex.pelvadex.maurolico.domain.Instrumenta;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.CodexNotFound;

/**
 * The dao over the test edition: the rules of its tree and its catalogues.
 */
public class FileSystemEdizioneNazionaleDaoTest {

	/**
	 * Resolved against the working directory of the test run.
	 */
	private static final File HOME = new File("src/test/resources/maurolico");

	private FileSystemEdizioneNazionaleDao dao;

	@Before
	public void setUp() throws Exception {
		// Set before the dao is built so it reads the test tree; a fresh dao per test starts
		// without cached volumes.
		System.setProperty("maurolico.home", HOME.getAbsolutePath());
		dao = new FileSystemEdizioneNazionaleDao();
	}

	private static List<String> ids(List<Sezione> sezioni) {
		List<String> ids = new ArrayList<>();
		for (Sezione sezione : sezioni) {
			ids.add(sezione.getId());
		}
		return ids;
	}

	@Test
	public void sectionsAreOrderedByNumberAndLinked() throws Exception {
		// Numeric order: 10 follows 2, where text order would put it right after 1.
		assertEquals(List.of("1", "2", "10"), ids(dao.getVolumi()));
		Sezione volume = dao.getSezione("1");
		assertEquals(List.of("0", "1", "2"), ids(volume.getSezioni()));
		// Section 1.1 is the middle child of volume 1, so its neighbours are the siblings 0 and 2.
		Sezione euclides = dao.getSezione("1.1");
		assertEquals("1.1", euclides.getPath());
		assertEquals("2", euclides.getNext().getId());
		assertEquals("0", euclides.getPrevious().getId());
		assertTrue(euclides.isEdition());
		assertTrue(!volume.isEdition());
		// getPath maps a work title to its section path.
		assertEquals("1.1", dao.getPath("Euclides"));
		try {
			// The exception message holds only the path part that matched no section.
			dao.getSezione("1.7");
			fail();
		} catch (SectionNotFoundException e) {
			assertEquals("7", e.getMessage());
		}
	}

	@Test
	public void witnessesAndCodicesAreInherited() throws Exception {
		Sezione euclides = dao.getSezione("1.1");
		// Section 1.1 gets witness P through its parents; the witness's codex name also selects
		// the codex.
		assertEquals("P", euclides.getTestimoni().get(0).getAbbreviation());
		assertEquals("BNF7249", euclides.getTestimone("BNF7249").getCodice());
		Codex codex = euclides.getCodex("BNF7249");
		// getImage and getPage map between page labels and image files; an empty string means
		// there is no next or previous image.
		assertEquals("1r.jpg", codex.getImage("1"));
		assertEquals("2", codex.getPage("1v.jpg"));
		assertEquals("", codex.getNextImage("1v.jpg"));
		assertEquals("", codex.getPreviousImage("0a.jpg"));
		// Section 2.1 has no witness anywhere up its chain of parents, so getCodex fails.
		assertTrue(dao.getSezione("2.1").getTestimoni().isEmpty());
		try {
			dao.getSezione("2.1").getCodex("BNF7249");
			fail();
		} catch (CodexNotFound e) {
			// the root ends the chain of parents
		}
	}

	@Test
	public void levelsAndLastChangeAreInherited() throws Exception {
		assertEquals("2", dao.getSezione("1.1").getLevel());
		// The level is null where no ancestor sets one.
		assertNull(dao.getSezione("2.1").getLevel());
		assertEquals("2014-05-20", dao.getSezione("1.1").getUltimaModifica());
		assertEquals("1", dao.getLevels().get("2"));
	}

	@Test
	public void referencesAreRewrittenInTheTextOnly() throws Exception {
		// A marker such as startreference/A/1/endreference becomes "A &sect; 1"; a marker without
		// a number, or an endreference with no start, is left as it is.
		String testo = dao.getSezione("1.1").getTesto();
		assertTrue(testo.contains("ut in Elementa &sect; 5."));
		assertTrue(!testo.contains("reference"));
		ReferenceTransformer transformer = new ReferenceTransformer();
		assertEquals("A &sect; 1 e A &sect; 1, B &sect; 2",
				transformer.transform("startreference/A/1/endreference e startreference/A/1/endreference, startreference/B/2/endreference"));
		assertEquals("startreference/A/endreference", transformer.transform("startreference/A/endreference"));
		assertEquals("endreference e A &sect; 1", transformer.transform("endreference e startreference/A/1/endreference"));
		// An apparatus without sources gives an empty string.
		assertEquals("", dao.getSezione("1.1").getApparato().getFonti());
	}

	@Test
	public void galleryListsTheImagesInFoliumOrder() {
		List<String> names = new ArrayList<>();
		for (File file : dao.getGallery("BNF7249")) {
			names.add(file.getName());
		}
		// Images sort by folium number and then by side, so 0a comes first and 10r comes after 2r.
		assertEquals(List.of("0a.jpg", "1r.jpg", "1v.jpg", "2r.jpg", "10r.jpg"), names);
		assertTrue(dao.getGallery("XYZ").isEmpty());
		// a page without suffix beside pages with one
		List<File> pages = new ArrayList<>(List.of(new File("13.jpg"), new File("12r.jpg"), new File("12.jpg")));
		// A bare page number sorts before the same number with a side suffix.
		pages.sort(new WitnessPageComparator());
		assertEquals(List.of(new File("12.jpg"), new File("12r.jpg"), new File("13.jpg")), pages);
	}

	@Test
	public void cataloguesGetTheirTextAndPaths() {
		// Each catalogue entry carries its year and its text as HTML.
		Catalogo imprime = dao.getImprimes().get(0);
		assertEquals("1575", imprime.getYear());
		assertEquals("<p>Venetiis, apud Franciscum Franciscium.</p>\n", imprime.getText());
		Catalogo autografo = dao.getManoscritti(Instrumenta.AUTOGRAFO).get(0);
		assertEquals("<p>Autografo.</p>\n", autografo.getText());
		// A kind with no entries gives an empty list.
		assertTrue(dao.getManoscritti(Instrumenta.PERDUTO).isEmpty());
		assertEquals("Studi su Maurolico", dao.getBibliographica().get(0).getTitle());
		Icona icona = dao.getIconographica().get(0);
		// Icon paths are absolute and point into instrumenta/iconographica; the thumbnail has the
		// same name with -small added.
		File iconographica = new File(new File(HOME, "instrumenta"), "iconographica");
		assertEquals(new File(iconographica, "ritratto.jpg").getAbsolutePath(), icona.getImagePath());
		assertEquals(new File(iconographica, "ritratto-small.jpg").getAbsolutePath(), icona.getThumbPath());
	}

	@Test
	public void volumesAreLoadedOnce() {
		// Both calls return the same list object, so the volumes are read once and then kept.
		assertSame(dao.getVolumi(), dao.getVolumi());
	}

}
