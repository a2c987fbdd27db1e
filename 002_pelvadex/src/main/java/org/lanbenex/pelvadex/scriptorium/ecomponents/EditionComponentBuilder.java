/*
 * Maps an uppercased element name to an ECBuilder: each constant holds one builder created when
 * the enum initialises, and buildComponent hands the element to it.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

public enum EditionComponentBuilder {
    ACTION (new ActionBuilder()),
    STRAIGHT_LINE (new StraightLineBuilder()),
    STRAIGHT_LINE_DIR (new StraightLineDirBuilder()),
    AXIS (new AxisActionBuilder()),
    EQUAL_TO (new EqualToActionBuilder()),
    PARABOLA (new ParabolaActionBuilder()),
    ELLIPSE (new EllipseActionBuilder()),
    HYPERBOLA (new HyperbolaActionBuilder()),
    SNAP (new SnapActionBuilder()),
    TANGENT (new TangentActionBuilder());
    
    private final ECBuilder builder;

    private EditionComponentBuilder(ECBuilder builder) {
        this.builder = builder;
    }
    
    /**
     * Package-private, so only code in this package, such as EditionComponentFactory, builds
     * through it.
     */
    EditionComponent<?> buildComponent(Element e) {
        return builder.buildComponent(e);
    }
}
