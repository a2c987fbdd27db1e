/*
 * Wraps another definer strategy and, once that strategy has created a token, writes a left and a
 * right delimiter string around the token's text in the styled document. The wrapped strategy runs
 * first, so an InvalidTokenDefinition from it propagates before any delimiter is written.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;
import org.lanbenex.pelvadex.ui.UIConstants;

public class DelimitedTokenDecorator<eC extends EditionComponent<?>>
        implements DefinerStrategy<eC> {
    private DefinerStrategy<eC> strategy;
    private String left_delimiter;
    private String right_delimiter;

    public DelimitedTokenDecorator(
            DefinerStrategy<eC> strategy, 
            String left_delimiter, 
            String right_delimiter) {
        this.strategy = strategy;
        this.left_delimiter = left_delimiter;
        this.right_delimiter = right_delimiter;
    }

    @Override
    public eC defineToken(
            int offset, 
            int length,
            ScriptoriumDirector director,
            ComponentFactory<eC> prototype) 
            throws InvalidTokenDefinition {
        eC token = strategy.defineToken(offset, length, director, prototype);
        addDelimiters(offset, director, token);
        return token;
    }

    /**
     * Inserts the right delimiter first, at offset plus the token's text length, and only then the
     * left one at offset; in the other order the left insert would shift the end. With offset 10,
     * a five-character token, "[" and "]", the "]" goes to 15 and the "[" to 10, leaving the text
     * at 11–15 and "]" at 16.
     */
    private void addDelimiters(int offset, ScriptoriumDirector director, eC token) {
        ScriptoriumStyledDocument document = director.getStyledDocument();
        // The document is its own listener; it is detached so that the two delimiter inserts do
        // not reach its listener methods. It is reattached afterwards, even when the token is null
        // or an insert fails.
        document.removeDocumentListener(document);
        if (token != null) {
            try {
                document.insertString(
                        offset + token.getTextLength(), 
                        this.right_delimiter, 
                        document.getStyle("normal"));
                document.insertString(
                        offset, 
                        this.left_delimiter, 
                        document.getStyle("normal"));                
            } catch (BadLocationException e) {
                System.err.println(e.getLocalizedMessage());  
                JOptionPane.showMessageDialog(null,
                        UIConstants.getInstance().internalErrorString + ": " +
                            e.getLocalizedMessage(),
                        UIConstants.getInstance().errorString,
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        document.addDocumentListener(document);
    }
}
