/*
 * Declares one visit overload per component type, so a component can call back the overload for
 * its own type and a visitor can react per type without casts. In the other files this callback
 * happens through child.accept(this). The overloads fall into two groups, edition components and
 * N-Draft actions, and a concrete implementation must supply all of them; the visitors in this
 * document extend NullEditionVisitor and override only the types they need. Which overload runs is
 * chosen at compile time from the static type of the argument, so for shapes the accept
 * implementation decides whether visit(AbstractShape) or visit(ScriptoriumShape) is reached.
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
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
 * The interface describing the methods to implement in order to visit
 * <code>Edition</code> scriptorium components and obtain instance-specific
 * results.
 *
 */
public interface EditionVisitor {

	// Edition components
	void visit(AbstractShape<?> shape);

	/**
	 * NodeOffsetFinder counts an Annotation as a single offset unit without entering it, while
	 * EditionUpgrade descends into it.
	 */
	void visit(Annotation annotation);

	void visit(Author author);

	void visit(AuthorPlace place);

	void visit(BackgroundImage image);

	void visit(Citation citation);

	void visit(Comment comment);

	void visit(Conspectus conspectus);

	/**
	 * Content is where NodeOffsetFinder does its counting; its visit(Edition) goes straight to
	 * this overload.
	 */
	void visit(Content content);

	/**
	 * Crux, Expunctio and Variant are the delimited components of NodeOffsetFinder, each adding
	 * one unit before its children and one after.
	 */
	void visit(Crux crux);

	void visit(DateToken dateToken);

	void visit(Description description);

	void visit(DescriptionItem descriptionItem);

	/**
	 * A Drawing opens a scope for shape ids in EditionUpgrade, but to NodeOffsetFinder it is one
	 * opaque unit whose children are never visited.
	 */
	void visit(Drawing drawing);

	void visit(Image image);

	/**
	 * NodeOffsetFinder follows only getContent from here, while EditionUpgrade follows the whole
	 * text-view child list.
	 */
	void visit(Edition edition);

	void visit(EditionDate editionDate);

	void visit(Enunciatio enunciatio);

	void visit(Expunctio expunctio);

	/**
	 * Folium, Quadratus and Rectangulus each add one offset unit in NodeOffsetFinder before their
	 * children are visited, and none after.
	 */
	void visit(Folium folium);

	void visit(Formula formula);

	void visit(GlyphGroup glyphGroup);

	void visit(Header header);

	void visit(TextPart textPart);

	void visit(Identifier identifier);

	void visit(Integratio integratio);

	/**
	 * ListItem adds two offset units in NodeOffsetFinder, both before its children.
	 */
	void visit(ListItem listItem);

	void visit(MathConcept mathConcept);

	void visit(Name name);

	void visit(OntologyReference ontologyReference);

	void visit(Place place);

	/**
	 * Neither visitor in this document overrides this overload, so both rely on the inherited
	 * NullEditionVisitor method.
	 */
	void visit(PointReference pointReference);

	void visit(Publication publication);

	void visit(Quadratus quadratus);

	void visit(Reading reading);

	void visit(ReadingReference readingReference);

	void visit(Receiver receiver);

	void visit(ReceiverPlace receiverPlace);

	void visit(Rectangulus rectangulus);

	void visit(Reference reference);

	void visit(References references);

	void visit(Release release);

	void visit(ScriptoriumPoint scriptoriumPoint);

	/**
	 * Distinct from visit(AbstractShape) declared at the top: EditionUpgrade assigns missing ids
	 * only in this overload.
	 */
	void visit(ScriptoriumShape scriptoriumShape);

	void visit(ScriptoriumStyle scriptoriumStyle);

	void visit(StyleSetReference styleSetReference);

	/**
	 * Text is the only type whose share of NodeOffsetFinder's offset depends on its content,
	 * through getTextLength.
	 */
	void visit(Text text);

	void visit(Title title);

	void visit(Tongue tongue);

	void visit(Transform transform);

	void visit(Unit unit);

	void visit(Variant variant);

	void visit(VariantItem variantItem);

	void visit(Witness witness);

	void visit(WitnessesIds witnessesIds);

	void visit(WitnessId witnessId);

	void visit(Work work);

	// N-Draft components
	void visit(ComputeAction computeAction);

	/**
	 * The N-Draft actions share this interface with the edition components. NodeOffsetFinder
	 * overrides only the two straight-line overloads, with empty bodies, and EditionUpgrade
	 * overrides none of this group.
	 */
	void visit(StraightLineAction straightLineAction);

	void visit(StraightLineDirectionAction straightLineDirectionAction);

	void visit(ActionPoint actionPoint);

	void visit(AxisAction axisAction);

	void visit(EqualToAction equalToAction);

	void visit(ParabolaAction parabolaAction);

	void visit(EllipseAction ellipseAction);

	void visit(HyperbolaAction hyperbolaAction);

	void visit(SnapAction snapAction);

	/**
	 * Any overload added to this interface must be implemented by each concrete implementing class
	 * before it compiles.
	 */
	void visit(TangentAction tangentAction);

}
