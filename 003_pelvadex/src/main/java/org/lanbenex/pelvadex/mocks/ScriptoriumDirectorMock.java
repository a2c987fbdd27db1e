/*
 * Stands in for the scriptorium director, holding a fixed edition and styled document so that code
 * needing only those two can run against it. The two getters return what the constructor stored.
 * The mapper, finder, text panel and current directory come back as null. Every event, click,
 * download, highlight, downgrade and frame-opening call returns without doing anything. Code
 * driven through this director therefore sees no effects beyond what it does to the edition or
 * document itself.
 */
package org.lanbenex.pelvadex.mocks;

import java.io.File;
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
import org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumSelector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane;
import org.lanbenex.pelvadex.scriptorium.gui.TextPanel;
import org.lanbenex.pelvadex.scriptorium.gui.VariantsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.services.Finder;

public class ScriptoriumDirectorMock implements ScriptoriumDirector {
    /**
     * Edition returned unchanged by getEdition; it is set once, in a constructor.
     */
    private Edition edition;
    /**
     * Styled document returned by getStyledDocument; with the one-argument constructor it is built
     * over the same edition, so document and edition stay paired.
     */
    private ScriptoriumStyledDocument document;

    public ScriptoriumDirectorMock(Edition edition, ScriptoriumStyledDocument document) {
        this.edition = edition;
        this.document = document;
    }

    /**
     * Builds a new ScriptoriumStyledDocument over the given edition, so each mock made this way
     * has its own document rather than one shared with another mock.
     */
    public ScriptoriumDirectorMock(Edition edition) {
        this(edition, new ScriptoriumStyledDocument(edition));
    }

    @Override
    public Edition getEdition() {
        return edition;
    }
    
    /**
     * Returns null, so any code under test that dereferences the mapper obtained here gets a
     * NullPointerException.
     */
    @Override
    public EditionMapper getMapper() {
        return null;
    }
    
    /**
     * Returns null, in the same way as getMapper.
     */
    @Override
    public Finder getFinder() {
        return null;
    } 
    
    @Override
    public ScriptoriumStyledDocument getStyledDocument() {
        return document;
    }
    
    /**
     * Returns null; no text panel exists behind this director.
     */
    @Override
    public TextPanel getTextPanel() {
        return null;
    }

    /**
     * Both click handlers ignore the pane, so no selection or editing follows a click.
     */
    @Override
    public void singleClickOn(ScriptoriumTextPane textPane) {}

    @Override
    public void doubleClickOn(ScriptoriumTextPane textPane) {}

    /**
     * Each valueChanged overload, whatever the panel type, has an empty body: no text update and
     * no observer call follows.
     */
    @Override
    public void valueChanged(VariantsPanel spanel) {}
    
    @Override
    public void valueChanged(MetadataPanel mpanel) {}
    
    @Override
    public void downloadEdition(URI uuid) {}

    @Override
    public void valueChanged(VariantPanel vpanel) {}
    
    @Override
    public void updateText() {}
    
    /**
     * Observers are discarded on registration, so this mock never notifies any of them.
     */
    @Override
    public void addComponentObserver(ComponentObserver observer) {}
    
    @Override
    public void removeComponentObserver(ComponentObserver observer) {}

    @Override
    public <T extends EditionComponent<?>> void valueChanged(
            ScriptoriumSelector<T> panel) {       
    }

    /**
     * Ignores both offsets; no text is highlighted.
     */
    @Override
    public void highlightText(int paraOffset, int componentOffsetInPara) {
       
    }

    /**
     * Both downgradeComponent overloads leave the component or composite untouched.
     */
    @Override
    public <eN extends EditionComponent<?>> void downgradeComponent(eN component) {
       
    }

    @Override
    public <vC extends ValuedComposite<?>> void downgradeComponent(vC composite) {        
    }

    public File getCurrentDirectory() {
        return null;
    }
    
    @Override
    public void updateSummaryPanel() {
        
    }
    
    /**
     * This method and each openXxxFrame method after it have an empty body, so no window opens for
     * any component type.
     */
    @Override
    public void openAnnotationsFrame(Annotation annotation) {
        
    }

    @Override
    public void openCitationsFrame(Citation citation) {
        
    }

    @Override
    public void openCommentsFrame(Comment comment) {
        
    }

    @Override
    public void openCrucesFrame(Crux crux) {
        
    }

    @Override
    public void openDateTokensFrame(DateToken dateToken) {
        
    }

    @Override
    public void openDrawingFrame(Drawing drawing) {
        
    }

    @Override
    public void openDrawingsFrame(Drawing drawing) {
        
    }

    @Override
    public void openEnunciationesFrame(Enunciatio enunciatio) {
        
    }

    @Override
    public void openExpunctionesFrame(Expunctio expunctio) {
        
    }

    @Override
    public void openFoliaFrame(Folium folium) {
        
    }

    @Override
    public void openIntegrationesFrame(Integratio integratio) {
        
    }

    @Override
    public void openMathConceptsFrame(MathConcept mathConcept) {
        
    }

    @Override
    public void openNamesFrame(Name name) {
        
    }

    @Override
    public void openPlacesFrame(Place place) {
        
    }

    @Override
    public void openTextPartsFrame(TextPart part) {
        
    }

    @Override
    public void openTonguesFrame(Tongue tongue) {
        
    }

    @Override
    public void openUnitsFrame(Unit unit) {
        
    }

    @Override
    public void openVariantFrame(Variant variant) {
        
    }

    @Override
    public void openWorksFrame(Work work) {
        
    }

    @Override
    public void openImagesFrame(Image image) {
        
    }
}
