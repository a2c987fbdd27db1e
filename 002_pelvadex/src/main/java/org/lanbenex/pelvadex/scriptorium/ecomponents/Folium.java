package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Edition element marking a folium. It holds a single witness id and
 * the page of the folium on which the corresponding text passage is found.
 */
public class Folium extends EditionComposite<Folium>
implements ComponentFactory<Folium>, Serializable {

	private static final long serialVersionUID = 1L;
	private static final String PAGE_ATTRIBUTE = "page";

	public Folium() {
		super();
	}

	public Folium(Element element) {
		super(element);
	}

	public Folium(EditionComponent<?> parent) {
		super(parent);
	}

	/**
	 * A Folium counts as a single character of text.
	 */
	public int getTextLength() {
		return 1;
	}

	public void setPage(String page) {
		setStringAttribute(PAGE_ATTRIBUTE, page);
	}

	public String getPage() {
		return getStringAttribute(PAGE_ATTRIBUTE);
	}

	/**
	 * Replaces any existing ids so the folium holds exactly one witness id, creating WitnessesIds
	 * as its first child when absent.
	 */
	public void setWitnessId(String id) {
		WitnessesIds ids =
			getOrCreateFirstNodeByType(new WitnessesIds());
		ids.removeAllChildren();
		WitnessId w_id = new WitnessId(ids);
		w_id.setId(id);
		ids.addChild(w_id);
	}

	public WitnessesIds getIds() {
		// Returns null when the folium has no ids element.
		return getFirstNodeByType(new WitnessesIds());
	}

	public String toString() {
		WitnessesIds ids = getIds();
		// Without ids the result starts with the colon, e.g. ":12" for page "12".
		return (ids == null ? "" : ids) + ":" + getPage();
	}

	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	public Folium make(Element element) {
		return new Folium(element);
	}

	@Override
	public String getElementName() {
		return "folium";
	}
}
