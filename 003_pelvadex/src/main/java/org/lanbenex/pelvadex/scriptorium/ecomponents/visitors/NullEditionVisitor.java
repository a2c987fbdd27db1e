/*
 * Supplies an empty body for each EditionVisitor overload declared here, so a subclass overrides
 * only the node types it handles and ignores the rest. None of these bodies touches the node or
 * its children. A walk therefore goes only as deep as a subclass's own overrides pass it on, and
 * any node whose overload is left alone hides everything beneath it. Because the class is
 * abstract, it need not implement every interface method. visit(Image), which TextNodeFinder
 * overrides, has no body here.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.visitors;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Author;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AuthorPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionDate;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Identifier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Quadratus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReadingReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Receiver;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReceiverPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Release;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Title;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessId;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessesIds;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;

/**
 * Java picks the overload at compile time from the static type of the argument. A node reaches the
 * method for its own class only if visit is called where that class is the static type, as an
 * accept method doing double dispatch would do.
 */
public abstract class NullEditionVisitor implements EditionVisitor {
    public void visit(Annotation annotation) {
    }

    /**
     * The wildcard lets a shape with any type argument reach this one method. For an argument that
     * also matches the ScriptoriumShape overload, Java chooses the most specific applicable method
     * at compile time.
     */
    public void visit(AbstractShape<?> line) {
    }

    public void visit(Author author) {
    }

    public void visit(AuthorPlace place) {
    }

    public void visit(BackgroundImage image) {
    }

    public void visit(Citation citation) {
    }

    public void visit(Comment comment) {
    }

    public void visit(Conspectus conspectus) {
    }

    /**
     * Empty, so a subclass that overrides visit(Edition) to reach the content must also override
     * this method, or nothing inside the content is visited. TextNodeFinder overrides both.
     */
    public void visit(Content content) {
    }

    public void visit(Crux crux) {
    }

    public void visit(DateToken date) {
    }

    public void visit(Description description) {
    }

    public void visit(DescriptionItem descriptionItem) {
    }

    /**
     * A Drawing and anything inside it are skipped whole unless a subclass overrides this method.
     */
    public void visit(Drawing drawing) {
    }

    /**
     * Does not descend into the edition. A subclass reaches the content only if it overrides this
     * method and passes the content on itself.
     */
    public void visit(Edition edition) {
    }

    public void visit(EditionDate editionDate) {
    }

    public void visit(Enunciatio enunciatio) {
    }

    public void visit(Expunctio expunctio) {
    }

    public void visit(Folium folium) {
    }

    public void visit(Formula formula) {
    }

    public void visit(GlyphGroup group) {
    }

    public void visit(Header header) {
    }

    /**
     * Text and TextPart have separate overloads, so overriding visit(Text) has no effect on
     * TextPart nodes, which still land here.
     */
    public void visit(TextPart part) {
    }

    public void visit(Identifier identifier) {
    }

    public void visit(Integratio integratio) {
    }

    public void visit(ListItem listItem) {
    }

    public void visit(MathConcept mathConcept) {
    }

    public void visit(Name name) {
    }

    public void visit(OntologyReference reference) {
    }

    public void visit(Place place) {
    }

    public void visit(PointReference pointReference) {
    }

    public void visit(Quadratus quadratus) {
    }

    public void visit(Reading reading) {
    }

    public void visit(ReadingReference reference) {
    }

    public void visit(Rectangulus rectangulus) {
    }

    public void visit(Receiver receiver) {
    }

    public void visit(ReceiverPlace place) {
    }

    public void visit(Reference reference) {
    }

    public void visit(References references) {
    }

    public void visit(Release release) {
    }

    /**
     * Points and shapes also appear in the separate GlyphVisitor interface used by
     * SelectGlyphVisitor. These overloads serve EditionVisitor only and ignore drawing geometry.
     */
    public void visit(ScriptoriumPoint point) {
    }

    public void visit(ScriptoriumShape shape) {
    }

    public void visit(ScriptoriumStyle scriptoriumStyle) {
    }

    public void visit(StyleSetReference styleset) {
    }

    /**
     * A visitor that does not override this method neither counts nor records any text, because
     * Text nodes stop here.
     */
    public void visit(Text text) {
    }

    public void visit(Title title) {
    }

    public void visit(Tongue tongue) {
    }

    public void visit(Transform transform) {
    }

    public void visit(Unit unit) {
    }

    public void visit(Variant variant) {
    }

    /**
     * Even when an overriding visit(Variant) passes its children on, any VariantItem among them
     * reaches this empty body unless this method is overridden too.
     */
    public void visit(VariantItem variant_item) {
    }

    public void visit(Witness witness) {
    }

    public void visit(WitnessesIds witnesses_ids) {
    }

    public void visit(WitnessId witness_id) {
    }

    public void visit(Work work) {
    }

}
