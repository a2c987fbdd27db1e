/*
 * Provides a do-nothing base for edition visitors: every visit overload declared here has an empty
 * body, so a subclass overrides only the node types it cares about and ignores the rest. None of
 * these bodies descends into children, so a subclass that must walk a tree has to override the
 * container types itself and call accept on their children, as TextNodeFinder does for Content and
 * the delimited components. The class is abstract and defines no visit(Image). Because
 * TextNodeFinder overrides visit(Image), that overload comes from the visitor interface, and each
 * concrete subclass must implement it.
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.Publication;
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
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ActionPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AxisAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EllipseAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EqualToAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.HyperbolaAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ParabolaAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.SnapAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.TangentAction;

/**
 * A subclass inherits these no-op bodies, so if it does not override the visit for a container
 * type, that subtree adds nothing to its result and raises no error.
 */
public abstract class NullEditionVisitor implements EditionVisitor {

	/**
	 * Annotation, Comment and the other note-like types are dropped by default, so a subclass that
	 * does not override them leaves them out of whatever it builds.
	 */
	@Override
	public void visit(Annotation annotation) {
		
	}

	@Override
	public void visit(AbstractShape<?> line) {
		
	}

	@Override
	public void visit(Author author) {
		
	}

	@Override
	public void visit(AuthorPlace place) {
		
	}

	@Override
	public void visit(BackgroundImage image) {
		
	}

	@Override
	public void visit(Citation citation) {
		
	}

	@Override
	public void visit(Comment comment) {
		
	}

	@Override
	public void visit(Conspectus conspectus) {
		
	}

	@Override
	public void visit(Content content) {
		
	}

	@Override
	public void visit(Crux crux) {
		
	}

	@Override
	public void visit(DateToken date) {
		
	}

	@Override
	public void visit(Description description) {
		
	}

	@Override
	public void visit(DescriptionItem descriptionItem) {
		
	}

	/**
	 * The Drawing and GlyphGroup bodies do not forward to any contained glyphs, so drawing content
	 * is skipped unless a subclass overrides them.
	 */
	@Override
	public void visit(Drawing drawing) {
		
	}

	/**
	 * Edition is where a traversal naturally starts, yet this body does nothing; a subclass must
	 * override it to reach the Content, as TextNodeFinder does.
	 */
	@Override
	public void visit(Edition edition) {
		
	}

	@Override
	public void visit(EditionDate editionDate) {
		
	}

	@Override
	public void visit(Enunciatio enunciatio) {
		
	}

	@Override
	public void visit(Expunctio expunctio) {
		
	}

	@Override
	public void visit(Folium folium) {
		
	}

	@Override
	public void visit(Formula formula) {
		
	}

	@Override
	public void visit(GlyphGroup group) {
		
	}

	@Override
	public void visit(Header header) {
		
	}

	@Override
	public void visit(TextPart part) {
		
	}

	@Override
	public void visit(Identifier identifier) {
		
	}

	@Override
	public void visit(Integratio integratio) {
		
	}

	@Override
	public void visit(ListItem listItem) {
		
	}

	@Override
	public void visit(MathConcept mathConcept) {
		
	}

	@Override
	public void visit(Name name) {
		
	}

	@Override
	public void visit(OntologyReference reference) {
		
	}

	/**
	 * Place, AuthorPlace and ReceiverPlace are separate overloads with separate empty bodies, so
	 * overriding one leaves the other two as no-ops.
	 */
	@Override
	public void visit(Place place) {
		
	}

	@Override
	public void visit(PointReference pointReference) {
		
	}

	/**
	 * This overload takes an ActionPoint even though its parameter is named pointReference. It is
	 * distinct from the PointReference overload above and must be overridden on its own.
	 */
	@Override
	public void visit(ActionPoint pointReference) {
		
	}

	@Override
	public void visit(Publication publication) {
		
	}

	@Override
	public void visit(Quadratus quadratus) {
		
	}

	@Override
	public void visit(Reading reading) {
		
	}

	@Override
	public void visit(ReadingReference reference) {
		
	}

	@Override
	public void visit(Rectangulus rectangulus) {
		
	}

	@Override
	public void visit(Receiver receiver) {
		
	}

	@Override
	public void visit(ReceiverPlace place) {
		
	}

	@Override
	public void visit(Reference reference) {
		
	}

	@Override
	public void visit(References references) {
		
	}

	@Override
	public void visit(Release release) {
		
	}

	/**
	 * Points, ScriptoriumShape and AbstractShape<?> each have their own overload, so a subclass
	 * that handles all drawing elements may need to override several of them.
	 */
	@Override
	public void visit(ScriptoriumPoint point) {
		
	}

	@Override
	public void visit(ScriptoriumShape shape) {
		
	}

	@Override
	public void visit(ScriptoriumStyle scriptoriumStyle) {
		
	}

	@Override
	public void visit(StyleSetReference styleset) {
		
	}

	@Override
	public void visit(Text text) {
		
	}

	@Override
	public void visit(Title title) {
		
	}

	@Override
	public void visit(Tongue tongue) {
		
	}

	@Override
	public void visit(Transform transform) {
		
	}

	@Override
	public void visit(Unit unit) {
		
	}

	@Override
	public void visit(Variant variant) {
		
	}

	@Override
	public void visit(VariantItem variant_item) {
		
	}

	@Override
	public void visit(Witness witness) {
		
	}

	@Override
	public void visit(WitnessesIds witnesses_ids) {
		
	}

	@Override
	public void visit(WitnessId witness_id) {
		
	}

	@Override
	public void visit(Work work) {
		
	}

	/**
	 * The ndraft action overloads from here to the end also do nothing. TextNodeFinder overrides
	 * the ComputeAction one to descend into its text-view children and leaves the straight-line
	 * ones empty.
	 */
	@Override
	public void visit(ComputeAction action) {
		
	}

	@Override
	public void visit(AxisAction straightLineAction) {
		
	}

	@Override
	public void visit(StraightLineAction straightLineAction) {
		
	}

	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) {
		
	}

	@Override
	public void visit(EqualToAction equalToAction) {
		
	}

	@Override
	public void visit(ParabolaAction parabolaAction) {
		
	}

	@Override
	public void visit(EllipseAction ellipseAction) {
		
	}

	@Override
	public void visit(HyperbolaAction hyperbolaAction) {
		
	}

	@Override
	public void visit(SnapAction snapAction) {
		
	}

	/**
	 * Any action type the visitor interface gains needs a matching empty body here; otherwise
	 * every concrete subclass has to implement it itself.
	 */
	@Override
	public void visit(TangentAction tangentAction) {
		
	}
	
}
