/*
 * Tests that a finder, given a numeric target, walks the whole shared edition and hands back the
 * Text node it stopped on, checking that node's exact string value. The edition is inherited from
 * the superclass fixture and the finder is built fresh in setUp. Each test runs the same sequence
 * twice on one finder: setTarget, then visit over the edition, then getComponent. So setTarget
 * must come before each visit.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextNotFoundException;

public class TextNodeFinderTest extends EditionCommonsTestCase {
  /**
   * Rebuilt in setUp for every test, so a target set in one test never carries into another.
   */
  private TextNodeFinder finder;

  @Override
  protected void setUp() throws Exception {
    // Runs first so the inherited edition exists before any visit walks it.
    super.setUp();
    finder = new TextNodeFinder();
    assertNotNull(finder);
  }

  public void testVisitAnnotation() throws TextNotFoundException {
    finder.setTarget(194);
    finder.visit(edition);
    Text result = finder.getComponent();
    // Comparison is exact, so the embedded newline and the lack of trailing whitespace are part of
    // the expected value.
    assertEquals(".\nOnofrio non e` sicuro che tu stia bene", result.getValue());

    // Reuses the finder from the first lookup, which checks that a new target replaces the old
    // result rather than keeping it.
    finder.setTarget(196);
    finder.visit(edition);
    result = finder.getComponent();
    assertEquals(".", result.getValue());
  }

  public void testVisitCitation() throws TextNotFoundException {
    finder.setTarget(39);
    finder.visit(edition);
    Text result = finder.getComponent();
    // A lone space counts as a text node's value; nothing is trimmed before comparing.
    assertEquals(" ", result.getValue());

    finder.setTarget(56);
    finder.visit(edition);
    result = finder.getComponent();
    // Targets 56 here and 65 in the drawing test expect the same string, so different targets may
    // yield text with equal values.
    assertEquals(".\n\nQuesto ", result.getValue());
  }

  public void testVisitComment() throws TextNotFoundException {
    finder.setTarget(10);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals("Paolo", result.getValue());

    finder.setTarget(11);
    finder.visit(edition);
    result = finder.getComponent();
    // Targets 10 and 11 sit next to each other yet expect different strings, so adjacent targets
    // can land on different nodes.
    assertEquals(",\n\n", result.getValue());
  }

  public void testVisitCrux() throws TextNotFoundException {
    finder.setTarget(107);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals(". ", result.getValue());

    finder.setTarget(108);
    finder.visit(edition);
    result = finder.getComponent();
    assertEquals("Per me tutto va ben, tutto fa brodo.", result.getValue());
  }

  public void testVisitDrawing() throws TextNotFoundException {
    finder.setTarget(65);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals(".\n\nQuesto ", result.getValue());

    finder.setTarget(66);
    finder.visit(edition);
    result = finder.getComponent();
    assertEquals(" e` un ", result.getValue());
  }

  public void testVisitExpunctio() throws TextNotFoundException {
    finder.setTarget(84);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals(".\n", result.getValue());

    finder.setTarget(85);
    finder.visit(edition);
    result = finder.getComponent();
    assertEquals("Cosa ne pensi ", result.getValue());
  }

  public void testVisitIntegratio() throws TextNotFoundException {
    finder.setTarget(31);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals("\n\nIo ", result.getValue());

    finder.setTarget(32);
    finder.visit(edition);
    result = finder.getComponent();
  }

  public void testVisitMathConcept() throws TextNotFoundException {
    finder.setTarget(146);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals(" ", result.getValue());

    finder.setTarget(155);
    finder.visit(edition);
    result = finder.getComponent();
    // Expects the same value as target 194 in the annotation test, although the targets are far
    // apart.
    assertEquals(".\nOnofrio non e` sicuro che tu stia bene", result.getValue());
  }

  public void testVisitName() throws TextNotFoundException {
    finder.setTarget(5);
    finder.visit(edition);
    Text result = finder.getComponent();
    assertEquals("Ciao ", result.getValue());

    finder.setTarget(9);
    finder.visit(edition);
    result = finder.getComponent();
    assertEquals("Paolo", result.getValue());
  }
}
