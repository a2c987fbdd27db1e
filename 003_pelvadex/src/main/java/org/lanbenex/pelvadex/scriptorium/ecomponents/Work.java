/*
 * Represents a work as a "work" element whose content may be followed by ontology references
 * inherited from OntologyReferenceComposite. toString prints the content and, when any reference
 * exists, appends the reference list after a space.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Work extends OntologyReferenceComposite<Work> implements
        ComponentFactory<Work> {

    public Work(EditionComponent<?> parent) {
        super(parent);
    }

    public Work() {
        super();
    }

    public Work(Element element) {
        super(element);
    }

    @Override
    public String toString() {
        Content content = getContent();
        String work = content.toString();
        List<OntologyReference> reference = getOntologyReferences();
        // With content "MGH, Cap.reg.Fr." and one reference, the result is "MGH, Cap.reg.Fr.
        // [Capitularia regum Francorum]"; the brackets come from the list's string form.
        if (reference.size() != 0)
            work += " " + reference.toString();
        return work;
    }

    @Deprecated
    @Override
    public Work make(Element element) {
        return new Work(element);
    }

    @Override
    public String getElementName() {
        return "work";
    }

    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }

}
