/*
 * Builds a configured Definer for each kind of edition component. Every static getter creates a
 * new TokenDefiner bound to the given director, then gives it a fresh prototype of the component
 * class, a strategy and a selection validator, in that order, and returns it. The getters use four
 * combinations: NonValuedTokenStrategy with VoidSelectionValidator; TokenStrategy with
 * NonVoidSelectionValidator; a TokenStrategy wrapped in a DelimitedTokenDecorator with
 * NonVoidSelectionValidator; and that same wrapping with DefaultSelectionValidator, used only for
 * Variant. No state is shared between getters, so each call yields an independent definer. A
 * lazily created singleton instance is also available through getFactory.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;

public class DefinersFactory
{
	//Singleton
	private static DefinersFactory factory;
	/**
	 * Lazy creation under the class lock: because the method is synchronized, two threads making
	 * the first call at once cannot each construct an instance, so every caller receives the same
	 * object.
	 */
	public static synchronized DefinersFactory getFactory()
	{
		if( factory == null )
		{
			factory = new DefinersFactory();
		}
		return factory;
	}
	
	/**
	 * Annotation definer: an empty Annotation as prototype, the non-valued strategy, and
	 * VoidSelectionValidator. Like every getter here it builds a new definer, prototype, strategy
	 * and validator on each call, so two definers never hold the same prototype object.
	 */
	public static Definer< Annotation > getAnnotationDefiner( ScriptoriumDirector director )
	{
		Definer< Annotation > definer = new TokenDefiner< Annotation >( director );
		definer.setPrototype( new Annotation() );
		definer.setStrategy( new NonValuedTokenStrategy< Annotation >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}
	
	/**
	 * Same non-valued setup as Annotation, with an Image prototype.
	 */
	public static Definer< Image > getImageDefiner( ScriptoriumDirector director )
	{
		Definer< Image > definer = new TokenDefiner< Image >( director );
		definer.setPrototype( new Image() );
		definer.setStrategy( new NonValuedTokenStrategy< Image >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}
	
	/**
	 * Citation pairs the plain TokenStrategy with NonVoidSelectionValidator, the combination also
	 * used for DateToken, Enunciatio, Formula, MathConcept, Name, Place, Work and Tongue.
	 */
	public static Definer< Citation > getCitationDefiner( ScriptoriumDirector director )
	{
		Definer< Citation > definer = new TokenDefiner< Citation >( director );
		definer.setPrototype( new Citation() );
		definer.setStrategy( new TokenStrategy< Citation >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}
	
	public static Definer< Comment > getCommentDefiner( ScriptoriumDirector director )
	{
		Definer< Comment > definer = new TokenDefiner< Comment >( director );
		definer.setPrototype( new Comment() );
		definer.setStrategy( new NonValuedTokenStrategy< Comment >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}
	
	/**
	 * Crux builds a plain TokenStrategy and wraps it in a DelimitedTokenDecorator given the dagger
	 * character as both its first and second string argument; the definer is handed only the
	 * wrapper, never the inner strategy directly.
	 */
	public static Definer< Crux > getCruxDefiner( ScriptoriumDirector director )
	{
		Definer< Crux > definer = new TokenDefiner< Crux >( director );
		definer.setPrototype( new Crux() );
		DefinerStrategy< Crux > strategy = new TokenStrategy< Crux >();
		DefinerStrategy< Crux > decored_strategy;
		decored_strategy = new DelimitedTokenDecorator< Crux >( strategy, "†", "†" );
		definer.setStrategy( decored_strategy );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}
	
	public static Definer< DateToken > getDateTokenDefiner( ScriptoriumDirector director )
	{
		Definer< DateToken > definer = new TokenDefiner< DateToken >( director );
		definer.setPrototype( new DateToken() );
		definer.setStrategy( new TokenStrategy< DateToken >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}
	
	/**
	 * Drawing comes from the drawing subpackage but is configured exactly like the other
	 * non-valued components.
	 */
	public static Definer< Drawing > getDrawingDefiner( ScriptoriumDirector director )
	{
		Definer< Drawing > definer = new TokenDefiner< Drawing >( director );
		definer.setPrototype( new Drawing() );
		definer.setStrategy( new NonValuedTokenStrategy< Drawing >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}

	public static Definer<Enunciatio> getEnunciatioDefiner(
		ScriptoriumDirector director )
	{
		Definer< Enunciatio > definer = new TokenDefiner< Enunciatio >( director );
		definer.setPrototype( new Enunciatio() );
		definer.setStrategy( new TokenStrategy< Enunciatio >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	/**
	 * Expunctio follows the Crux pattern, with '[' as the first delimiter argument and ']' as the
	 * second.
	 */
	public static Definer<Expunctio> getExpunctioDefiner(
		ScriptoriumDirector director )
	{
		Definer< Expunctio > definer = new TokenDefiner< Expunctio >( director );
		definer.setPrototype( new Expunctio() );
		DefinerStrategy< Expunctio > strategy = new TokenStrategy< Expunctio >();
		DefinerStrategy< Expunctio > decored_strategy;
		decored_strategy = new DelimitedTokenDecorator< Expunctio >( strategy, "[", "]" );
		definer.setStrategy( decored_strategy );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	/**
	 * Folium, Integratio, Quadratus, Rectangulus, TextPart and Unit repeat the non-valued setup of
	 * Annotation, Image, Comment and Drawing.
	 */
	public static Definer<Folium> getFoliumDefiner(
		ScriptoriumDirector director )
	{
		Definer< Folium > definer = new TokenDefiner< Folium >( director );
		definer.setPrototype( new Folium() );
		definer.setStrategy( new NonValuedTokenStrategy< Folium >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}

	public static Definer<Formula> getFormulaDefiner(
		ScriptoriumDirector director )
	{
		Definer< Formula > definer = new TokenDefiner< Formula >( director );
		definer.setPrototype( new Formula() );
		definer.setStrategy( new TokenStrategy< Formula >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	public static Definer<Integratio> getIntegratioDefiner(
		ScriptoriumDirector director )
	{
		Definer< Integratio > definer = new TokenDefiner< Integratio >( director );
		definer.setPrototype( new Integratio() );
		definer.setStrategy( new NonValuedTokenStrategy< Integratio >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}

	/**
	 * ListItem wraps TokenStrategy with a degree sign followed by a tab as the first argument and
	 * an empty string as the second, so its two delimiter arguments differ, unlike those of Crux,
	 * Expunctio and Variant.
	 */
	public static Definer<ListItem> getListItemDefiner(
		ScriptoriumDirector director )
	{
		Definer< ListItem > definer = new TokenDefiner< ListItem >( director );
		definer.setPrototype( new ListItem() );
		DefinerStrategy< ListItem > strategy = new TokenStrategy< ListItem >();
		DefinerStrategy< ListItem > decored_strategy;
		decored_strategy = new DelimitedTokenDecorator< ListItem >( strategy, "°\t", "" );
		definer.setStrategy( decored_strategy );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	public static Definer<MathConcept> getMathConceptDefiner(
		ScriptoriumDirector director )
	{
		Definer< MathConcept > definer = new TokenDefiner< MathConcept >( director );
		definer.setPrototype( new MathConcept() );
		definer.setStrategy( new TokenStrategy< MathConcept >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	public static Definer<Name> getNameDefiner(
		ScriptoriumDirector director )
	{
		Definer< Name > definer = new TokenDefiner< Name >( director );
		definer.setPrototype( new Name() );
		definer.setStrategy( new TokenStrategy< Name >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	public static Definer<Place> getPlaceDefiner(
		ScriptoriumDirector director )
	{
		Definer< Place > definer = new TokenDefiner< Place >( director );
		definer.setPrototype( new Place() );
		definer.setStrategy( new TokenStrategy< Place >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	public static Definer<Quadratus> getQuadratusDefiner(
		ScriptoriumDirector director )
	{
		Definer< Quadratus > definer = new TokenDefiner< Quadratus >( director );
		definer.setPrototype( new Quadratus() );
		definer.setStrategy( new NonValuedTokenStrategy< Quadratus >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}

	public static Definer<Rectangulus> getRectangulusDefiner(
		ScriptoriumDirector director )
	{
		Definer< Rectangulus > definer = new TokenDefiner< Rectangulus >( director );
		definer.setPrototype( new Rectangulus() );
		definer.setStrategy( new NonValuedTokenStrategy< Rectangulus >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}

	/**
	 * Builds the TextPart definer, with the same non-valued setup as Annotation.
	 */
	public static Definer< TextPart > getPartDefiner( ScriptoriumDirector director )
	{
		Definer< TextPart > definer = new TokenDefiner< TextPart >( director );
		definer.setPrototype( new TextPart() );
		definer.setStrategy( new NonValuedTokenStrategy< TextPart >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}
	
	public static Definer<Unit> getUnitDefiner( ScriptoriumDirector director )
	{
		Definer< Unit > definer = new TokenDefiner< Unit >( director );
		definer.setPrototype( new Unit() );
		definer.setStrategy( new NonValuedTokenStrategy< Unit >() );
		definer.setValidator( new VoidSelectionValidator() );
		return definer;
	}

	/**
	 * Variant is the only getter using DefaultSelectionValidator; its strategy is TokenStrategy
	 * wrapped with a vertical bar as both delimiter arguments.
	 */
	public static Definer<Variant> getVariantDefiner(
		ScriptoriumDirector director )
	{
		Definer< Variant > definer = new TokenDefiner< Variant >( director );
		definer.setPrototype( new Variant() );
		DefinerStrategy< Variant > strategy = new TokenStrategy< Variant >();
		DefinerStrategy< Variant > decored_strategy;
		decored_strategy = new DelimitedTokenDecorator< Variant >( strategy, "|", "|" );
		definer.setStrategy( decored_strategy );
		definer.setValidator( new DefaultSelectionValidator() );
		return definer;
	}

	public static Definer<Work> getWorkDefiner(
		ScriptoriumDirector director )
	{
		Definer< Work > definer = new TokenDefiner< Work >( director );
		definer.setPrototype( new Work() );
		definer.setStrategy( new TokenStrategy< Work >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}

	public static Definer<Tongue> getTongueDefiner(
		ScriptoriumDirector director )
	{
		Definer< Tongue > definer = new TokenDefiner< Tongue >( director );
		definer.setPrototype( new Tongue() );
		definer.setStrategy( new TokenStrategy< Tongue >() );
		definer.setValidator( new NonVoidSelectionValidator() );
		return definer;
	}
}
