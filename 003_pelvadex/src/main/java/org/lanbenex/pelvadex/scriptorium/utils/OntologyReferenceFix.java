/*
 * Lets the user pick an edition file and loads it with the EditionManager. It then walks every
 * variant, variant item, description and description item in the content. Each ontology reference
 * whose ID equals the comment of a class in the variants ontology is given that class's ID, and
 * the edition is saved. fix loads the edition and the ontology before ricercaEModifica, which
 * reads both fields.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.swing.JFileChooser;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.xml.sax.SAXException;

public class OntologyReferenceFix {

	private EditionManager editionManager;
	
	private Edition edition;
	
	private File editionFile;
	
	private Ontology ontology;
	
	public static void main( String[] args ){
		try {
			JFileChooser fileChooser = new JFileChooser();
			if( fileChooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION ){
				File editionFile = fileChooser.getSelectedFile();
				OntologyReferenceFix orf = new OntologyReferenceFix( editionFile );
				orf.fix();
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	public OntologyReferenceFix( File editionFile ) 
			throws MalformedURLException, SAXException {
		// Preferences and the manager are both built from this relative base URL before any
		// edition is read.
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
		Content content = edition.getContent();
		List<Variant> variants = content.getVariants();
		// Four nested loops reach the description items, and each item holds at most one
		// reference.
		for( Variant variant : variants ){
			List<VariantItem> vItems = variant.getVariantItems();
			for( VariantItem vItem : vItems ){
				List<Description> descriptions = vItem.getDescriptions();
				for( Description description : descriptions ){
					List<DescriptionItem> dItems = description.getItems();
					for( DescriptionItem dItem : dItems ){
						OntologyReference oRef 
						    = dItem.getOntologyReference();
						// Items without a reference are skipped, so only existing references are
						// rewritten.
						if( oRef == null ){
							continue;
						}
						fixOR( oRef );
					}
				}
			}
		}
		System.out.println( "Ricerca e modifica completata" );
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
		// The edition is saved whether or not any reference changed.
		editionManager.saveEdition( edition, false, null );
	}

	private void caricaOntologia() {
		// This uses the variants ontology, whereas the name fixer uses the names ontology.
		ontology = editionManager.getVariantsOntology();
	}

	private void caricaEdizione(){
		edition = editionManager.loadEdition( editionFile );
	}
}
