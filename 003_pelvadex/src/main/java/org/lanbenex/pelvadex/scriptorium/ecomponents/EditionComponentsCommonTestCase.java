/*
 * Shared fixture for edition component tests. Before each test, setUp prepares Preferences and
 * EditionManager from a file URL pointing at bin/ relative to the working directory, then builds a
 * fresh empty DOM document. Subclasses assign element themselves.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Definisce l'ambiente di lavoro comune per i componenti dell'edizione
 *
 */
public abstract class EditionComponentsCommonTestCase extends TestCase
{

	protected Element element;
	protected  Document document;

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		
		URL context_url = new URL("file:bin/");
		
		// prepara l'ambiente di lavoro
		Preferences.newInstance(context_url);
		EditionManager.initInstance(context_url);
		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// A new, empty document per test keeps elements created in one test out of the others.
		document = docBuilder.newDocument();
		
		assertNotNull(document);
	}
}
