/*
 * Builds EditionComponentFrame windows, each holding a newly created panel for one kind of edition
 * component, at a fixed width and height per kind. Most builder methods create the panel first and
 * pass it to the generic getFrame helper, which creates the frame, installs the panel and sets the
 * size. The Folium and Unit builders reverse that order: their panels take the frame in their
 * constructors, so an empty sized frame is made first and the panel is installed afterwards. Every
 * call returns a new frame; nothing is cached. A lazily created shared instance is also available
 * through getFactory, although every builder method is static.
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.annotations.AnnotationsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.citations.CitationPanel;
import org.lanbenex.pelvadex.scriptorium.gui.citations.CitationsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.comments.CommentsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.cruces.CrucesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.datetokens.DateTokensPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingsPanel;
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
import org.lanbenex.pelvadex.scriptorium.gui.units.UnitPanel;
import org.lanbenex.pelvadex.scriptorium.gui.units.UnitsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.gui.works.WorksPanel;

/**
 * Dispatches single-edition-component windows.
 */
public class WindowsFactory {
	/**
	 * Shared instance, left null until the first call of getFactory creates it.
	 */
	private static WindowsFactory factory;
	/**
	 * Synchronized on the class so that two threads making the first call together cannot each see
	 * null and create separate instances.
	 */
	public static synchronized WindowsFactory getFactory() {
		if (factory == null)
			factory = new WindowsFactory();
		return factory;
	}
	
	/**
	 * EC is the component type, and P must be both an AWT Component and a Panel of EC. Both are
	 * inferred from the caller's declared return type, so each public method can return a
	 * precisely typed frame without casts. The panel is installed before the size is set.
	 */
	private static <EC extends EditionComponent<?>,
		P extends Component & Panel<EC>>
		EditionComponentFrame<EC,P> getFrame(P panel, int width, int heigth) {
		EditionComponentFrame<EC,P> frame = new EditionComponentFrame<EC,P>();
		frame.setPanel(panel);
		frame.setSize(width,heigth);
		return frame;}
	
	/**
	 * Returns a sized frame with no panel, for panels whose constructor needs the frame. The
	 * caller must call setPanel before the frame is used, as getFoliumFrame and getUnitFrame do.
	 */
	private static <EC extends EditionComponent<?>,
		P extends Component & Panel<EC>>
		EditionComponentFrame<EC,P> getFrame(int width, int heigth) {
		EditionComponentFrame<EC,P> frame = new EditionComponentFrame<EC,P>();
		frame.setSize(width,heigth);
		return frame;}

	// Panels
	// Annotation
	public static EditionComponentFrame<Annotation, AnnotationsPanel>
		getAnnotationsFrame() {
		AnnotationsPanel panel = new AnnotationsPanel();
		// 600 by 500 is the size shared by most list panels here. The editors for one Citation,
		// Variant or Unit use a short height of 200 instead.
		return getFrame(panel,600,500);}
	
	// Image
	public static EditionComponentFrame<Image, ImagesPanel>
		getImagesFrame() {
		ImagesPanel panel = new ImagesPanel();
		return getFrame(panel,600,500);}

	// Citation
	public static EditionComponentFrame<Citation, CitationPanel>
		getCitationFrame() {
		CitationPanel panel = new CitationPanel();
		// A single-citation editor, so the window is wide and short at 800 by 200, unlike the 600
		// by 500 Citations list.
		return getFrame(panel,800,200);}

	// Citations
	public static EditionComponentFrame<Citation, CitationsPanel>
		getCitationsFrame() {
		CitationsPanel panel = new CitationsPanel();
		return getFrame(panel,600,500);}

	// Comments
	public static EditionComponentFrame<Comment, CommentsPanel>
		getCommentsFrame() {
		CommentsPanel panel = new CommentsPanel();
		return getFrame(panel,600,500);}

	// Conspectus
	public static EditionComponentFrame<Witness, ConspectusPanel>
		getConspectusFrame() {
		ConspectusPanel panel = new ConspectusPanel();
		return getFrame(panel,600,500);}

	// Cruces
	public static EditionComponentFrame<Crux, CrucesPanel>
		getCrucesFrame() {
		CrucesPanel panel = new CrucesPanel();
		return getFrame(panel,600,500);}
	
	// DateTokens
	public static EditionComponentFrame<DateToken, DateTokensPanel>
		getDatesFrame() {
		DateTokensPanel panel = new DateTokensPanel();
		return getFrame(panel,600,500);}

	// Enunciationes
	public static EditionComponentFrame<Enunciatio, EnunciationesPanel>
		getEnunciationesFrame() {
		EnunciationesPanel panel = new EnunciationesPanel();
		return getFrame(panel,600,500);}

	// Expunctiones
	public static EditionComponentFrame<Expunctio, ExpunctionesPanel>
		getExpunctionesFrame() {
		ExpunctionesPanel panel = new ExpunctionesPanel();
		return getFrame(panel,600,500);}

	// Folium
	public static EditionComponentFrame<Folium,FoliumPanel>
			getFoliumFrame() {
		// The frame must exist before FoliumPanel is built, because the panel's constructor
		// receives it. EC and P are inferred from this assignment's declared type.
		EditionComponentFrame<Folium,FoliumPanel> frame =
			getFrame(350,150);
		FoliumPanel panel = new FoliumPanel(frame);
		// Completes the frame that was returned without a panel. Showing the frame without this
		// step would leave it empty.
		frame.setPanel(panel);
		return frame;}
	
	// Unit
	public static EditionComponentFrame<Unit,UnitPanel>
		getUnitFrame() {
	// Same frame-first order as getFoliumFrame, because UnitPanel also takes the frame in its
	// constructor, at 600 by 200.
	EditionComponentFrame<Unit,UnitPanel> frame =
		getFrame(600,200);
	UnitPanel panel = new UnitPanel(frame);
	frame.setPanel(panel);
	return frame;}

	// Folia
	public static EditionComponentFrame<Folium, FoliaPanel>
		getFoliaFrame() {
		FoliaPanel panel = new FoliaPanel();
		// A narrow 250 by 500 window suits a single-column list of folia.
		return getFrame(panel,250,500);}

	// Drawings
	public static EditionComponentFrame<Drawing, DrawingsPanel>
		getDrawingsFrame() {
		DrawingsPanel panel = new DrawingsPanel();
		return getFrame(panel,500,500);}

	// Integrationes
	public static EditionComponentFrame<Integratio, IntegrationesPanel>
		getIntegrationesFrame() {
		IntegrationesPanel panel = new IntegrationesPanel();
		return getFrame(panel,600,500);}

	// TextParts
	public static EditionComponentFrame<TextPart,TextPartsPanel>
		getTextPartsFrame() {
		TextPartsPanel panel = new TextPartsPanel();
		return getFrame(panel,600,500);}

	// MathConcepts
	public static EditionComponentFrame<MathConcept,MathConceptsPanel>
		getMathConceptsFrame() {
		MathConceptsPanel panel = new MathConceptsPanel();
		return getFrame(panel,600,500);}

	// Names
	public static EditionComponentFrame<Name,NamesPanel>
		getNamesFrame() {
		NamesPanel panel = new NamesPanel();
		return getFrame(panel,600,500);}

	// Places
	public static EditionComponentFrame<Place,PlacesPanel>
		getPlacesFrame() {
		PlacesPanel panel = new PlacesPanel();
		return getFrame(panel,600,500);}

	// Units
	public static EditionComponentFrame<Unit, UnitsPanel>
		getUnitsFrame() {
		UnitsPanel panel = new UnitsPanel();
		// The Units list is slightly shorter than the other lists, at 600 by 400.
		return getFrame(panel,600,400);}
	
	// Variant
	public static EditionComponentFrame<Variant, VariantPanel>
		getVariantFrame() {
	// A single-variant editor at 700 by 200, a wide and short window like the citation editor.
	VariantPanel panel = new VariantPanel();
	return getFrame(panel,700,200);}

	// Works
	public static EditionComponentFrame<Work, WorksPanel>
		getWorksFrame() {
		WorksPanel panel = new WorksPanel();
		return getFrame(panel,600,500);}
	
	// Tongues
	public static EditionComponentFrame<Tongue, TonguesPanel>
		getTonguesFrame() {
		TonguesPanel panel = new TonguesPanel();
		return getFrame(panel,600,500);}
	
}
