/*
 * References a drawing point from an action and stores how that point is projected, as a string
 * attribute. The key is read back uppercased. getProjection first tries DraftProjection.getValue
 * on it. If that yields null, it treats the key as an integer action key, looks the action up with
 * ActionHelper.getAction, and wraps it in a new DraftProjection.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class ActionPoint extends AbstractPointReference<ActionPoint> implements
		ComponentFactory<ActionPoint> {

	private static final String PROJECTION = "projection";

	public ActionPoint() {
		super();
	}

	public ActionPoint(Element element) {
		super(element);
	}

	/**
	 * Copies the point's id and stores the projection's string form, so projection must not be
	 * null.
	 */
	public ActionPoint(ScriptoriumPoint point, DraftProjection projection,
			EditionListener listener) {
		super(point);
		setId(point.getId());
		setProjection(projection);
		setListener(listener);
	}

	private void setProjection(DraftProjection projection) {
		String value = projection.toString();
		setStringAttribute(PROJECTION, value);
	}

	public DraftProjection getProjection(Iterable<ComputeAction> actions) {
		String key = getProjectionKey();
		DraftProjection projection = DraftProjection.getValue(key);
		// A key that is neither a known projection nor a number makes Integer.valueOf throw
		// NumberFormatException; a number with no matching action gives the constructor null.
		if (projection == null) {
			Integer id = Integer.valueOf(key);
			ComputeAction action = ActionHelper.getAction(id, actions);
			projection = new DraftProjection(action);
		}
		return projection;
	}

	protected String getProjectionKey() {
		// Callers always get the uppercase form, which isReferenced compares with an action key's
		// text.
		return getStringAttribute(PROJECTION).toUpperCase();
	}

	@Override
	public String getElementName() {
		return ComponentType.ACTIONPOINT.getName();
	}

	@Override
	public ActionPoint make(Element element) {
		return new ActionPoint(element);
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
}
