/*
 * Shows a ScriptoriumStyledDocument and lets other views point at parts of the edition behind it.
 * selectComponent asks the director's EditionMapper for a component's character offset and span,
 * then either selects that span in yellow or only moves the caret there. Components named "text",
 * "drawing" or "comment" are never highlighted. Without a director selectComponent does nothing,
 * while highligthUnit and highligthPart take the mapper as an argument. Font changes are passed to
 * the document, which rebuilds its text from the edition.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;

/**
 * Text pane adapter in grado di rappresentare l'edizione caricata all'interno
 * del framework di Scriptorium.
 *
 */
@SuppressWarnings("serial")
public class ScriptoriumTextPane extends JTextPane implements ComponentObserver {
    public static final long serialVersionUID = 1L;
    
    /**
     * Il director corrente, usato per recuperare il mapper dell'edizione.
     */
    private ScriptoriumDirector director;
    
    /**
     * Element names that get a caret instead of a selection; isHighlightableComponent matches them
     * against getElementName().
     */
    private List<String> plainComponents;
    
    public ScriptoriumTextPane(ScriptoriumStyledDocument doc) {
        // director stays null here, so selectComponent ignores every call on such a pane;
        // highlightText and the highligth methods still work.
        this(null, doc);
    }
    
    /**
     * Costruisce il JTextPane specializzato per Scriptorium a partire dal
     * documento stilato indicato.
     * 
     * @param director director corrente, eventualmente null
     * @param document documento stilato da rappresentare
     */
    public ScriptoriumTextPane(ScriptoriumDirector director,
                               ScriptoriumStyledDocument document) {
        super(document);
        
        this.director = director;
        this.plainComponents = new ArrayList<String>();
        this.plainComponents.add("text");
        this.plainComponents.add("drawing");
        this.plainComponents.add("comment");
    }
    
    /**
     * Getter
     * 
     * @return Il documento stilato rappresentato dal pane.
     */
    public ScriptoriumStyledDocument getScriptoriumStyledDocument() {
        // The cast holds only while the pane still shows the ScriptoriumStyledDocument given to
        // the constructor.
        return (ScriptoriumStyledDocument) this.getStyledDocument();
    }
    
    /**
     * A null component counts as not highlightable, as does any whose element name is in
     * plainComponents.
     */
    private boolean isHighlightableComponent(EditionComponent<?> component) {
        boolean result = true;
        if (component == null) {
            result = false;
        } else {
            if (this.plainComponents.contains(component.getElementName())) {
                result = false;
            }
        }
        return result;
    }
    
    public boolean canShow(EditionComponent<?> component) {
        String element_name = component.getElementName();
        // Components named "witness" are the only ones reported as not showable.
        return !element_name.equals("witness");
    }
    
    /**
     * Seleziona all'interno del panello di testo un componente dell'edizione.
     * <p>
     * {@inheritDoc}
     */
    public void selectComponent(EditionComponent<?> component) {
        // Both the director (for its mapper) and the component are required; otherwise the call is
        // a no-op.
        if ((this.director!=null) && (component!=null)) {
            EditionMapper mapper = this.director.getMapper();
            int offset = mapper.getComponentOffset(component);
            int length = component.getTextLength();
            // A Variant's span runs up to where its next component starts, not its own text
            // length: a variant at offset 10 with the next component at 18 selects 8 characters.
            // With no next component, getTextLength is kept.
            if (component instanceof Variant) {
                EditionComponent<?> sibling = component.getNextComponent();
                if (sibling != null) {
                    length = mapper.getComponentOffset(component.getNextComponent()) - offset;
                }
            }
            if (this.isHighlightableComponent(component)) {
                this.highlightText(offset, length);
            } else {
                // Plain components only get the caret placed at their start, and the caret is made
                // visible so the position shows.
                this.setCaretPosition(offset);
                this.getCaret().setVisible(true);
            }
        }
    }
    
    public void highlightText(int offset, int length) {
        // Focus is requested first; setCaretPosition then sets the mark at offset and
        // moveCaretPosition extends the selection to offset + length. Offset 5 with length 3
        // selects characters 5 to 7, leaving the caret at 8.
        this.requestFocus();
        this.setSelectionColor(Color.yellow);
        this.setCaretPosition(offset);
        this.moveCaretPosition(offset + length);
    }
    
    /**
     * Selects the unit's whole text span, using the mapper the caller passes rather than the
     * director's.
     */
    public void highligthUnit(EditionMapper mapper, Unit unit) {
        int offset = mapper.getComponentOffset(unit);
        int length = unit.getTextLength();
        this.highlightText(offset, length);
    }
    
    public void highligthPart(EditionMapper mapper, TextPart part) {
        int offset = mapper.getComponentOffset(part);
        int length = part.getTextLength();
        this.highlightText(offset, length);
    }
    
    public void setDefaultFont(String font_name) {
        ScriptoriumStyledDocument ssd = this.getScriptoriumStyledDocument();
        // The document refills itself from the edition, so the whole text is rendered again in the
        // new font.
        ssd.setDefaultFont(font_name);
    }
}
