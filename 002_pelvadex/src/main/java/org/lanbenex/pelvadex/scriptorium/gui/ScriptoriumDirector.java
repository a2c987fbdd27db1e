/*
 * Defines the contract through which the Scriptorium panels reach the loaded edition and its
 * services and report changes to a central coordinator. It supplies access to the mapper, finder,
 * styled document, text panel and edition. It also takes click notices from text panes and
 * value-changed notices from the variant, metadata and selector panels. Observers register and
 * unregister here, and there is one method per editor window that opens it for a component.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.net.URI;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.services.Finder;

public interface ScriptoriumDirector {

	/**
	 * Accessors let panels reach shared state through the director instead of holding their own
	 * references to it; ReferencesPanel, for example, reaches the references through getEdition.
	 */
	public EditionMapper getMapper();
	public Finder getFinder();
	public ScriptoriumStyledDocument getStyledDocument();
	public TextPanel getTextPanel();
	
	/**
	 * Single and double clicks are reported separately with the pane that received them, so an
	 * implementation can act differently on each.
	 */
	public void singleClickOn(ScriptoriumTextPane textPane);
	public void doubleClickOn(ScriptoriumTextPane textPane);
	/**
	 * The valueChanged overloads are chosen at compile time by the type of panel passed, so each
	 * panel kind gets its own handler.
	 */
	public void valueChanged(VariantsPanel variantsPanel);
	public void valueChanged(VariantPanel variantPanel);
	public void valueChanged(MetadataPanel metadataPanel);
	public void updateSummaryPanel();
	/**
	 * Generic form for any selector over edition components.
	 */
	public <T extends EditionComponent<?>> void valueChanged(
			ScriptoriumSelector<T> annotationsPanel);
	public void updateText();
	public void highlightText(int start, int stop);
	
	/**
	 * The two downgradeComponent overloads differ only in the bound of their type parameter, so
	 * implementers must supply both.
	 */
	public <eN extends EditionComponent<?>> void downgradeComponent(eN component);
	public <vC extends ValuedComposite<?>> void downgradeComponent(vC component);
	public void downloadEdition(URI uri);
	
	/**
	 * Observers are added and removed by reference, and the caller has to pair each registration
	 * with a removal.
	 */
	public void addComponentObserver(ComponentObserver observer);
	public void removeComponentObserver(ComponentObserver observer);
	
	public Edition getEdition();
	
	// editors
	public void openAnnotationsFrame(Annotation annotation);
	public void openImagesFrame(Image image);
	public void openCitationsFrame(Citation citation);
	public void openCommentsFrame(Comment comment);
	public void openCrucesFrame(Crux crux);
	public void openDateTokensFrame(DateToken dateToken);
	public void openDrawingFrame(Drawing drawing);
	public void openEnunciationesFrame(Enunciatio enunciatio);
	public void openExpunctionesFrame(Expunctio expunctio);
	/**
	 * openDrawingsFrame and openDrawingFrame both take a Drawing but are separate methods that
	 * every implementation must provide.
	 */
	public void openDrawingsFrame(Drawing drawing);
	public void openFoliaFrame(Folium folium);
	public void openIntegrationesFrame(Integratio integratio);
	public void openMathConceptsFrame(MathConcept mathConcept);
	public void openNamesFrame(Name name);
	public void openPlacesFrame(Place place);
	public void openTextPartsFrame(TextPart textPart);
	public void openTonguesFrame(Tongue tongue); 
	public void openUnitsFrame(Unit unit);
	public void openVariantFrame(Variant variant);
	public void openWorksFrame(Work work);
	
}
