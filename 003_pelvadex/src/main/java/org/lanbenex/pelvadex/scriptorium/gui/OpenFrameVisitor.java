/*
 * Visitor that turns a visited edition component into a request to the director to open the frame
 * for that kind of component, passing the component itself. It extends NullEditionVisitor, so any
 * component type without an override here falls through to the inherited method. The director is
 * supplied once at construction and used by every visit.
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

public class OpenFrameVisitor extends NullEditionVisitor
{
	/**
	 * Set only by the constructor. A null director would only fail with a NullPointerException at
	 * the first visit.
	 */
	private ScriptoriumDirector director;
	public OpenFrameVisitor(ScriptoriumDirector director)
	{
		this.director = director;
	}
	/**
	 * Each override makes exactly one director call and returns nothing, so the visitor keeps no
	 * state between visits.
	 */
	@Override
	public void visit(Annotation annotation)
	{
		director.openAnnotationsFrame(annotation);
	}
	@Override
	public void visit(Citation citation)
	{
		director.openCitationsFrame(citation);
	}
	@Override
	public void visit(Comment comment)
	{
		director.openCommentsFrame(comment);
	}
	@Override
	public void visit(Crux crux)
	{
		director.openCrucesFrame(crux);
	}
	@Override
	public void visit(DateToken date_token)
	{
		director.openDateTokensFrame(date_token);
	}
	/**
	 * Drawing is imported from the drawing subpackage but dispatches the same way. Its director
	 * method, like the one for variants, has a singular name.
	 */
	@Override
	public void visit(Drawing drawing)
	{
		director.openDrawingFrame(drawing);
	}
	@Override
	public void visit(Enunciatio enunciatio)
	{
		director.openEnunciationesFrame(enunciatio);
	}
	@Override
	public void visit(Expunctio expunctio)
	{
		director.openExpunctionesFrame(expunctio);
	}
	@Override
	public void visit(Folium folium)
	{
		director.openFoliaFrame(folium);
	}
	@Override
	public void visit(Integratio integratio)
	{
		director.openIntegrationesFrame(integratio);
	}
	@Override
	public void visit(MathConcept math_concept)
	{
		director.openMathConceptsFrame(math_concept);
	}
	@Override
	public void visit(Name name)
	{
		director.openNamesFrame(name);
	}
	@Override
	public void visit(Place place)
	{
		director.openPlacesFrame(place);
	}
	@Override
	public void visit(TextPart text_part)
	{
		director.openTextPartsFrame(text_part);
	}
	@Override
	public void visit(Tongue tongue)
	{
		director.openTonguesFrame(tongue);
	}
	@Override
	public void visit(Unit unit)
	{
		director.openUnitsFrame(unit);
	}
	/**
	 * Calls openVariantFrame, singular, unlike the plural names used for most other kinds.
	 */
	@Override
	public void visit(Variant variant)
	{
		director.openVariantFrame(variant);
	}
	@Override
	public void visit(Work work)
	{
		director.openWorksFrame(work);
	}
	/**
	 * Images are handled here too, even though they are listed last, out of alphabetical order.
	 */
	@Override
	public void visit(Image image)
	{
		director.openImagesFrame(image);
	}
}
