/*
 * Opens the director frame that matches the runtime type of a visited edition component. A caller
 * passes this visitor to a component's accept method, as EditionNodeRenderer does with its
 * Highlighter, and the matching visit overload forwards the component to the ScriptoriumDirector
 * given at construction. The overloads for the two straight-line drawing actions have empty
 * bodies. Types not overridden here fall back to NullEditionVisitor's versions. The visitor holds
 * no state besides the director, so one instance can serve any number of visits.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;

/**
 * Visitor that opens the director's frame matching the visited component.
 */
public class OpenFrameVisitor extends NullEditionVisitor {
	/**
	 * The director is shared by every overload below. A null director causes no error at
	 * construction but throws NullPointerException on the first visit that opens a frame.
	 */
	private ScriptoriumDirector director;
	
	/**
	 * @param director the director opening the frames
	 */
	public OpenFrameVisitor(ScriptoriumDirector director) {
		// Stored without checks. No per-visit data is kept, so reusing this visitor for another
		// component needs no reset.
		this.director = director;
	}
	
	/**
	 * Overload choice follows the component's runtime type through accept, not the static type of
	 * the caller's reference. An Annotation held as an EditionComponent therefore still reaches
	 * this method and opens the annotations frame.
	 */
	@Override
	public void visit(Annotation annotation) {
		this.director.openAnnotationsFrame(annotation);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Citation)
	 */
	@Override
	public void visit(Citation citation) {
		this.director.openCitationsFrame(citation);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Comment)
	 */
	@Override
	public void visit(Comment comment) {
		this.director.openCommentsFrame(comment);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Crux)
	 */
	@Override
	public void visit(Crux crux) {
		this.director.openCrucesFrame(crux);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken)
	 */
	@Override
	public void visit(DateToken dateToken) {
		this.director.openDateTokensFrame(dateToken);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing)
	 */
	@Override
	public void visit(Drawing drawing) {
		// Drawing components open a drawing frame. The drawing actions they may contain reach the
		// empty overloads further down, so visiting an action opens nothing.
		this.director.openDrawingFrame(drawing);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio)
	 */
	@Override
	public void visit(Enunciatio enunciatio) {
		this.director.openEnunciationesFrame(enunciatio);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio)
	 */
	@Override
	public void visit(Expunctio expunctio) {
		this.director.openExpunctionesFrame(expunctio);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Folium)
	 */
	@Override
	public void visit(Folium folium) {
		this.director.openFoliaFrame(folium);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio)
	 */
	@Override
	public void visit(Integratio integratio) {
		this.director.openIntegrationesFrame(integratio);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept)
	 */
	@Override
	public void visit(MathConcept mathConcept) {
		this.director.openMathConceptsFrame(mathConcept);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Name)
	 */
	@Override
	public void visit(Name name) {
		this.director.openNamesFrame(name);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Place)
	 */
	@Override
	public void visit(Place place) {
		this.director.openPlacesFrame(place);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart)
	 */
	@Override
	public void visit(TextPart textPart) {
		this.director.openTextPartsFrame(textPart);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue)
	 */
	@Override
	public void visit(Tongue tongue) {
		this.director.openTonguesFrame(tongue);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Unit)
	 */
	@Override
	public void visit(Unit unit) {
		this.director.openUnitsFrame(unit);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Variant)
	 */
	@Override
	public void visit(Variant variant) {
		// The visited variant goes to the director unchanged. This visitor returns nothing, so
		// whether the frame opens and how errors appear is up to the director.
		this.director.openVariantFrame(variant);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.Work)
	 */
	@Override
	public void visit(Work work) {
		this.director.openWorksFrame(work);
	}

	@Override
	public void visit(Image image) {
		// Image is the last type here that opens a frame. Visiting a StraightLineAction or
		// StraightLineDirectionAction runs the empty bodies below and leaves the director
		// untouched.
		this.director.openImagesFrame(image);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction)
	 */
	@Override
	public void visit(StraightLineAction straightLineAction) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor#visit(org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction)
	 */
	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) {
	}
}
