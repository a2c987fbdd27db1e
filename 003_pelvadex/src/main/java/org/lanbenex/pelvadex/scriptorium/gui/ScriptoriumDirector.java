/*
 * Contract for the object that coordinates the scriptorium windows around one Edition. Panels
 * report selection changes to it through the valueChanged overloads; ScriptoriumListArea, for
 * example, passes itself as a ScriptoriumSelector. Panels reach edition data through getEdition,
 * as ReferencesPanel does for the header's references. The interface also covers the text view,
 * observer registration, loading an edition from a URI and one open...Frame method for each kind
 * of component.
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

public interface ScriptoriumDirector 
{
    /**
     * Accessors that panels call to reach the mapper, finder, styled document and text panel
     * through the director.
     */
    public EditionMapper getMapper();

    public Finder getFinder();

    public ScriptoriumStyledDocument getStyledDocument();

    public TextPanel getTextPanel();

    /**
     * Click callbacks from a text pane, split into single and double clicks.
     */
    public void singleClickOn(ScriptoriumTextPane pane);

    public void doubleClickOn(ScriptoriumTextPane pane);

    /**
     * Overloads by panel type; the compiler chooses which one runs from the static type of the
     * argument.
     */
    public void valueChanged(VariantsPanel panel);

    public void valueChanged(VariantPanel panel);

    public void valueChanged(MetadataPanel panel);

    public void updateSummaryPanel();

    /**
     * Generic callback for any selector of edition components; ScriptoriumListArea calls it with
     * itself after each list selection change.
     */
    public <T extends EditionComponent<?>>
    void valueChanged(ScriptoriumSelector<T> selector);

    public void updateText();

    /**
     * Takes a start position and an end position in the text.
     */
    public void highlightText(int start_position, int end_position);

    /**
     * Two generic overloads, one bounded by EditionComponent and one by ValuedComposite; the
     * compiler chooses between them from the argument's static type.
     */
    public <E extends EditionComponent<?>> 
    void downgradeComponent(E component);

    public <V extends ValuedComposite<?>> 
    void downgradeComponent(V component);

    public void downloadEdition(URI uri);

    /**
     * Add and remove form a pair that acts on the same observer object.
     */
    public void addComponentObserver(ComponentObserver component_observer);
    
    public void removeComponentObserver(ComponentObserver component_observer);

    /**
     * ReferencesPanel reaches the header's references through this.
     */
    public Edition getEdition();

    /**
     * One opener for each kind of component, each taking an instance of that kind; Drawing and
     * Variant have singular frame names.
     */
    public void openAnnotationsFrame(Annotation selected_annotation);

    public void openImagesFrame(Image selected_image);

    public void openCitationsFrame(Citation selected_citation);

    public void openCommentsFrame(Comment selected_comment);

    public void openCrucesFrame(Crux selected_crux);

    public void openDateTokensFrame(DateToken selected_date_token);

    public void openDrawingFrame(Drawing selected_drawing);

    public void openEnunciationesFrame(Enunciatio selected_enunciatio);

    public void openExpunctionesFrame(Expunctio selected_expunctio);

    public void openFoliaFrame(Folium selected_folium);

    public void openIntegrationesFrame(Integratio selected_integratio);

    public void openMathConceptsFrame(MathConcept selected_math_concept);

    public void openNamesFrame(Name selected_name);

    public void openPlacesFrame(Place selected_place);

    public void openTextPartsFrame(TextPart selected_text_part);

    public void openTonguesFrame(Tongue selected_tongue);

    public void openUnitsFrame(Unit selected_unit);

    public void openVariantFrame(Variant selected_variant);

    public void openWorksFrame(Work selected_work);
}
