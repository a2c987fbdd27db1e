/*
 * Checks that DefinersFactory.getFactory returns a non-null object and returns the identical
 * instance on repeated calls.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.definers.DefinersFactory;

public class DefinersFactoryTest extends TestCase {

    private DefinersFactory factory;

    @Override
    protected void setUp() {
        factory = DefinersFactory.getFactory();
        assertNotNull(factory);
    }

    public void testEditionManagerIsSingleton() {
        DefinersFactory another_factory = DefinersFactory.getFactory();
        // assertSame compares identity, not equality.
        assertSame(another_factory, factory);
    }

}
