/*
 * Command-line tool that rewrites ontology ids on Name references in an edition file chosen in a
 * dialog. fix runs four steps in order: load the edition, fetch the names ontology from the
 * EditionManager, rewrite references in the body text and in the header, then save. Each
 * reference's current id is looked up as an ontology class comment. On a match the id is replaced
 * by that class's id; otherwise the id is logged and left unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DraftExportDirectorFactory;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
 * Corregge nomi con riferimenti errati.
 *
 */
public class OntologyNameFix
{
	private EditionManager editionManager; 
	private Edition edition;
	private File editionFile;
	private Ontology ontology;
	
	public static void main(String[] args) 
	{
		try {
			JFileChooser fileChooser = new JFileChooser();
			
			if(fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				File editionFile = fileChooser.getSelectedFile();
				OntologyNameFix onf = new OntologyNameFix(editionFile);
				onf.fix();
	        }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	public OntologyNameFix(File editionFile)
	{
		// Preferences are initialised before the EditionManager singleton is requested, as in the
		// other tools here.
		Preferences.newInstance();
		editionManager = EditionManager.getInstance();
		this.editionFile = editionFile;
	}
	
	public void fix()
	{	
		caricaEdizione();
		caricaOntologia();
		ricercaEModifica();
		registra();
	}
	
	private void ricercaEModifica() 
	{
		ricercaEModificaTesto();
		ricercaEModificaMetadati();
	}
	
	private void ricercaEModificaTesto() 
	{
		Content content = edition.getContent();
		List<Name> names = content.getNames();
		// Every Name from the content is visited and each of its non-null references is fixed. A
		// name with several references has each one rewritten independently.
		for(Name name: names) {
			List<OntologyReference> oRefs = name.getOntologyReferences();
			for(OntologyReference oRef: oRefs) {
				if(oRef != null)
					fixOR(oRef);
			}
		}
		System.out.println("Ricerca e modifica completata dell'ontologia dei nomi nel corpo del testo");
	}
	
	private void ricercaEModificaMetadati() 
	{
		Header header = edition.getHeader();
		// A missing author or receiver comes as a NullOntologyReference, which has nothing to fix.
		OntologyReferenceInterface author = header.getAuthor();
		if(author instanceof OntologyReference) {
			fixOR((OntologyReference) author);
		}
		OntologyReferenceInterface receiver = header.getReceiver();
		if(receiver instanceof OntologyReference) {
			fixOR((OntologyReference) receiver);
		}
		System.out.println("Ricerca e modifica completata dell'ontologia dei nomi tra i metadati");
	}

	private void fixOR(OntologyReference ref) 
	{
		// For example, a reference holding "Roma" that matches a class whose comment is "Roma" and
		// whose id is "17" is changed to "17" and logged as "Roma -> 17".
		OntologyClass oClass = ontology.getOntologyClassByComment(ref.getOntologyId());
		if(oClass == null) { 
			System.out.println("commento non trovato: " + ref.getOntologyId());
		} else {
			System.out.println(ref.getOntologyId() + " -> " + oClass.getId());
			ref.setOntologyId(oClass.getId());
		}
	}

	private void registra() 
	{
		// Saves with the same arguments as EditionAnalyser.registra.
		editionManager.saveEdition(edition, false, null, new DraftExportDirectorFactory());
	}

	private void caricaOntologia() 
	{
		ontology = editionManager.getNamesOntology();
	}
	
	private void caricaEdizione() 
	{
		edition = editionManager.loadEdition(editionFile);
	}
}
