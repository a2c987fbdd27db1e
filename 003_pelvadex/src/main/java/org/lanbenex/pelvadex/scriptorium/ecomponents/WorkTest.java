/*
 * Tests Work on a fresh "work" element. It checks that toString shows the content alone and then
 * with an attached ontology reference in brackets, and that content stored with setContent reads
 * back through getContent.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class WorkTest extends EditionComponentsCommonTestCase {    
    private Work place;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        element = document.createElement("work");
        place = new Work(element);
        assertNotNull(place);
    }
    
    public void testToString(){
        Text text = new Text(document.createElement("text"));
        text.setValue("MGH, Cap.reg.Fr.");
        place.addContent(text);
        assertEquals("MGH, Cap.reg.Fr.", place.toString());
        // The reference gets the work as its parent and is then set on it; only after that does
        // toString append the bracketed id.
        OntologyReference reference = new OntologyReference(place);
        reference.setOntologyId("Capitularia regum Francorum");
        place.setOntologyReference(reference);
        assertEquals("MGH, Cap.reg.Fr. [Capitularia regum Francorum]", place.toString());
    }
    
    public void testGetContent(){
        Text text = new Text(document.createElement("text"));
        text.setValue("De impletione loci");
        place.setContent(text);
        assertEquals("De impletione loci", place.getContent().toString());
    }
}
