package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ImpossibleSplitException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.services.StyledDocumentEditionVisitor;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * Styled document displaying an Edition.
 */
public class ScriptoriumStyledDocument
        extends DefaultStyledDocument
        implements DocumentListener {

        /** serial version UID */
        private static final long serialVersionUID = 1L;

        /** edition to display */
        private Edition edition;

        /** mapper for EditionComponent offsets */
        private EditionMapper mapper;

        /** crux left delimiter */
        public static final String CRUX_LEFT_DELIMITER  = "†";
        /** crux right delimiter */
        public static final String CRUX_RIGHT_DELIMITER = "†";
        /** expunctio left delimiter */
        public static final String EXPU_LEFT_DELIMITER  = "[";
        /** expunctio right delimiter */
        public static final String EXPU_RIGHT_DELIMITER = "]";
        /** list item left delimiter */
        public static final String LI_LEFT_DELIMITER  = "°\t";
        /** list item right delimiter */
        public static final String LI_RIGHT_DELIMITER = "";
        /** variant delimiter */
        public static final String VARIANT_DELIMITER = "|";

        /** impossible split user allert string */
        public String impossibleSplit;

        /**
         * constructor
         * @param edition Edition to display
         */
        public ScriptoriumStyledDocument(Edition edition) {
                // User edits to this document are mirrored into the edition through its own
                // listener methods. Changes made by code that already updates the edition detach
                // that listener first.
                super();

                // init locale
                initLocale();

                // set edition
                this.edition = edition;
                // The mapper turns document offsets into edition components. It must exist before
                // the listener can fire.
                this.mapper = new EditionMapper(edition);

                // From here on, every insert or remove on the document also edits the edition,
                // unless the listener is detached.
                addDocumentListener(this);

                // get preferences
                Preferences pref = Preferences.getInstance();

                // create and initialize styles
                Style normal = addStyle("normal", null);
                // Every other style derives from "normal", so font family and size changes here
                // reach them all. setDefaultFont relies on this.
                StyleConstants.setFontFamily(normal, "serif");
                StyleConstants.setFontSize(normal, pref.getInteger("font_size"));
                StyleConstants.setForeground(normal, Color.black);
                // A zero length still applies to the paragraph holding offset 0. With replace
                // false, the attributes are merged.
                setParagraphAttributes(0, 0, normal, false);

                Style citation = addStyle("citation", normal);
                Color color = pref.getColor("citation_color");
                StyleConstants.setForeground(citation, color);

                Style crux = addStyle("crux", normal);
                color = pref.getColor("crux_color");
                StyleConstants.setForeground(crux, color);

                Style date_token = addStyle("date_token", normal);
                color = pref.getColor("date_token_color");
                StyleConstants.setForeground(date_token, color);

                Style enunciatio = addStyle("enunciatio", normal);
                color = pref.getColor("enunciatio_color");
                StyleConstants.setForeground(enunciatio, color);

                Style expunctio = addStyle("expunctio", normal);
                color = pref.getColor("expunctio_color");
                StyleConstants.setForeground(expunctio, color);

                Style math = addStyle("math", normal);
                StyleConstants.setItalic(math, true);
                color = pref.getColor("formula_color");
                StyleConstants.setForeground(math, color);

                Style math_concept = addStyle("mathconcept", normal);
                color = pref.getColor("math_concept_color");
                StyleConstants.setForeground(math_concept, color);

                Style name = addStyle("name", normal);
                color = pref.getColor("name_color");
                StyleConstants.setForeground(name, color);

                Style place = addStyle("place", normal);
                color = pref.getColor("place_color");
                StyleConstants.setForeground(place, color);

                Style reading = addStyle("reading", normal);
                color = pref.getColor("reading_color");
                StyleConstants.setForeground(reading, color);

                Style tongue = addStyle("tongue", normal);
                StyleConstants.setItalic(tongue, true);

                Style work = addStyle("work", normal);
                color = pref.getColor("work_color");
                StyleConstants.setForeground(work, color);

                // Icon styles also inherit from "normal"; only their icon attribute differs.
                registerImageStyle("image", "icons/image.png");

                // non-text containers icon styles
                registerImageStyle("annotation", "icons/annotation.png");
                registerImageStyle("comment", "icons/comment.png");
                registerImageStyle("drawing", "icons/drawing.png");
                registerImageStyle("folium", "icons/folium.png");
                registerImageStyle("integratio", "icons/integratio.png");
                registerImageStyle("qdr", "icons/qdr.png");
                registerImageStyle("rtt", "icons/rtt.png");

                // non-text components icon styles
                registerImageStyle("part", "icons/part.png");
                registerImageStyle("unit", "icons/unit.png");

                // write edition
                fillStyledDocument();
                // Applied again once the visitor has written the content, so the first paragraph
                // ends up with "normal".
                setParagraphAttributes(0, 0, normal, false);
        }

        /**
         * set text document default font
         * @param font_name default font name
         */
        public void setDefaultFont(String font_name) {
                // Changing the shared "normal" style affects every derived style at once.
                Style normal = getStyle("normal");
                StyleConstants.setFontFamily(normal, font_name);
                // The document is told the style changed and is then rebuilt. The paragraph
                // attributes are replaced, not merged, so the old family does not stay.
                styleChanged(normal);
                fillStyledDocument();
                setParagraphAttributes(0, 0, normal, true);
        }

        /**
         * register a new image style
         * @param stylename: style name
         * @param filename: icon image file name, resolvable via classpath
         */
        private void registerImageStyle(String stylename, String filename) {
                Style normal = getStyle("normal");
                Style icon = addStyle(stylename, normal);
                // Going through the class loader resolves the name from the classpath root, not
                // from this class's package.
                URL url = getClass().getClassLoader().getResource(filename);
                Icon image = new ImageIcon(url);
                StyleConstants.setIcon(icon, image);
        }

        /**
         * set locale attributes
         */
        private void initLocale() {
                // get preferences
                MessageCatalog msg = new MessageCatalog();
                String locale = Preferences.getInstance().getProperty("locale");
                // The catalog is keyed by this class's name, so the "impossibleSplit" key must be
                // in that class's catalog.
                msg.loadCatalog(getClass().getName(), locale);

                // get translated strings
                impossibleSplit = msg.translate("impossibleSplit");
        }

        /**
         * get document text
         * @return whole document text
         */
        public String getText() {
                // If reading fails, the result is an empty string, not null.
                String str = "";
                try {
                        // This calls the two-argument getText of the superclass, which reads the
                        // whole document.
                        str = super.getText(0, getLength());
                }
                catch (BadLocationException ble) {
                        ble.printStackTrace();
                }
                return str;
        }

        /**
         * split component
         * @param offset offset of token
         * @param length length of token
         * @param composite composite component to substitute token
         * @return success
         */
        public boolean defineToken(int offset, int length,
                                   ValuedComposite<?> composite) {
                boolean result = false;
                // The split changes only the edition's structure. The listener is off so the
                // styling below is not mirrored as a text edit.
                removeDocumentListener(this);
                try {
                        splitComponent(offset, length, composite);
                        result = true;
                        // A zero-length token has no text to style.
                        if (length > 0) {
                                String elementName = composite.getElementName();
                                // Styles are found by element name. A composite with no registered
                                // style keeps its current attributes.
                                Style style = getStyle(elementName);
                                // style composite text
                                // do not announce changes
                                if (style != null) {
                                        setCharacterAttributes(offset, length, style, false);
                                }
                        }
                }
                catch (ImpossibleSplitException ise) {
                        JOptionPane.showMessageDialog(null, impossibleSplit,
                                                      UIConstants.getInstance().errorString,
                                                      JOptionPane.ERROR_MESSAGE);
                }
                // The listener is attached again whether the split succeeded or was refused.
                addDocumentListener(this);
                return result;
        }

        /**
         * handle special case: split component when token is newly replaced
         * @param offset offset of token - equivalent to current selection start
         * @param placeholder zero component to substitute token
         * @return success
         */
        public boolean defineNonValuedToken(int offset, EditionComponent<?> placeholder) {
                boolean result = false;
                removeDocumentListener(this);
                try {
                        // The placeholder goes into the edition first. Only then is its marker
                        // written to the display.
                        splitComponent(offset, placeholder);
                        result = true;
                        // show the zero component as a single marker character
                        try {
                                // set component attributes
                                String name = placeholder.getElementName();
                                Style style = getStyle(name);
                                // set component text as a marker
                                // do not announce changes
                                String value = "*";
                                // A single "*" marks the zero component. With the listener off, it
                                // is not added to any Text node.
                                replace(offset, 0, value, style);
                        }
                        catch (BadLocationException ble) {
                                ble.printStackTrace();
                        }
                }
                catch (ImpossibleSplitException ise) {
                        JOptionPane.showMessageDialog(null, impossibleSplit,
                                                      UIConstants.getInstance().errorString,
                                                      JOptionPane.ERROR_MESSAGE);
                }
                addDocumentListener(this);
                return result;
        }

        /**
         * append a string still leaving attributes untouched
         * @param str new string
         * @param a new string attributes
         */
        public void appendString(String str, AttributeSet a) {
                try {
                        // This is the three-argument insertString of DefaultStyledDocument. It
                        // changes only the display, unlike the two-argument overload below.
                        int end = getLength();
                        insertString(end, str, a);
                }
                catch (BadLocationException ble) {
                        String msg = ble.getMessage();
                        System.err.println(msg);
                        UIConstants uc = UIConstants.getInstance();
                        JOptionPane.showMessageDialog(null,
                                                      uc.internalErrorString + msg,
                                                      uc.errorString,
                                                      JOptionPane.ERROR_MESSAGE);
                }
        }

        /**
         * set string at text offset
         * @param offset text offset
         * @param value string
         */
        public void insertString(int offset, String value) {
                // This overload edits the edition, not the document. insertUpdate calls it after
                // the display has already changed.
                Text text;
                try {
                        text = mapper.getTextByOffset(offset);
                }
                catch (TextNotFoundException tnfe) {
                        // insert empty text as sibling of alphanode
                        EditionComponent<?> alpha = tnfe.getPreviousNode();
                        EditionComposite<?> parent = alpha.getParent();
                        text = new Text(parent);
                        parent.addChildAfter(alpha, text);
                }
                // The offset becomes relative to the Text. For example, document offset 120 in a
                // Text starting at 100 gives 20.
                int rel_offset = offset - mapper.getComponentOffset(text);
                text.insertString(rel_offset, value);
        }

        /**
         * remove string from text offset
         * @param offset text offset
         * @param length string length
         */
        public void removeString(int offset, int length) {
                try {
                        Text text = mapper.getTextByOffset(offset);
                        int rel_offset = offset - mapper.getComponentOffset(text);
                        removeString(text, rel_offset, length);
                        // The edition is normalized once, after the whole removal, even when it
                        // spans several Text nodes.
                        edition.normalize();
                }
                catch (TextNotFoundException tnfe) {
                        tnfe.printStackTrace();
                }
        }

        /**
         * recursively remove string from text offset
         * @param text starting text node
         * @param offset text offset
         * @param length string length
         */
        private void removeString(Text text, int offset, int length) {
                // this method assumes that offset is calculated relatively
                // to given node
                StringBuffer string = new StringBuffer(text.getValue());
                // Only what is left in this node from offset can go here. For example, value
                // "abcde", offset 3, length 5 gives len 2: "de" is removed and 3 remain for the
                // next nodes.
                int len = Math.min(length, string.length() - offset);
                if (len > 0) {
                        string.delete(offset, offset + len);
                        text.setValue(string.toString());
                }
                if (len < length) {
                        try {
                                // 1 for \n between text nodes
                                int rel_offset = mapper.getComponentOffset(text) + string.length() + 1;
                                Text nextText = mapper.getTextByOffset(rel_offset);
                                // The remaining length continues from offset 0 of the next node.
                                // Recursion ends when a node takes the rest or no next Text is
                                // found.
                                removeString(nextText, 0, length - len);
                        }
                        catch (TextNotFoundException tnfe) {
                                tnfe.printStackTrace();
                        }
                }
        }

        /**
         * replace a node with a string
         * @param offset offset of node to replace
         * @param composite composite to replace
         * @param newtext string
         */
        public void replaceString(int offset, EditionComponent<?> composite, String newtext) {
                // Only the display is replaced, with the composite's style. With the listener off,
                // the edition is not edited again.
                removeDocumentListener(this);
                try {
                        // The old text length comes from the composite, so offset must be where
                        // that composite starts.
                        int length = composite.getTextLength();
                        String name = composite.getElementName();
                        Style style = getStyle(name);
                        replace(offset, length, newtext, style);
                }
                catch (BadLocationException ble) {
                        ble.printStackTrace();
                }
                addDocumentListener(this);
        }

        /**
         * split Text component and insert a child between them
         * @param offset text offset to split at
         * @param comp component to insert
         * @throws ImpossibleSplitException
         */
        private void splitComponent(int offset, EditionComponent<?> comp)
                throws ImpossibleSplitException {
                Text text = getTextByOffset(offset);
                // With no Text at or after offset, the component is appended to the edition's
                // top-level content.
                if (text == null) {
                        // no text or no component on offset
                        // assume component is to store
                        // at Edition top level
                        EditionComposite<?> content = edition.getContent();
                        content.addChild(comp);
                }
                else {
                        // A length of 0 only checks that the offset does not lie past the end of
                        // the Text value.
                        int rel_offset = findRelativeOffset(offset, 0, text);
                        EditionComposite<?> parent = text.getParent();
                        parent.insertComponent(text, rel_offset, comp);
                }
        }

        /**
         * split Text component and redefine a single substring
         * @param offset full collation offset
         * @param length relative length
         * @param composite composite to substitute string
         * @throws ImpossibleSplitException
         */
        private void splitComponent(int offset, int length, ValuedComposite<?> composite)
                throws ImpossibleSplitException {
                // find the component to be split
                Text text = getTextByOffset(offset);
                if (text == null) {
                        throw new ImpossibleSplitException();
                }
                int rel_offset = findRelativeOffset(offset, length, text);
                // replace found text with the splitted serie:
                // before + composite + after
                EditionComposite<?> parent = text.getParent();
                // The parent swaps the Text for before, composite and after, around rel_offset and
                // length.
                parent.defineComposite(text, rel_offset, length, composite);
        }

        /**
         * find relative offset into Text component
         * @param offset full collation offset
         * @param length relative length
         * @param text target Text component
         * @return relative offset into Text component
         * @throws ImpossibleSplitException
         */
        private int findRelativeOffset(int offset, int length, Text text)
                throws ImpossibleSplitException {
                // target node atomic value
                String value = text.getValue();
                // check text and substring lenght: we cannot split
                // if substring is bigger then string lenght
                int l = value.length();
                // find split offset relative to Text
                // letters, first character has offset 0
                int rel_offset = offset - mapper.getComponentOffset(text);
                // The token cannot extend past the end of the Text value. For example, a 4-char
                // value with relative offset 2 and length 3 throws.
                if (l < rel_offset + length) {
                        throw new ImpossibleSplitException();
                }
                return rel_offset;
        }

        /**
         * get Text by offset, considering case
         * of orphaned offsets
         * @param offset text offset
         * @return the Text found at offset, or the next Text node if none is found there
         * @see org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper#getTextByOffset(int)
         */
        private Text getTextByOffset(int offset) {
                Text text;
                try {
                        // The result may be null when no later Text exists. The placement split
                        // treats null as the top level.
                        text = mapper.getTextByOffset(offset);
                }
                catch (TextNotFoundException tnfe) {
                        // fall back to the next Text node
                        text = tnfe.getNextTextNode();
                }
                return text;
        }

        /**
         * reset document to empty state
         */
        public void resetStyledDocument() {
                // Clearing the display must not delete text from the edition.
                removeDocumentListener(this);
                try {
                        // Removing 0 to getLength empties the whole document, including when it is
                        // already empty.
                        remove(0, getLength());
                }
                catch (BadLocationException ble) {
                        // this should not happen
                        ble.printStackTrace();
                        System.err.println(ble.getLocalizedMessage());
                        JOptionPane.showMessageDialog(null,
                                                      UIConstants.getInstance().internalErrorString
                                                      + ": " + ble.getLocalizedMessage(),
                                                      UIConstants.getInstance().errorString,
                                                      JOptionPane.ERROR_MESSAGE);
                }
                addDocumentListener(this);
        }

        /**
         * fill document with Edition. data
         */
        public void fillStyledDocument() {
                // clean current document
                resetStyledDocument();

                // resetStyledDocument attaches the listener again, so it is detached once more
                // before the visitor writes.
                removeDocumentListener(this);

                StyledDocumentEditionVisitor v
                        = new StyledDocumentEditionVisitor();
                v.setStyledDocument(this);
                // The visitor writes through this document. Listener calls would otherwise copy
                // the text back into the edition.
                v.visit(edition);

                addDocumentListener(this);
        }

        /**
         * mirror inserted text into the edition
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e) {
                String value;
                try {
                        value = getText(e.getOffset(), e.getLength());
                }
                catch (BadLocationException ble) {
                        // On failure, this placeholder string is what gets mirrored into the
                        // edition.
                        value = "<unknown>";
                }
                // The same offset is used in the document and in the edition, so the mapper must
                // match the displayed text.
                insertString(e.getOffset(), value);
        }

        /**
         * mirror removed text into the edition
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e) {
                removeString(e.getOffset(), e.getLength());
        }

        /**
         * Only text changes are mirrored. Style changes affect the display alone.
         */
        public void changedUpdate(DocumentEvent e) {
                // attribute changes are not mirrored into the edition
        }

}
