/*
 * Lets the user pick an edition file, loads it with the EditionManager and rewrites its ontology
 * references. A reference whose current ID equals the comment of a class in the names ontology
 * takes that class's ID instead. It covers the references of every Name in the content, then the
 * author and receiver in the header, and finally saves the edition. ricercaEModifica reads both
 * the edition and the ontology fields, so fix has to load them first.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.swing.JFileChooser;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.xml.sax.SAXException;

public class OntologyNameFix {

	private EditionManager editionManager;
	
	private Edition edition;
	
	private File editionFile;
	
	private Ontology ontology;
	
	public static void main( String[] args ){
		try {
			JFileChooser fileChooser = new JFileChooser();
			if( fileChooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION ){
				File editionFile = fileChooser.getSelectedFile();
				OntologyNameFix onf = new OntologyNameFix( editionFile );
				onf.fix();
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	public OntologyNameFix( File editionFile ) 
			throws MalformedURLException, SAXException {
		// Preferences and the manager are both set up from this relative base URL before any
		// edition is loaded.
		URL baseURL = new URL( "file:bin/" );
		Preferences.newInstance( baseURL );
		// manager
		editionManager = EditionManager.initInstance( baseURL );
		this.editionFile = editionFile;
	}
	
	public void fix(){
		caricaEdizione();
		caricaOntologia();
		ricercaEModifica();
		registra();
	}

	private void ricercaEModifica() {
		ricercaEModificaTesto();
		ricercaEModificaMetadati();
	}

	private void ricercaEModificaTesto() {
		Content content = edition.getContent();
		List<Name> names = content.getNames();
		for( Name name : names ){
		    List<OntologyReference> oRefs = name.getOntologyReferences();
		    for( OntologyReference oRef : oRefs ){
			    // Null entries in a name's reference list are skipped instead of being passed to
			    // fixOR.
			    if( oRef == null ){
				    continue;
			    }
			    fixOR( oRef );
		    }
		}
		System.out.println( "Ricerca e modifica completata dell'ontologia dei nomi nel corpo del testo" );
	}

	private void ricercaEModificaMetadati() {
		Header header = edition.getHeader();
		// The header's author and receiver are cast to OntologyReference. Any other non-null type
		// here would throw ClassCastException.
		OntologyReference author = ( OntologyReference )header.getAuthor();
		if( author != null ){
			fixOR( author );
		}
		OntologyReference receiver = ( OntologyReference )header.getReceiver();
		if( receiver != null ){
			fixOR( receiver );
		}
		System.out.println( "Ricerca e modifica completata dell'ontologia dei nomi tra i metadati" );
	}

	private void fixOR( OntologyReference ref ){
	    // correzione
		OntologyClass oClass = ontology.getOntologyClassByComment( ref.getOntologyId() );
		if( oClass == null ){
            System.out.println( "commento non trovato: " + ref.getOntologyId() );
			return;
		}
		System.out.println( ref.getOntologyId() + " -> " + oClass.getId() );
		ref.setOntologyId( oClass.getId() );
	}
	
	private void registra() {
		// The edition is saved even when no reference was changed.
		editionManager.saveEdition( edition, false, null );
	}

	private void caricaOntologia() {
		ontology = editionManager.getNamesOntology();
	}

	private void caricaEdizione(){
		edition = editionManager.loadEdition( editionFile );
	}
}
