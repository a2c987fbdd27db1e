/*
 * Checks the HTML label the renderer builds for an ontology reference, first with no ontology id
 * and then with one. It uses the Italian locale and the KEYWORDS initialiser.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.net.URL;
import java.util.Locale;

import javax.swing.JList;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class EditionNodeRendererTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		// The expected keyword text is Italian, so the default locale is set to match.
		Locale.setDefault(Locale.ITALIAN);
		URL baseURL = new URL("file:bin/");
		Preferences.newInstance(baseURL);
		EditionManager.initInstance(baseURL);
	}

	public void testGetListCellRendererComponent() {
		Edition edition = new Edition();
		OntologyReference value = new OntologyReference(edition);
		JList list = new JList();
		EditionNodeRenderer renderer = new EditionNodeRenderer(
				OntologyInitialiser.KEYWORDS);
		// Test (?)
		renderer.getListCellRendererComponent(list, value, 0, true,
				true);
		// With no ontology id set, the label is a bare "(?)".
		assertEquals("<html>(?)</html>", renderer.getText());
		// Once the id is set, the same reference renders as a coloured keyword label.
		value.setOntologyId("6");
		renderer.getListCellRendererComponent(list, value, 0, true,
				true);
		// Test quadrato
		assertEquals(
				"<html><font color='#228b22'>quadrato</font></html>",
				renderer.getText());
	}

}
