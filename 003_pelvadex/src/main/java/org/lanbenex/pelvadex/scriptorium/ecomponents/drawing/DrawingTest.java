/*
 * Exercises Drawing's bookkeeping for points, shapes, glyph groups, background image, transform,
 * dimensions and text fields, each test starting from an empty "drawing" element made in setUp.
 * The helpers addPoint and addShape both construct a child with the drawing as parent and register
 * it, so tests can build state in one call. List checks compare getElement() values, so they prove
 * the same underlying element sits at each index rather than that the same wrapper object comes
 * back.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

public class DrawingTest extends EditionComponentsCommonTestCase {

	private Drawing drawing;
	/**
	 * Built with the drawing as parent in setUp but not registered; only testIsPointReferred and
	 * testAddLine add it to the drawing's shapes.
	 */
	private ScriptoriumShape shape;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		element = document.createElement("drawing");
		drawing = new Drawing(element);
		shape = new ScriptoriumShape(drawing);
	}

	public void testAddPoint() {
		// A freshly created element starts with no points, so the later count of 1 comes from
		// addPoint alone.
		assertEquals(0, drawing.getPoints().size());
		ScriptoriumPoint point = addPoint();
		assertEquals(1, drawing.getPoints().size());
		assertEquals(point.getElement(), 
				drawing.getPoints().get(0).getElement());
	}

	private ScriptoriumPoint addPoint() {
		// The second constructor argument is passed as null here and in every other point built by
		// these tests.
		ScriptoriumPoint point = new ScriptoriumPoint(drawing, null);
		drawing.addPoint(point);
		return point;
	}
	
	public void testRemovePoint() {
		ScriptoriumPoint point_a = addPoint();
		ScriptoriumPoint point_b = addPoint();
		assertEquals(2, drawing.getPoints().size());
		// Removing the first of two points must close the gap: point_b moves from index 1 to index
		// 0.
		drawing.removePoint(point_a);
		assertEquals(1, drawing.getPoints().size());
		assertEquals(point_b.getElement(), 
				drawing.getPoints().get(0).getElement());
	}
	
	public void testReplacePoint() {
		ScriptoriumPoint old_point = addPoint();
		ScriptoriumPoint new_point = new ScriptoriumPoint(drawing, null);
		// Replacement keeps the count at 1 and puts the new point where the old one was.
		drawing.replacePoint(old_point, new_point);
		assertEquals(1, drawing.getPoints().size());
		assertEquals(new_point.getElement(), 
				drawing.getPoints().get(0).getElement());
	}
	
	public void testIsPointReferred() {
		ScriptoriumPoint point_a = new ScriptoriumPoint(drawing, null);
		// Distinct ids 1 and 2 let the drawing tell the two points apart when it searches for
		// references.
		point_a.setId(1);
		assertFalse(drawing.isPointReferred(point_a));
		ScriptoriumPoint point_b = new ScriptoriumPoint(drawing, null);
		point_b.setId(2);
		assertFalse(drawing.isPointReferred(point_b));
		
		// Neither point is ever put in the drawing's point list; whether a point counts as
		// referred depends on the shapes. Here point_a is attached to an ellipse nested inside a
		// registered shape, so it becomes referred while point_b stays unreferred.
		drawing.addShape(shape);
		AbstractShape<?> inner_shape = new EllipseByPoints(shape, null);
		shape.addChild(inner_shape);
		inner_shape.addPoint(point_a);
		
		assertTrue(drawing.isPointReferred(point_a));
		assertFalse(drawing.isPointReferred(point_b));
	}
	
	public void testGetPoints() {
		ScriptoriumPoint point_a = addPoint();
		ScriptoriumPoint point_b = addPoint();
		
		assertEquals(2, drawing.getPoints().size());
		assertEquals(point_a.getElement(), 
				drawing.getPoints().get(0).getElement());
		assertEquals(point_b.getElement(), 
				drawing.getPoints().get(1).getElement());
		
		// Replacing point_a (index 0) with point_c must keep index 0 and leave point_b at index 1,
		// so replacement is positional rather than remove-then-append.
		ScriptoriumPoint point_c = new ScriptoriumPoint(drawing, null);
		drawing.replacePoint(point_a, point_c);
		assertEquals(2, drawing.getPoints().size());
		assertEquals(point_c.getElement(), 
				drawing.getPoints().get(0).getElement());
		assertEquals(point_b.getElement(), 
				drawing.getPoints().get(1).getElement());
		
		// After point_c goes, point_b shifts back to index 0.
		drawing.removePoint(point_c);
		assertEquals(1, drawing.getPoints().size());
		assertEquals(point_b.getElement(), 
				drawing.getPoints().get(0).getElement());
	}
	
	public void testAddLine() {
		drawing.addShape(shape);
		assertEquals(1, drawing.getShapes().size());
		assertEquals(shape.getElement(), 
				drawing.getShapes().get(0).getElement());
	}

	public void testRemoveLine() {
		ScriptoriumShape shape_a = addShape();
		ScriptoriumShape shape_b = addShape();
		assertEquals(2, drawing.getShapes().size());
		// The shape tests named after lines work on ScriptoriumShape; removing shape_a leaves
		// shape_b at index 0.
		drawing.removeShape(shape_a);
		assertEquals(1, drawing.getShapes().size());
		assertEquals(shape_b.getElement(), 
				drawing.getShapes().get(0).getElement());
	}
	
	private ScriptoriumShape addShape() {
		ScriptoriumShape shape = new ScriptoriumShape(drawing);
		drawing.addShape(shape);
		return shape;
	}

	public void testReplaceLine() {
		ScriptoriumShape shape_a = addShape();
		ScriptoriumShape shape_b = new ScriptoriumShape(drawing);
		drawing.replaceShape(shape_a, shape_b);
		assertEquals(1, drawing.getShapes().size());
		assertEquals(shape_b.getElement(), 
				drawing.getShapes().get(0).getElement());
	}
	
	public void testGetLines() {
		ScriptoriumShape shape_a = addShape();
		ScriptoriumShape shape_b = addShape();
		ScriptoriumShape shape_c = new ScriptoriumShape(drawing);
		
		// As with points, the replacing shape takes over index 0 and shape_b stays at index 1.
		drawing.replaceShape(shape_a, shape_c);
		assertEquals(2, drawing.getShapes().size());
		assertEquals(shape_c.getElement(), 
				drawing.getShapes().get(0).getElement());
		assertEquals(shape_b.getElement(), 
				drawing.getShapes().get(1).getElement());
		
		drawing.removeShape(shape_c);
		assertEquals(1, drawing.getShapes().size());
		assertEquals(shape_b.getElement(), 
				drawing.getShapes().get(0).getElement());
	}
	
	public void testSetPoints() {
		List<ScriptoriumPoint> points = new ArrayList<ScriptoriumPoint>();
		ScriptoriumPoint point_a = new ScriptoriumPoint(drawing, null);
		ScriptoriumPoint point_b = new ScriptoriumPoint(drawing, null);
		points.add(point_a);
		points.add(point_b);
		// setPoints keeps the list order, so point_a ends up at index 0.
		drawing.setPoints(points);
		assertEquals(2, drawing.getPoints().size());
		assertEquals(point_a.getElement(), 
				drawing.getPoints().get(0).getElement());
	}
	
	public void testSetGetBackgroundImage() {
		BackgroundImage bkgimg = new BackgroundImage(drawing);
		drawing.setBackgroundImage(bkgimg);
		assertEquals(bkgimg, drawing.getBackgroundImage());
	}
	
	public void testRemoveBackgroundImage() {
		BackgroundImage bkgimg = new BackgroundImage(drawing);
		drawing.setBackgroundImage(bkgimg);
		drawing.removeBackgroundImage();
		// After removal the getter gives null rather than an empty image.
		assertEquals(null, drawing.getBackgroundImage());
	}
	
	public void testGetDefaultTransform() {
		// No transform was set, yet the getter returns a non-null one with magnification 1 and
		// zero translation and rotation; the delta of 0.0 demands exact values.
		Transform transform = drawing.getTransform();
		assertNotNull(transform);
		assertEquals(1.0, transform.getMagnification(), 0.0);
		assertEquals(0.0, transform.getXTranslation(), 0.0);
		assertEquals(0.0, transform.getYTranslation(), 0.0);
		assertEquals(0.0, transform.getRotation(), 0.0);
	}
	
	public void testSetGetTransform() {
		Transform transform = new Transform(drawing, null);
		transform.setMagnification(2.1);
		transform.setXTranslation(3.5);
		drawing.setTransform(transform);
		transform = drawing.getTransform();
		assertEquals(2.1, transform.getMagnification(), 0.0);
		assertEquals(3.5, transform.getXTranslation(), 0.0);
		// Fields never set on the new transform keep their zero defaults after the round trip.
		assertEquals(0.0, transform.getYTranslation(), 0.0);
		assertEquals(0.0, transform.getRotation(), 0.0);
	}
	
	public void testSetGetDimensions() {
		// Arguments are in width, height order: 200 becomes the width and 300 the height.
		drawing.setDimensions(200, 300);
		assertEquals(200, drawing.getWidth());
		assertEquals(300, drawing.getHeight());
	}
	
	public void testSetGetCaption() {
		drawing.setCaption("Fig. 10");
		assertEquals("Fig. 10", drawing.getCaption());
	}
	
	public void testSetGetDescription() {
		drawing.setDescription("Disegno giapponese");
		assertEquals("Disegno giapponese", drawing.getDescription());
	}
	
	public void testAddGlyphGroup() {
		assertEquals(0, drawing.getGlyphGroups().size());
		GlyphGroup group = addGroup();
		assertEquals(1, drawing.getGlyphGroups().size());
		// The group references the first point and the first shape, giving the 2 glyphs counted
		// here.
		assertEquals(2, group.getGlyphs().size());
		assertEquals("test group", group.getName());
	}

	private GlyphGroup addGroup() {
		// A point and a shape must exist before the group is built, because the group takes index
		// 0 of each list.
		addPoint();
		addShape();
		GlyphGroup group = new GlyphGroup(drawing);
		group.setName("test group");
		group.addGlyph(drawing.getPoints().get(0));
		group.addGlyph(drawing.getShapes().get(0));
		drawing.addGlyphGroup(group);
		return group;
	}
	
	public void testRemoveGlyphGroup() {
		GlyphGroup group = addGroup();
		assertEquals(1, drawing.getGlyphGroups().size());
		drawing.removeGlyphGroup(group);
		assertEquals(0, drawing.getGlyphGroups().size());
	}
	
}
