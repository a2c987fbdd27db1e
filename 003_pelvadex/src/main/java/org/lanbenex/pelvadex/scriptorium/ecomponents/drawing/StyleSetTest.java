/*
 * Exercises StyleSet lookup, insertion, removal and replacement against a fixture of three styles
 * named A, B and C, added in that order to a set built on a fresh "styleset" element. Positions in
 * getStyles() follow insertion order, while getStyle and replaceStyle go by style name, and each
 * test relies on both.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.Color;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;

public class StyleSetTest extends EditionComponentsCommonTestCase {
    private StyleSet styleSet;
    private ScriptoriumStyle styleA, styleB, styleC;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        element = document.createElement("styleset");
        styleSet = new StyleSet(element);
        createStyles();
    }

    /**
     * The names A, B and C are the keys testGetStyle and testReplaceStyle look up, and the adding
     * order fixes the indexes the other tests check.
     */
    private void createStyles() {
        styleA = new ScriptoriumStyle(styleSet);
        styleA.setName("A");
        styleSet.addStyle(styleA);
        styleB = new ScriptoriumStyle(styleSet);
        styleB.setName("B");
        styleSet.addStyle(styleB);
        styleC = new ScriptoriumStyle(styleSet);
        styleC.setName("C");
        styleSet.addStyle(styleC);
    }

    public void testGetStyle() {
        assertEquals(styleA, styleSet.getStyle("A"));
        assertEquals(styleB, styleSet.getStyle("B"));
        assertEquals(styleC, styleSet.getStyle("C"));
    }

    public void testAddStyle() {
        // styleD is left unnamed; only its position matters: appended after A, B, C, it gives size
        // 4 and index 3.
        ScriptoriumStyle styleD = new ScriptoriumStyle(styleSet);
        styleSet.addStyle(styleD);
        assertEquals(4, styleSet.getStyles().size());
        assertEquals(styleD, styleSet.getStyles().get(3));
    }

    public void testRemoveStyle() {
        // Removing B from A, B, C leaves A, C, so C moves from index 2 down to index 1.
        styleSet.removeStyle(styleB);
        assertEquals(2, styleSet.getStyles().size());
        assertEquals(styleC, styleSet.getStyles().get(1));
    }

    public void testReplaceStyle() {
        ScriptoriumStyle styleE = new ScriptoriumStyle(styleSet);
        // styleE shares the name C, which is what makes replaceStyle target the existing C entry;
        // the lookup by "C" must then show the new font size and colour.
        styleE.setName("C");
        styleE.setLabelFontSize(54);
        styleE.setLabelColor(Color.CYAN);
        styleSet.replaceStyle(styleE);
        ScriptoriumStyle scriptoriumStyle = styleSet.getStyle("C");
        assertEquals(Color.CYAN, scriptoriumStyle.getLabelColor());
        assertEquals(54, scriptoriumStyle.getLabelFontSize());
    }
}
