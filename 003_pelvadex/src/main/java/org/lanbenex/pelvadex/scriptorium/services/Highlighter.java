/*
 * Turns edition components into a short HTML-tagged summary by visiting them, with every visit
 * method appending to the shared text field until getText or getRawText returns it and clears it.
 * Ontology references are looked up in activeOntology, which the composite visits (names, places,
 * works, tongues, text parts and concepts) and description items switch just before visiting their
 * references, so each reference is read in the ontology of the last switch. Shapes and point
 * references find their points in the set given to setDrawingPoints, and compute actions project
 * against the set given to setDrawingActions, so both setters must run before those visits.
 * Colours come from Preferences and are written as six hex digits.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import java.awt.Color;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.AbstractValuedLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyRefererInterface;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReadingReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessId;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessesIds;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AbstractAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ActionPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.text.Format;

public class Highlighter extends NullEditionVisitor{
	
	/**
	 * The pattern keeps at most three fraction digits and drops trailing zeros, so 2.0 prints as
	 * "2" and 1.23456 as "1.235". The decimal separator follows the default locale.
	 */
	private static final DecimalFormat FORMAT = Format.newDecimalFormat(Locale.getDefault(),"#.###");
	
	// risultato
	protected String text = "";
	
	/**
	 * Ontology that visit(OntologyReference) resolves ids in. It starts as the one picked by the
	 * initialiser and is then overwritten, and never restored, by each composite visit and each
	 * ontology-reference description item.
	 */
	private Ontology activeOntology;
	
	/**
	 * Read once from the EditionManager singleton in the constructor. Each composite visit picks
	 * the matching one as the active ontology.
	 */
	private Ontology keywordOntology;
	private Ontology mathConceptOntology;
	private Ontology nameOntology;
	private Ontology placeOntology;
	private Ontology tongueOntology;
	private Ontology variantOntology;
	private Ontology workOntology;
	private Ontology partOntology;
	
	/**
	 * Searched by ShapeAdapter for shape points and point references; null until setDrawingPoints
	 * is called.
	 */
	private Iterable<ScriptoriumPoint> drawingPoints;
	
	/**
	 * Handed to each ActionPoint so it can compute its projection.
	 */
	private Iterable<ComputeAction> drawingActions;
	
	/**
	 * Colours are read at each visit rather than cached, so a changed preference shows in the next
	 * text built.
	 */
	private Preferences preferences = Preferences.getInstance();
	
	public Highlighter(OntologyInitialiser ontologyInitialiser){
		EditionManager edition_manager = EditionManager.getInstance();
		
		tongueOntology = edition_manager.getTonguesOntology();
		keywordOntology = edition_manager.getKeywordsOntology();
		mathConceptOntology = edition_manager.getMathConceptsOntology();
		nameOntology = edition_manager.getNamesOntology();
		placeOntology = edition_manager.getPlacesOntology();
		variantOntology = edition_manager.getVariantsOntology();
		workOntology = edition_manager.getWorksOntology();
		partOntology = edition_manager.getTextPartsOntology();
		
		// The initialiser chooses which of the eight ontologies serves references met before any
		// composite switches it.
		activeOntology = ontologyInitialiser.getOntology(tongueOntology, keywordOntology,
													    mathConceptOntology,
													    nameOntology,
													    placeOntology,
													    variantOntology,
													    workOntology,
													    partOntology);
	}
	
	public String getText(){
		// Each call returns only what was appended since the previous get, e.g. after visiting a
		// Reading whose toString is "abc" it returns "<html>abc</html>", and a second call returns
		// "<html></html>".
		String result = new StringBuilder("<html>").append(text).append("</html>").toString();
		text = "";
		return result;
	}
	
	/**
	 * Like getText without the html tags. The text is cleared too, so the next visit starts anew.
	 */
	public String getRawText(){
		String result = text;
		text = "";
		return result;
	}
	
	/**
	 * Must be set before visiting actions, because their points may be projected on other actions.
	 */
	public void setDrawingActions(Iterable<ComputeAction> drawingActions){
		this.drawingActions = drawingActions;
	}
	
	/**
	 * Needed before visiting any AbstractShape or PointReference, since both look their points up
	 * here.
	 */
	public void setDrawingPoints(Iterable<ScriptoriumPoint> drawingPoints){
		this.drawingPoints = drawingPoints;
	}
	
	private void putPoint(String string_color, String string_id, String string_label){
		// With colour "ff0000", id "3" and label "A" this appends " <font color='#ff0000'>A</font>
		// 3".
		text = new StringBuilder(text).append(" ")
								      .append("<font color='#").append(string_color).append("'>")
					  				  .append(string_label)
					  				  .append("</font>")
					  				  .append(" ")
					  				  .append(string_id)
					  				  .toString();
	}

	private void visitEditionComponent(EditionComponent<?> component){
		// The component's toString is appended unchanged, with no colour or separator.
		text = new StringBuilder(text)
				   .append(component.toString())
				   .toString();
	}
	
	public void visit(Variant varianti){
		List<VariantItem> variantItems = varianti.getVariantItems();
		// An empty list appends nothing. Only the first item is wrapped in blue; the rest follow
		// in the default colour, each after a single space.
		if(variantItems.size() > 0){
			text = new StringBuilder(text).append("<font color='blue'>").toString();
			variantItems.get(0).accept(this);
			text = new StringBuilder(text).append("</font>").toString();
			for(int i = 1; i < variantItems.size(); i++){
				text = new StringBuilder(text).append(" ").toString();
				variantItems.get(i).accept(this);
			}
		}
	}
	
	public void visit(VariantItem variant_item){
		Reading reading = variant_item.getReading();
		// An item without a reading is skipped together with its descriptions.
		if(reading != null){
			reading.accept(this);
			boolean first = true;
			List<Description> descriptions = variant_item.getDescriptions();
			// With reading "x" and two descriptions the result is "x <font color='black'>[d1
			// d2]</font>"; without descriptions no brackets are written.
			if(descriptions.size() > 0){
				text = new StringBuilder(text).append(" <font color='black'>[")
										.toString();
				for(Description description: descriptions){
					if(first)
						first = false;
					else
						text = new StringBuilder(text).append(" ").toString();
					description.accept(this);
				}
				text = new StringBuilder(text).append("]</font>").toString();
			}
		}
	}

	public void visit(Reading e) {
		visitEditionComponent(e);
	}
	

	public void visit(Description description) {
		// Witness ids come first; when present the text no longer ends with "[", so the first item
		// also gets a leading space, e.g. "[A/B r" instead of "[r".
		WitnessesIds witnessesIds = description.getWitnessesIds();
		if(witnessesIds != null)
			witnessesIds.accept(this);
		List<DescriptionItem> items = description.getItems();
		for(DescriptionItem item: items){
			if(text.lastIndexOf("[") != text.length() -1) // se non si e' appena aperta la parentesi quadra
				text = new StringBuilder(text).append(" ").toString();	  // aggiungi uno spazio
			item.accept(this);
		}
	}

	public void visit(DescriptionItem item){
		// A null type writes nothing for this item.
		if(item.getType() != null){
			switch(item.getType()){
				case READING_TYPE:{
					item.getReading().accept(this);
					break;
				}
				case READING_REFERENCE_TYPE:{
					item.getReadingReference().accept(this);
					break;
				}
				case ONTOLOGY_REFERENCE_TYPE:{
					// The switch stays in force after this item, so later references in other
					// descriptions are also read in the variants ontology until a composite
					// changes it.
					activeOntology = variantOntology;
					item.getOntologyReference().accept(this);
					break;
				}
				default:
					break;
			}
		}
	}
	
	public void visit(WitnessesIds wIds) {
		// Ids are joined by "/" with no spaces, e.g. "A/B/C".
		boolean first = true;
		for(WitnessId wId: wIds.getWitnessIds()){
			if(first)
				first = false;
			else
				text = new StringBuilder(text).append("/").toString();
			wId.accept(this);
		}
	}

	public void visit(WitnessId wId) {
		text = new StringBuilder(text).append("<font color='#f05050'>").toString();
		text = new StringBuilder(text).append(wId.getId()).toString();
		text = new StringBuilder(text).append("</font>").toString();
	}
	
	private void visit_ontology_reference_composite(OntologyRefererInterface orc,
													Ontology ontology){
		List<OntologyReference> referencesList = orc.getOntologyReferences();
		// The switch happens even when the list is empty. Each reference is preceded by " - ", so
		// a name "Euclid" with two references gives "Euclid - r1 - r2".
		activeOntology = ontology;
		for(OntologyReference ref: referencesList){
			text = new StringBuilder(text).append(" - ").toString();
			ref.accept(this);
		}
	}
	
	private void visitOntologyValuedComposite(OntologyReferenceComposite<?> composite,
												Ontology ontology){
		// The content text comes first, then its ontology references.
		Content content = composite.getContent();
		text = new StringBuilder(text)
				   .append(content.toString())
				   .toString();
		visit_ontology_reference_composite(composite, ontology);
	}

	public void visit(Name nome) {
		visitOntologyValuedComposite(nome, nameOntology);
	}
	
	public void visit(MathConcept e) {
		visitOntologyValuedComposite(e, mathConceptOntology);
	}
	
	public void visit(Place e) {
		visitOntologyValuedComposite(e, placeOntology);
	}

	public void visit(Work opera) {
		visitOntologyValuedComposite(opera, workOntology);
	}
	
	public void visit(Tongue lingua){
		visitOntologyValuedComposite(lingua, tongueOntology);
	}

	public void visit(TextPart part){
		// A text part shows its order number where the other composites show their content.
		text = new StringBuilder(text).append(part.getOrder()).toString();
		visit_ontology_reference_composite(part, partOntology);
	}
	
	public void visit(DateToken dateToken){
		visitEditionComponent(dateToken);
		Date date = dateToken.getDate();
		// Without a date only the token's toString is written. The date uses the default locale's
		// medium style.
		if(date != null){
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
			String dateString = dateFormat.format(date);
			text = new StringBuilder(text)
				.append(" - <font color='green'>")
				.append(dateString)
				.append("</font>")
				.toString();
		}
	}
	
	public void visit(Citation e) {
		visitEditionComponent(e);
	}
	
	public void visit(Enunciatio e) {
		visitEditionComponent(e);
	}
	
	public void visit(Formula e) {
		visitEditionComponent(e);
	}
	
	public void visit(OntologyReference ontology_reference){
		String id = ontology_reference.getOntologyId();

		// The id is resolved in whichever ontology the last composite or description item left
		// active.
		OntologyClass ontology_class = activeOntology.getOntologyClassById(id);
		// Unknown ids are shown as "(id?)", e.g. "(k7?)", with no argument.
		if(ontology_class == null)
			text = new StringBuilder(text).append("(").append(id).append("?)").toString();
		else{
			String ontology_description = ontology_class.toString();
			String argument = ontology_reference.getArgument();
			
			
			// A class whose text is "Descriptio" contributes an empty coloured span, so only the
			// argument shows.
			if(ontology_description.equals("Descriptio"))
				ontology_description = "";
			
			// The space between description and argument is added only here, so an empty id yields
			// the argument alone in italics.
			if(id.length() > 0){
				Color descriptionsColor = preferences.getColor("descriptions_color");
				// getRGB gives an ARGB int; for an opaque colour toHexString gives eight digits
				// and substring(2) drops the alpha pair, e.g. 0xFFFF0000 becomes "ffff0000" and
				// then "ff0000".
				String hexDescriptionsColor = Integer.toHexString(descriptionsColor.getRGB()).substring(2);
				text = new StringBuilder(text).append("<font color='#")
											  .append(hexDescriptionsColor)
											  .append("'>")
											  .append(ontology_description)
											  .append("</font>")
											  .toString();
				if(argument.length() > 0)
					text = new StringBuilder(text).append(" ").toString();
			}

			if(argument.length() > 0)
				text = new StringBuilder(text).append("<i>")
									  .append(argument)
									  .append("</i>")
									  .toString();
		}
	}
	
	public void visit(ReadingReference reference){
		// A reading reference is shown only as an escaped ampersand; its target is not written.
		text = new StringBuilder(text).append("&amp;").toString();
	}
	
	public void visit(ScriptoriumShape shape) {
		// Delegates so the inner shape is formatted by visit(AbstractShape).
		AbstractShape<?> inner_shape = shape.getShape();
		inner_shape.accept(this);
	}
	
	public void visit(ScriptoriumStyle style) {
		text = new StringBuilder(text).append(style.getName()).toString();
	}
	
	public void visit(ScriptoriumPoint point){
		// Point 3 with sub id 0, no label and coordinates 1.5, 2 gives "3(1.5,2)"; sub id 2 would
		// give "3->2(1.5,2)".
		String id = Integer.toString(point.getId());
		String label = point.getLabel();
		double x = point.getX(), y = point.getY();
		
		String strXY = new StringBuilder("(")
				.append(FORMAT.format(x))
				.append(",")
				.append(FORMAT.format(y))
				.append(")")
				.toString();
		text = new StringBuilder(text).append(id).toString();
		int sub_id = point.getSubId();
		if(sub_id > 0)
			text = new StringBuilder(text).append("->").append(sub_id).toString();
		if(!label.isEmpty()){
			// The label is placed between two white, size-zero "i" characters, with a red dot
			// before it.
			String whiteSoft = "<font color='#FFFFFF' size='0'>i</font>";
			String solidRed = "<font color='#FF0000' size>·</font>";
			text = new StringBuilder(text)
					   .append(whiteSoft)
					   .append(solidRed)
					   .append(label)
					   .append(whiteSoft)
					   .toString();
		}
		text = new StringBuilder(text).append(strXY).toString();
	}
	
	public void visit(AbstractShape<?> shape){
		// The shape's points are resolved against drawingPoints, which must already be set.
		List<ScriptoriumPoint> desumed_points = ShapeAdapter.getShapePoints(shape, drawingPoints);
		
		ShapeGUI shape_gui = new ShapeGUI(shape);
		// An incomplete shape's entry starts with a body tag carrying the background colour from
		// preferences.
		if(!shape.isComplete()){

			Color linesUncompleteBackgroundColor = preferences.getColor("lines_uncomplete_bgcolor");
			String hexLinesUncompleteBackgroundColor = Integer.toHexString(linesUncompleteBackgroundColor.getRGB()).substring(2);
			text = new StringBuilder(text).append("<body bgcolor='#")
										  .append(hexLinesUncompleteBackgroundColor)
										  .append("'>")
										  .toString();
		}
		
		text = new StringBuilder(text).append(shape_gui.getGUIName()).toString();
		
		String label = shape.getLabel();

		if(!label.isEmpty()){
			Color linesNameColor = preferences.getColor("lines_name_color");
			String hexLinesNameColor = Integer.toHexString(linesNameColor.getRGB()).substring(2);
			text = new StringBuilder(text).append(" <font color='#")
										  .append(hexLinesNameColor)
										  .append("'>")
										  .append(label)
										  .append("</font>")
										  .toString();
		}
		
		text = new StringBuilder(text).append(":").toString();
		
		Color linesColor;
		// The colour for point names depends on whether the shape is complete.
		if(shape.isComplete())
			linesColor = preferences.getColor("lines_complete_color");
		else
			linesColor = preferences.getColor("lines_uncomplete_color");
		String hexLinesColor = Integer.toHexString(linesColor.getRGB()).substring(2);
		
		// Position indexes the point names and decides the commas: a comma follows every found
		// point except the last.
		int position = 0;
		for(ScriptoriumPoint point: desumed_points){
			String id = Integer.toString(point.getId());
			String point_name = shape.getPointName(position);
			
			putPoint(hexLinesColor, id, point_name);
			
			// A labelled point gets "·label" after its id.
			if(!point.getLabel().isEmpty()){
				label = point.getLabel();
				text = new StringBuilder(text).append("·").append(label).toString();
			}
			position++;
			if(position != desumed_points.size())
				text = new StringBuilder(text).append(",").toString();
		}
		// Points the shape still needs are listed with "?" as id and no commas, e.g. a segment
		// with one found point gives " <font..>p0</font> 5 <font..>p1</font> ?".
		while(position < shape.getNeededNumberOfPoints()){
			String point_name = shape.getPointName(position);
			
			putPoint(hexLinesColor, "?", point_name);
			position++;
		}
		// The closing tag is appended for every shape, complete or not.
		text = new StringBuilder(text).append("</font>").toString();
	}
	
	/**
	 * The id and kind of the action, then its points each with its projection, e.g. "2
	 * straightline: 1 horizontal, 4 1".
	 */
	public void visit(ComputeAction action){
		AbstractAction<?> inner_action = action.getAction();
		text = new StringBuilder(text).append(action.getId())
									  .append(" ")
									  .append(inner_action.getElementName())
									  .append(":")
									  .toString();
		String separator = " ";
		// Only ActionPoint children are written; other children are skipped. The first point
		// follows the colon after one space, later ones after ", ".
		for(EditionComponent<?> child: inner_action.getChildren()){
			if(child instanceof ActionPoint){
				ActionPoint point = (ActionPoint) child;
				text = new StringBuilder(text).append(separator)
											  .append(point.getId())
											  .append(" ")
											  .append(point.getProjection(drawingActions))
											  .toString();
				separator = ", ";
			}
		}
	}
	
	public void visit(PointReference reference){
		// Writes the point id, then "-label" when the point has a label, e.g. "4-A".
		ScriptoriumPoint point = ShapeAdapter.getPoint(reference, drawingPoints);
		String id = Integer.toString(point.getId());
		text = new StringBuilder(text).append(id).toString();
		String label = point.getLabel();
		if(!label.isEmpty())
			text = new StringBuilder(text).append("-").append(label).toString();
	}

	public void visit(Annotation annotazione){
		defaultValuedLeafVisit(annotazione);
	}
	
	public void visit(Image immagine){
		defaultValuedLeafVisit(immagine);
	}

	/**
	 * A null or empty value is replaced by an emphasized row of dashes, so the entry is never
	 * blank.
	 */
	private void defaultValuedLeafVisit(AbstractValuedLeaf<?> image) {
		String link = image.getValue();
		if(link == null || link.isEmpty())
			link = "<em>---------</em>";
		text = new StringBuilder(text).append(link).toString();
	}
}
