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
 * Highlights selected components.
 */
public class ScriptoriumTextPane
        extends JTextPane
        implements ComponentObserver {

        /** serial version UID */
        public static final long serialVersionUID = 1L;

        /** the ScriptoriumDirector */
        private ScriptoriumDirector director;

        /** element names of components not deserving highlights */
        private List<String> plainComponents;

        /**
         * constructor
         * @param stdoc styled document
         */
        public ScriptoriumTextPane(ScriptoriumStyledDocument stdoc) {
                // Without a director, selectComponent does nothing.
                this(null, stdoc);
        }

        /**
         * constructor
         * @param director component director
         * @param stdoc styled document
         */
        public ScriptoriumTextPane(ScriptoriumDirector director,
                                   ScriptoriumStyledDocument stdoc) {
                super(stdoc);
                this.director = director;
                // Elements named here only move the caret. They get no highlight.
                plainComponents = new ArrayList<String>();
                plainComponents.add("text");
                plainComponents.add("drawing");
                plainComponents.add("comment");
        }

        /**
         * get ScriptoriumStyledDocument
         * @return ScriptoriumStyledDocument
         */
        public ScriptoriumStyledDocument getScriptoriumStyledDocument() {
                return (ScriptoriumStyledDocument)getStyledDocument();
        }

        /**
         * check if given component deserves highlights
         * @param component the EditionComponent to check
         * @return true if highlights should be applied
         */
        private boolean isHighlightableComponent(EditionComponent<?> component) {
                boolean result = true;
                // Null is never highlighted.
                if (component == null) {
                        result = false;
                }
                else {
                        if (plainComponents.contains(component.getElementName())) {
                                result = false;
                        }
                }
                return result;
        }

        /**
         * check if we are ready to show this component
         * @param component the EditionComponent to check
         * @return true if ready to show
         */
        public static boolean canShow(EditionComponent<?> component) {
                // component must not be null. Only "witness" elements are refused.
                String elementName = component.getElementName();
                return !elementName.equals("witness");
        }

        /**
         * highlight component selected into the ScriptoriumDirector
         * @param component component to highlight
         * @see org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver#selectComponent(org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent)
         */
        public void selectComponent(EditionComponent<?> component) {
                // The director's mapper gives offsets, so it must describe this pane's document.
                if (director != null && component != null) {
                        EditionMapper mapper = director.getMapper();
                        int offset = mapper.getComponentOffset(component);
                        int length = component.getTextLength();

                        // handle variants
                        if (component instanceof Variant) {
                                // manage highlighting on variants:
                                // when next component available, highlight from actual position
                                // to next component position; otherwise keep the variant text length
                                EditionComponent<?> nextComp = component.getNextComponent();
                                // The highlight runs from the variant up to the start of the next
                                // component. For example, a variant at 40 with the next at 52
                                // gives length 12, whatever the variant's own text length.
                                if (nextComp != null) {
                                        int nextCompOffset = mapper.getComponentOffset(component.getNextComponent());
                                        length = nextCompOffset - offset;
                                }
                        }

                        if (isHighlightableComponent(component)) {
                                highlightText(offset, length);
                        }
                        else {
                                // just set caret position
                                setCaretPosition(offset);
                                getCaret().setVisible(true);
                        }
                }
        }

        /**
         * perform the highlighting
         * @param offset starting text offset
         * @param length text length
         */
        public void highlightText(int offset, int length) {
                // Focus comes first so the selection shows. Setting, then moving, the caret
                // selects from offset to offset + length. Both must lie within the document.
                requestFocus();
                setSelectionColor(Color.yellow);
                setCaretPosition(offset);
                moveCaretPosition(offset + length);
        }

        /**
         * highlight selected witness Unit
         * @param mapper EditionMapper instance
         * @param unit selected Unit
         */
        public void highligthUnit(EditionMapper mapper, Unit unit) {
                int offset = mapper.getComponentOffset(unit);
                int length = unit.getTextLength();
                highlightText(offset, length);
        }

        /**
         * highlight selected witness TextPart
         * @param mapper EditionMapper instance
         * @param part selected TextPart
         */
        public void highligthPart(EditionMapper mapper, TextPart part) {
                int offset = mapper.getComponentOffset(part);
                int length = part.getTextLength();
                highlightText(offset, length);
        }

        /**
         * set text area default font
         * @param font_name default font name
         */
        public void setDefaultFont(String font_name) {
                ScriptoriumStyledDocument ssd = getScriptoriumStyledDocument();
                ssd.setDefaultFont(font_name);
        }
}
