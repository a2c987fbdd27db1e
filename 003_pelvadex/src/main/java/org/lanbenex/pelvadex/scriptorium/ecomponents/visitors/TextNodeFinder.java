/*
 * Finds the Text node under a given offset in an edition's content. Callers set the target with
 * setTarget, run visit on the Edition, then read getComponent, which throws TextNotFoundException
 * if no Text reached the offset. The walk goes depth first over getChildrenForTextView and keeps a
 * running position. Text adds its length, and single markers such as Comment, Drawing or
 * Integratio add one each. Variant, Expunctio and Crux add one before and one after their
 * children, ListItem adds two before them, and pass-through containers add nothing. Types without
 * an override here fall to the empty NullEditionVisitor bodies, adding nothing and hiding their
 * children.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Quadratus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;

public class TextNodeFinder extends NullEditionVisitor {

    /**
     * Target offset set by setTarget; reset returns it to 0.
     */
    private int offset;
    /**
     * Running count of positions used so far. It only grows during a walk, so every enclosing loop
     * sees the same stop condition.
     */
    private int position;
    /**
     * First Text whose end reaches or passes the target; once set, it is never replaced during
     * that walk.
     */
    private Text foundNode;
    /**
     * The Text whose end goes strictly past the target, or null if no Text ends beyond it.
     */
    private Text next;
    /**
     * The most recent node entered or passed. The exception reports it together with next when
     * nothing is found.
     */
    private EditionComponent<?> last;

    /**
     * Clears all five fields so a new search starts at position 0. Without this, a second walk
     * would add onto the old position and keep the old foundNode.
     */
    private void reset() {
        foundNode = null;
        next = null;
        this.last = null;
        offset = 0;
        position = 0;
    }

    public TextNodeFinder() {
        reset();
    }
    
    /**
     * Meaningful only after a walk. Before any visit, foundNode is null, so this throws with both
     * last and next null.
     */
    public Text getComponent() throws TextNotFoundException {
        if (foundNode == null) {
            throw new TextNotFoundException(last, next);
        } else {
            return foundNode;
        }
    }

    /**
     * A null list from getChildrenForTextView is treated as having no children.
     */
    private void defaultVisit(EditionComponent<?> node) {
        List<EditionComponent<?>> children = node.getChildrenForTextView();
        if (children != null) {
            for (EditionComponent<?> child : children) {
                // last is updated before dispatch, so if the walk ends inside this child, the
                // exception names it.
                this.last = child;
                // After the child returns, the check below can stop this loop. Position never
                // shrinks, so once a deeply nested Text pushes it past the target, every enclosing
                // defaultVisit breaks in turn and the walk ends.
                child.accept(this);
                // stop once the target offset has been passed
                if (position > offset) break;
            }
        }
    }

    /**
     * Sets the target offset.
     * Offset position is relative to the beginning of contents and does not
     * consider any header fields.
     * Needed to reset internal state and state thrown everytime the target is
     * changed.
     * @param offset
     */
    public void setTarget(int offset) {
        // Runs first so that results and the running position from an earlier search never leak
        // into the new one.
        reset();
        this.offset = offset;
    }

    public void visit(Edition edition) {
        Content content = edition.getContent();
        // last starts as the edition, so a content with no text-view children makes the exception
        // report the edition. A null content throws NullPointerException on the next line.
        this.last = edition;
        content.accept(this);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Content)
     */
    public void visit(Content content) {
        defaultVisit(content);
    }

    /**
     * Counts one position for the opening delimiter and one for the closing one. Example: a
     * Variant entered at position 15 whose children hold 9 text units leaves position at 15 + 1 +
     * 9 + 1 = 26.
     */
    private void visitDelimitedComponent(EditionComponent<?> component) {
        position++;
        defaultVisit(component);
        // This increment still runs after the children stopped early. It raises position once more
        // but leaves the recorded foundNode and next unchanged.
        position++;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem)
     */
    public void visit(ListItem list_item) {
        // Two positions come before the item's children and none after, unlike the delimited
        // components.
        position+=2;
        defaultVisit(list_item);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio)
     */
    public void visit(Expunctio expunctio) {
        visitDelimitedComponent(expunctio);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Crux)
     */
    public void visit(Crux crux) {
        visitDelimitedComponent(crux);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio)
     */
    public void visit(Integratio integratio) {
        // Counts as a single position; any children it has are not walked.
        position++;
        this.last = integratio;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation)
     */
    public void visit(Annotation annotation) {
        position++;
        this.last = annotation;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Variant)
     */
    public void visit(Variant variant) {
        visitDelimitedComponent(variant);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem)
     */
    public void visit(VariantItem variant_item) {
        // VariantItem, Reading, Name and the other pass-through types below add no positions
        // themselves. Only their children's positions count.
        defaultVisit(variant_item);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Reading)
     */
    public void visit(Reading reading) {
        defaultVisit(reading);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Name)
     */
    public void visit(Name name) {
        defaultVisit(name);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Place)
     */
    public void visit(Place place) {
        defaultVisit(place);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue)
     */
    public void visit(Tongue tongue) {
        defaultVisit(tongue);
    }


    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept)
     */
    public void visit(MathConcept mathConcept) {
        defaultVisit(mathConcept);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken)
     */
    public void visit(DateToken date) {
        defaultVisit(date);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio)
     */
    public void visit(Enunciatio enunciatio) {
        defaultVisit(enunciatio);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Formula)
     */
    public void visit(Formula formula) {
        defaultVisit(formula);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Citation)
     */
    public void visit(Citation citation) {
        defaultVisit(citation);
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Work)
     */
    public void visit(Work work) {
        defaultVisit(work);
    }

    /**
     * A drawing counts as one position, whatever it contains.
     */
    public void visit(Drawing drawing) {
        position++;
        this.last = drawing;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Unit)
     */
    public void visit(Unit unit) {
        position++;
        this.last = unit;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart)
     */
    public void visit(TextPart part) {
        position++;
        this.last = part;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Folium)
     */
    public void visit(Folium folium) {
        position++;
        this.last = folium;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Quadratus)
     */
    public void visit(Quadratus quadratus) {
        position++;
        this.last = quadratus;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus)
     */
    public void visit(Rectangulus rectangulus) {
        position++;
        this.last = rectangulus;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Comment)
     */
    public void visit(Comment comment) {
        // If a one-position marker carries position past the target before any Text reaches it,
        // the walk stops with foundNode still null. For example, with target 0 and a Comment as
        // the first child, getComponent then throws.
        position++;
        this.last = comment;
    }

    /* (non-Javadoc)
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Text)
     */
    public void visit(Text text) {
        // Example with target 5 and two Texts of lengths 5 and 3. The first reaches 5 and becomes
        // foundNode, but 5 is not past 5, so next stays null and the walk goes on. The second
        // reaches 8, sets next, and the loop breaks. With target 6, the first Text only becomes
        // last, and the second is both foundNode and next.
        position += text.getTextLength();
        if (position >= this.offset) {
            // Keeps the earliest match; later Texts can only update next.
            if (foundNode == null) {
                foundNode = text;
            }
            // Going strictly past the target is also what makes defaultVisit break, so next is the
            // Text that ends the walk.
            if (position > this.offset) {
                next = text;
            }
        } else {
            // Only Texts that lie wholly before the target update last here.
            this.last = text;
        }
    }

    /**
     * Images count as one position, like the other single markers.
     */
    @Override
    public void visit(Image image) {
        position++;
        this.last = image;
    }

}
