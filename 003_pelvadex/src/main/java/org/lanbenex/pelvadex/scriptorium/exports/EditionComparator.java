/*
 * Sorts editions by header date, then by author name, then by receiver name. Each name is resolved
 * from a header reference through MTeXEditionVisitor.getOntologyValue, using a names ontology
 * taken once from the shared EditionManager in the constructor. So the EditionManager must be able
 * to supply that ontology when the comparator is created.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;
import java.util.Date;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

class EditionComparator implements Comparator<Edition> {
  /**
   * Captured at construction and used for every comparison.
   */
  private Ontology namesOntology;
  public EditionComparator() {
    EditionManager editionManager = EditionManager.getInstance();
    namesOntology = editionManager.getNamesOntology();
  }
  @Override
  public int compare(Edition e1, Edition e2) {
    Header h1 = e1.getHeader();
    Header h2 = e2.getHeader();
    Date d1 = h1.getDate();
    Date d2 = h2.getDate();
    int value = d1.compareTo(d2);
    // Author and receiver are compared as resolved strings, not as the reference objects, so two
    // different references that resolve to equal names count as a tie.
    if (value == 0) {
      String a1 = getAuthor(h1);
      String a2 = getAuthor(h2);
      value = a1.compareTo(a2);
    }
    if (value == 0) {
      String r1 = getReceiver(h1);
      String r2 = getReceiver(h2);
      value = r1.compareTo(r2);
    }
    return value;
  }

  private String getAuthor(Header header) {
    OntologyReferenceInterface author = header.getAuthor();
    return MTeXEditionVisitor.getOntologyValue(namesOntology, author);
  }
  private String getReceiver(Header header) {
    OntologyReferenceInterface author = header.getReceiver();
    return MTeXEditionVisitor.getOntologyValue(namesOntology, author);
  }
}
