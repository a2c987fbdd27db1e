/*
 * Command-line tool that rewrites the ontology references of variant descriptions in an edition
 * file chosen in a dialog. fix loads the edition, fetches the variants ontology, walks every
 * variant, variant item, description and description item in the content, and then saves. Each
 * reference id is matched against ontology class comments and replaced by the class id when found.
 * Unmatched ids are logged and kept.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import java.io.File;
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

/**
 * Corregge i riferimenti errati delle descrizioni delle varianti.
 *
 */
public class OntologyReferenceFix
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
				OntologyReferenceFix orf = new OntologyReferenceFix(editionFile);
				orf.fix();
	        }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	public OntologyReferenceFix(File editionFile)
	{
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
		// Unlike the styled-document visitor, this walk covers all items of each variant, not only
		// the basic-text one, so alternative readings are fixed too.
		Content content = edition.getContent();
		List<Variant> variants = content.getVariants();
		for(Variant variant: variants) {
			List<VariantItem> vItems = variant.getVariantItems();
			for(VariantItem vItem: vItems) {
				List<Description> descriptions = vItem.getDescriptions();
				for(Description description: descriptions) {
					List<DescriptionItem> dItems = description.getItems();
					for(DescriptionItem dItem: dItems) {
						OntologyReference oRef = dItem.getOntologyReference();
						// Description items without a reference are skipped.
						if(oRef != null) {
							fixOR(oRef);
						}
					}
				}
			}
		}
		System.out.println("Ricerca e modifica completata");
	}


	private void fixOR(OntologyReference ref) 
	{
		// A reference is rewritten only on a match. On a second run, an already fixed id changes
		// again only if some class comment equals it.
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
		// Unlike OntologyNameFix, this passes null as the last argument to saveEdition instead of
		// a DraftExportDirectorFactory.
		editionManager.saveEdition(edition, false, null, null);
	}

	private void caricaOntologia() 
	{
		ontology = editionManager.getVariantsOntology();
	}
	
	private void caricaEdizione() 
	{
		edition = editionManager.loadEdition(editionFile);
	}
}
