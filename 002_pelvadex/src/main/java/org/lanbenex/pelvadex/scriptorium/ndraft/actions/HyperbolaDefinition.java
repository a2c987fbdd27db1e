/*
 * Supplies the inputs HyperbolaEquation needs, as plane coordinates resolved from a set of drawing
 * points, so the same equation code serves HyperbolaAction and the DefinizioneConiugata built for
 * the conjugate hyperbola.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public interface HyperbolaDefinition {
    
    public int getNumBranches();
    
    public boolean hasFixedPoints();
    
    public Point2D getCenter2D(final Iterable<ScriptoriumPoint> drawingPoints);
    
    public Point2D getVertex12D(final Iterable<ScriptoriumPoint> drawingPoints);
    
    public Point2D getVertex22D(final Iterable<ScriptoriumPoint> drawingPoints);
    
    public Point2D getPassingBy2D(final Iterable<ScriptoriumPoint> drawingPoints);
    
    public Point2D getStart2D(final Iterable<ScriptoriumPoint> drawingPoints);
    
    public Point2D getEnd2D(final Iterable<ScriptoriumPoint> drawingPoints);
    
}
