/*
 * Builds the editing windows of the scriptorium GUI, one getter per kind of edition component.
 * Each getter creates a new panel and wraps it in a new EditionComponentFrame of a fixed size. The
 * frame's type pairs the component kind with the panel, so only a panel declared as Panel of that
 * kind can go in. One shared factory instance is reached through getFactory, but it keeps no
 * state: every call yields a separate, independent window. FoliumPanel is the one panel built
 * after its frame, because it takes the frame in its constructor.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Component;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.gui.annotations.AnnotationsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.citations.CitationPanel;
import org.lanbenex.pelvadex.scriptorium.gui.citations.CitationsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.comments.CommentsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.cruces.CrucesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.datetokens.DateTokensPanel;
import org.lanbenex.pelvadex.scriptorium.gui.expunctiones.ExpunctionesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.folia.FoliaPanel;
import org.lanbenex.pelvadex.scriptorium.gui.folia.FoliumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.images.ImagesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.integrationes.IntegrationesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.mathconcepts.MathConceptsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.names.NamesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.parts.TextPartsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.places.PlacesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.tongues.TonguesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.units.UnitsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.gui.works.WorksPanel;

public class WindowsFactory {
	
	/**
	 * Lazily created singleton; stays null until the first call to getFactory.
	 */
	private static WindowsFactory factory = null;
	
	/**
	 * Synchronized so that two threads making the first call at once cannot each create an
	 * instance; every later call returns that same object.
	 */
	public static synchronized WindowsFactory getFactory() {
		if (WindowsFactory.factory == null)
			WindowsFactory.factory = new WindowsFactory();
		return WindowsFactory.factory;
	}
	
	/**
	 * P must be both an AWT Component and a Panel of the same component type EC the frame holds,
	 * so a mismatched pairing fails at compile time. Creates the frame, installs the panel, then
	 * applies the given width and height through setSize.
	 */
	private static <EC extends EditionComponent<?>,
		P extends Component & Panel<EC>>
	EditionComponentFrame<EC,P> getFrame(P panel, int width, int heigth) {
		EditionComponentFrame<EC,P> frame =
			new EditionComponentFrame<EC,P>();
		frame.setPanel(panel);
		frame.setSize(width, heigth);
		return frame;
	}
	
	/**
	 * Same as the other overload but leaves the panel unset; the caller must call setPanel
	 * afterwards, which suits panels that need the frame before they can be built.
	 */
	private static <EC extends EditionComponent<?>,
		P extends Component & Panel<EC>>
	EditionComponentFrame<EC,P> getFrame(int width, int heigth) {
		EditionComponentFrame<EC,P> frame =
			new EditionComponentFrame<EC,P>();
		frame.setSize(width, heigth);
		return frame;
	}
	
	/**
	 * Every getter builds a fresh panel and frame on each call, with nothing cached, so calling
	 * twice opens two unrelated windows; 600 by 500 is the size most list-style windows use.
	 */
	public EditionComponentFrame<Annotation, AnnotationsPanel> getAnnotationsFrame() {
		AnnotationsPanel panel = new AnnotationsPanel();
		return getFrame(panel, 600, 500);
	}

	public EditionComponentFrame<Image, ImagesPanel> getImagesFrame() {
		ImagesPanel panel = new ImagesPanel();
		return getFrame(panel, 600, 500);
	}
	
	/**
	 * Single-citation editor, given a wide, short 800 by 200 window, unlike the 600 by 500
	 * citations list below.
	 */
	public EditionComponentFrame<Citation, CitationPanel> getCitationFrame() {
		CitationPanel panel = new CitationPanel();
		return getFrame(panel, 800, 200);
	}
	
	public EditionComponentFrame<Citation, CitationsPanel> getCitationsFrame() {
		CitationsPanel panel = new CitationsPanel();
		return getFrame(panel, 600, 500);
	}
	
	public EditionComponentFrame<Comment, CommentsPanel> getCommentsFrame() {
		CommentsPanel panel = new CommentsPanel();
		return getFrame(panel, 600, 500);
	}
	
	/**
	 * The conspectus window is typed on Witness, so its panel must be a Panel of Witness.
	 */
	public EditionComponentFrame<Witness, ConspectusPanel> getConspectusFrame() {
		ConspectusPanel panel = new ConspectusPanel();
		return getFrame(panel, 600, 500);
	}

	public EditionComponentFrame<Crux, CrucesPanel> getCrucesFrame() {
		CrucesPanel panel = new CrucesPanel();
		return getFrame(panel, 600, 500);
	}
	
	public EditionComponentFrame<DateToken, DateTokensPanel> getDatesFrame() {
		DateTokensPanel panel = new DateTokensPanel();
		return getFrame(panel, 600, 500);
	}
	
	public EditionComponentFrame<Enunciatio,EnunciationesPanel> getEnunciationesFrame() {
		EnunciationesPanel  panel = new EnunciationesPanel();
		return getFrame(panel, 600, 500);			
	}
	
	public EditionComponentFrame<Expunctio,ExpunctionesPanel> getExpunctionesFrame() {
		ExpunctionesPanel  panel = new ExpunctionesPanel();
		return getFrame(panel, 600, 500);		
	}

	/**
	 * Order matters here: the frame is made first with no panel, the panel is constructed with a
	 * reference to it, and only then installed by setPanel; the panel cannot be built before the
	 * frame exists.
	 */
	public EditionComponentFrame<Folium, FoliumPanel> getFoliumFrame() {		
		EditionComponentFrame<Folium, FoliumPanel> frame =
			getFrame(350, 150);
		FoliumPanel panel = new FoliumPanel(frame);
		frame.setPanel(panel);
		return frame;
	}
	
	/**
	 * Narrow and tall, 250 by 500, like the units window.
	 */
	public EditionComponentFrame<Folium, FoliaPanel> getFoliaFrame() {
		FoliaPanel panel = new FoliaPanel();
		return getFrame(panel, 250, 500);		
	}
	
	public EditionComponentFrame<Integratio,IntegrationesPanel> getIntegrationesFrame() {
		IntegrationesPanel  panel = new IntegrationesPanel();
		return getFrame(panel, 600, 500);			
	}

	public EditionComponentFrame<TextPart, TextPartsPanel> getTextPartsFrame() {
		TextPartsPanel panel = new TextPartsPanel();
		return getFrame(panel, 600, 500);		
	}
	
	public EditionComponentFrame<MathConcept, MathConceptsPanel> getMathConceptsFrame() {
		MathConceptsPanel panel = new MathConceptsPanel();
		return getFrame(panel, 600, 500);		
	}

	public EditionComponentFrame<Name, NamesPanel> getNamesFrame() {
		NamesPanel panel = new NamesPanel();
		return getFrame(panel, 600, 500);		
	}

	public EditionComponentFrame<Place, PlacesPanel> getPlacesFrame() {
		PlacesPanel panel = new PlacesPanel();
		return getFrame(panel, 600, 500);		
	}

	public EditionComponentFrame<Unit, UnitsPanel> getUnitsFrame() {
		UnitsPanel panel = new UnitsPanel();
		return getFrame(panel, 250, 500);		
	}

	/**
	 * Single-variant editor, sized 700 by 200 in the same wide, short style as the citation
	 * editor.
	 */
	public EditionComponentFrame<Variant, VariantPanel> getVariantFrame() {
		VariantPanel panel = new VariantPanel();
		return getFrame(panel, 700, 200);		
	}

	public EditionComponentFrame<Work, WorksPanel> getWorksFrame() {
		WorksPanel panel = new WorksPanel();
		return getFrame(panel, 600, 500);		
	}
	
	public EditionComponentFrame<Tongue, TonguesPanel> getTonguesFrame() {
		TonguesPanel panel = new TonguesPanel();
		return getFrame(panel, 600, 500);
	}
}
