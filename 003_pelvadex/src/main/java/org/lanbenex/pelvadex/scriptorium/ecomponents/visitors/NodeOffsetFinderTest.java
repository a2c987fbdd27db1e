/*
 * Checks, for each top-level child of the inherited edition's content, the offset a
 * NodeOffsetFinder reports after that child is set as the target and the whole edition is visited.
 * Each test casts the child at a fixed index to an expected type, so the fixture must keep these
 * 23 children in exactly this order, or the cast throws ClassCastException. The expected offsets
 * rise with the index. The gap between two neighbouring tests is the number of positions the
 * earlier node is expected to take up.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;

public class NodeOffsetFinderTest extends EditionCommonsTestCase {

    /**
     * Replaced in setUp before each test, so no target or offset carries over from one test to
     * another.
     */
    private NodeOffsetFinder finder;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        finder = new NodeOffsetFinder();
        assertNotNull(finder);
    }

    /*
     * Test for void visit(Text)
     */
    public void testVisitText01() {
        Content content = edition.getContent();
        Text text01 = (Text) content.getChildren().get(0);
        // The target is set before the edition is walked, and getOffset is read only after the
        // walk.
        finder.setTarget(text01);
        finder.visit(edition);
        // The first child opens the content, so its expected offset is 0.
        assertEquals(0, finder.getOffset());
    }

    /*
     * Test for void visit(Name)
     */
    public void testVisitName() {
        Content content = edition.getContent();
        Name name = (Name) content.getChildren().get(1);
        finder.setTarget(name);
        finder.visit(edition);
        // text01 is expected to cover positions 0 to 4, which puts the Name that follows it at 5.
        assertEquals(5, finder.getOffset());
    }

    /*
     * Test for void visit(Comment)
     */
    public void testVisitComment() {
        Content content = edition.getContent();
        Comment comment = (Comment) content.getChildren().get(2);
        finder.setTarget(comment);
        finder.visit(edition);
        // The Name covers five positions, 5 to 9, so the Comment is expected at 10.
        assertEquals(10, finder.getOffset());
    }

    public void testVisitText02() {
        Content content = edition.getContent();
        Text text02 = (Text) content.getChildren().get(3);
        finder.setTarget(text02);
        finder.visit(edition);
        // Only one position separates the Comment at 10 from this Text at 11, so the comment is
        // expected to count as a single unit.
        assertEquals(11, finder.getOffset());
    }

    public void testVisitVariant01() {
        Content content = edition.getContent();
        Variant vari01 = (Variant) content.getChildren().get(4);
        finder.setTarget(vari01);
        finder.visit(edition);
        // 11 plus the four positions of text02 gives 15 for the first Variant.
        assertEquals(15, finder.getOffset());
    }

    public void testVisitText03() {
        Content content = edition.getContent();
        Text text03 = (Text) content.getChildren().get(5);
        finder.setTarget(text03);
        finder.visit(edition);
        // The Variant covers eleven positions, 15 to 25, which places text03 at 26.
        assertEquals(26, finder.getOffset());
    }

    public void testVisitIntegratio() {
        Content content = edition.getContent();
        Integratio inte = (Integratio) content.getChildren().get(6);
        finder.setTarget(inte);
        finder.visit(edition);
        assertEquals(31, finder.getOffset());
    }

    public void testVisitVariant02() {
        Content content = edition.getContent();
        Variant vari02 = (Variant) content.getChildren().get(7);
        finder.setTarget(vari02);
        finder.visit(edition);
        // The Integratio at 31 and this Variant at 33 are two apart, so the Integratio is expected
        // to count as two positions.
        assertEquals(33, finder.getOffset());
    }

    public void testVisitText04() {
        Content content = edition.getContent();
        Text text04 = (Text) content.getChildren().get(8);
        finder.setTarget(text04);
        finder.visit(edition);
        assertEquals(38, finder.getOffset());
    }

    public void testVisitCitation() {
        Content content = edition.getContent();
        Citation cita = (Citation) content.getChildren().get(9);
        finder.setTarget(cita);
        finder.visit(edition);
        // text04 takes a single position, 38, before the Citation at 39.
        assertEquals(39, finder.getOffset());
    }

    public void testVisitText05() {
        Content content = edition.getContent();
        Text text05 = (Text) content.getChildren().get(10);
        finder.setTarget(text05);
        finder.visit(edition);
        // The Citation is expected to cover sixteen positions, 39 to 54.
        assertEquals(55, finder.getOffset());
    }

    public void testVisitDrawing() {
        Content content = edition.getContent();
        Drawing draw = (Drawing) content.getChildren().get(11);
        finder.setTarget(draw);
        finder.visit(edition);
        // text05 covers ten positions, 55 to 64, so the Drawing sits at 65.
        assertEquals(65, finder.getOffset());
    }

    public void testVisitText06() {
        Content content = edition.getContent();
        Text text06 = (Text) content.getChildren().get(12);
        finder.setTarget(text06);
        finder.visit(edition);
        // The Drawing at 65 counts as one position, as this Text at 66 shows.
        assertEquals(66, finder.getOffset());
    }

    public void testVisitVariant03() {
        Content content = edition.getContent();
        Variant vari03 = (Variant) content.getChildren().get(13);
        finder.setTarget(vari03);
        finder.visit(edition);
        assertEquals(74, finder.getOffset());
    }

    public void testVisitText07() {
        Content content = edition.getContent();
        Text text07 = (Text) content.getChildren().get(14);
        finder.setTarget(text07);
        finder.visit(edition);
        assertEquals(82, finder.getOffset());
    }

    public void testVisitExpunctio() {
        Content content = edition.getContent();
        Expunctio expu = (Expunctio) content.getChildren().get(15);
        finder.setTarget(expu);
        finder.visit(edition);
        assertEquals(85, finder.getOffset());
    }

    public void testVisitText08() {
        Content content = edition.getContent();
        Text text08 = (Text) content.getChildren().get(16);
        finder.setTarget(text08);
        finder.visit(edition);
        // The Expunctio covers twenty positions, from 85 to 104.
        assertEquals(105, finder.getOffset());
    }

    public void testVisitCrux() {
        Content content = edition.getContent();
        Crux crux = (Crux) content.getChildren().get(17);
        finder.setTarget(crux);
        finder.visit(edition);
        assertEquals(108, finder.getOffset());
    }

    public void testVisitText09() {
        Content content = edition.getContent();
        Text text09 = (Text) content.getChildren().get(18);
        finder.setTarget(text09);
        finder.visit(edition);
        // The Crux is the longest node here: it covers 37 positions, from 108 to 144.
        assertEquals(145, finder.getOffset());
    }

    public void testVisitMathConcept() {
        Content content = edition.getContent();
        MathConcept concept = (MathConcept) content.getChildren().get(19);
        finder.setTarget(concept);
        finder.visit(edition);
        assertEquals(146, finder.getOffset());
    }

    public void testVisitText10() {
        Content content = edition.getContent();
        Text text09 = (Text) content.getChildren().get(20);
        finder.setTarget(text09);
        finder.visit(edition);
        // The MathConcept starting at 146 covers eight positions, which places this Text at 154.
        assertEquals(154, finder.getOffset());
    }

    public void testVisitAnnotation() {
        Content content = edition.getContent();
        Annotation nota = (Annotation) content.getChildren().get(21);
        finder.setTarget(nota);
        finder.visit(edition);
        // The Text before the Annotation is expected to cover forty positions, 154 to 193.
        assertEquals(194, finder.getOffset());
    }

    public void testVisitText11() {
        Content content = edition.getContent();
        Text text11 = (Text) content.getChildren().get(22);
        finder.setTarget(text11);
        finder.visit(edition);
        // The Annotation at 194 counts as one position, as the expected 195 in this final test
        // shows.
        assertEquals(195, finder.getOffset());
    }

}
