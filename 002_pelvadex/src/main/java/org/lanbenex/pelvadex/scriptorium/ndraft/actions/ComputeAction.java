package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentIdentifier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.structures.KeyRecord;
import org.w3c.dom.Element;

/**
 * Composite holding one concrete action and delegating to it.
 */
public class ComputeAction extends
		EditionComposite<ComputeAction>
		implements ComponentFactory<ComputeAction>, Serializable,
		KeyRecord<Integer>, ComponentIdentifier {

	private static final long serialVersionUID = 1L;

	private static final String ID = "id";

	public ComputeAction() {
		super();
	}

	public ComputeAction(final Element element) {
		super(element);
	}

	/**
	 * Creates an action in the given drawing. The id is stored as the "id" attribute, which getId
	 * and getKey read back.
	 */
	public ComputeAction(final Drawing drawing, final int id) {
		super(drawing);
		setIntAttribute(ID, id);
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String getElementName() {
		return "action";
	}

	@Override
	protected ComputeAction make(final Element element) {
		return new ComputeAction(element);
	}

	/**
	 * Executes action.
	 * 
	 * @throws InvalidValueException
	 */
	public void execute(Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> actions)
			throws InvalidValueException {
		AbstractAction<?> action = getAction();
		// An InvalidValueException from the concrete action passes through unchanged.
		action.execute(drawingPoints, actions);

	}

	/**
	 * A fresh set of prototypes, one per concrete action type, is built on every call, and every
	 * delegating method below calls this again. A new action type has to be listed here to take
	 * part in the lookup by type.
	 */
	public AbstractAction<?> getAction() {
		List<AbstractAction<?>> components = new ArrayList<>();
		components.add(new StraightLineAction());
		components.add(new StraightLineDirectionAction());
		components.add(new AxisAction());
		components.add(new EqualToAction());
		components.add(new ParabolaAction());
		components.add(new EllipseAction());
		components.add(new HyperbolaAction());
		components.add(new SnapAction());
		components.add(new TangentAction());
		return getFirstNodeByType(components);
	}

	/**
	 * Checks whether action fixes point.
	 */
	public boolean isFixing(final ComponentIdentifier point) {
		AbstractAction<?> action = getAction();
		return action.isFixing(point);
	}

	@Override
	public Integer getKey() {
		return getId();
	}

	@Override
	public int getId() {
		return getIntAttribute(ID);
	}

	/**
	 * Projects point along given vector using the action.
	 */
	public void project(final DraftVector vector,
			final ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		AbstractAction<?> action = getAction();
		action.project(vector, point, drawingPoints, drawingActions);
	}

	/**
	 * Checks whether given action is referenced by this one.
	 */
	public boolean isReferenced(final ComputeAction destAction) {
		AbstractAction<?> action = getAction();
		return action.isReferenced(destAction);
	}

	/**
	 * This method computes the {@link Shape} of the action.
	 * 
	 * @param drawingPoints
	 * @param drawingActions
	 * @return a {@link Shape}
	 */
	public Shape computeShape(
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions) {
		AbstractAction<?> action = getAction();
		return action.computeShape(drawingPoints, drawingActions);
	}

	/**
	 * Projects given points using the action.
	 * 
	 * @param newPoint
	 * @param drawingPoints
	 * @param drawingActions
	 * @throws InvalidValueException
	 */
	public void project(final List<ScriptoriumPoint> newPoint,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		AbstractAction<?> action = getAction();
		action.project(newPoint, drawingPoints, drawingActions);
	}

	/**
	 * This method stores whether action is a target point.
	 * 
	 * @return whether action is a target point
	 */
	public boolean isTarget() {
		return getAction().isTarget();
	}

	/**
	 * This method gets tangent vector to a conic in a point
	 * 
	 * @param point
	 * @param drawingPoints
	 * @return a {@link DraftVector}
	 */
	public DraftVector getTangent(ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints) {
		AbstractAction<?> action = getAction();
		return action.getTangent(point, drawingPoints);
	}

	public boolean isConic() {
		return getAction().isConic();
	}

	public boolean isConicBy(final ScriptoriumPoint point) {
		return getAction().isConicBy(point);
	}

	/**
	 * 
	 * This method projects point onto a straight line.
	 * 
	 * @param point
	 * @param straightLineAction
	 * @throws InvalidValueException
	 */
	public void project(final ScriptoriumPoint point,
			final AbstractStraightLineAction<?> straightLineAction,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		getAction().project(
				point, straightLineAction, drawingPoints, drawingActions);
	}
}
