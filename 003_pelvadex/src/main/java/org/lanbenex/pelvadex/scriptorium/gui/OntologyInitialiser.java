/*
 * Picks one ontology out of eight that are passed together. Each nested implementation returns
 * exactly one of its arguments, except NullOntologyInitialiser, which returns null. The interface
 * exposes one shared instance of each implementation as a constant. The implementations have no
 * fields, so sharing them is harmless. A caller passes all eight ontologies in the fixed order
 * tongues, keywords, math concepts, names, places, variants, works, text parts, and gets back the
 * one its initialiser selects.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;

public interface OntologyInitialiser
{
	/**
	 * Callers using NULL must cope with a null ontology whatever they pass in.
	 */
	public static final OntologyInitialiser NULL = 
		new NullOntologyInitialiser();
	public static final OntologyInitialiser TONGUES = 
		new TongueOntologyInitialiser();
	public static final OntologyInitialiser KEYWORDS = 
		new KeywordsOntologyInitialiser();
	public static final OntologyInitialiser MATH_CONCEPTS = 
		new MathConceptsOntologyInitialiser();
	public static final OntologyInitialiser NAMES = 
		new NamesOntologyInitialiser();
	public static final OntologyInitialiser PLACES = 
		new PlacesOntologyInitialiser();
	public static final OntologyInitialiser VARIANTS = 
		new VariantsOntologyInitialiser();
	public static final OntologyInitialiser WORKS = 
		new WorksOntologyInitialiser();
	public static final OntologyInitialiser TEXT_PARTS =
		new TextPartsOntologyInitialiser();
	/**
	 * Implementations select by position, not by parameter name. For example,
	 * TONGUES.getOntology(a, b, c, d, e, f, g, h) returns a and WORKS returns g. Because every
	 * argument has the same type, swapping two of them compiles but yields the wrong ontology.
	 */
	Ontology getOntology
	(
		Ontology tongues, 
		Ontology keywords, 
		Ontology math_concepts, 
		Ontology names, 
		Ontology places, 
		Ontology variants, 
		Ontology works, 
		Ontology text_parts
	);
	/**
	 * Null ontology return
	 */
	public static class NullOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongue_ontology, 
			Ontology key_word_ontology, 
			Ontology math_concept_ontology, 
			Ontology name_ontology, 
			Ontology place_ontology, 
			Ontology variant_ontology, 
			Ontology work_ontology, 
			Ontology text_part_ontology
		)
		{
			// Ignores all eight arguments.
			return null;
		}
	}
	/**
	 * Tongue ontology return 
	 *
	 */
	public static class TongueOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongue_ontology, 
			Ontology key_word_ontology, 
			Ontology math_concept_ontology, 
			Ontology name_ontology, 
			Ontology place_ontology, 
			Ontology variant_ontology, 
			Ontology work_ontology,
			Ontology text_part_ontology
		)
		{
			// First argument.
			return tongue_ontology;
		}
	}
	/**
	 * Key words ontology return 
	 *
	 */
	public static class KeywordsOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords, 
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works,
			Ontology text_parts
		)
		{
			// Second argument.
			return keywords;
		}
	}
	/**
	 * Names ontology return 
	 *
	 */
	public static class NamesOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords, 
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works,
			Ontology text_parts
		)
		{
			// Fourth argument.
			return names;
		}
	}
	/**
	 * Places ontology return 
	 *
	 */
	public static class PlacesOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords, 
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works,
			Ontology text_parts
		)
		{
			// Fifth argument.
			return places;
		}
	}
	/**
	 * Variants ontology return 
	 *
	 */
	public static class VariantsOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords, 
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works,
			Ontology text_parts
		)
		{
			// Sixth argument.
			return variants;
		}
	}
	/**
	 * Works ontology return 
	 *
	 */
	public static class WorksOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords, 
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works,
			Ontology text_parts
		)
		{
			// Seventh argument.
			return works;
		}
	}
	/**
	 * Math Concept ontology initializer
	 *
	 */
	public static class MathConceptsOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords, 
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works,
			Ontology text_parts
		)
		{
			// Third argument. This class is declared after the works initialiser, but math
			// concepts come third in the parameter list, just after keywords.
			return math_concepts;
		}
	}
	/**
	 * Text part initialiser
	 *
	 */
	public static class TextPartsOntologyInitialiser implements OntologyInitialiser
	{
		@Override
		public Ontology getOntology
		(
			Ontology tongues, 
			Ontology keywords,
			Ontology math_concepts, 
			Ontology names, 
			Ontology places, 
			Ontology variants, 
			Ontology works, 
			Ontology text_parts
		)
		{
			// Eighth and last argument.
			return text_parts;
		}
	}
}
