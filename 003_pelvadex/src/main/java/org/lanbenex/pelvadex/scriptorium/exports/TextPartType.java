/*
 * Each text part type pairs a TextPartManager, to which open and close delegate, with a collapse
 * flag. The flag is true for FIRMA and BUSTA and false for DEFAULT.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

public enum TextPartType {

    DEFAULT(new DefaultManager(), false),
    FIRMA(new FirmaManager(), true),
    BUSTA(new BustaManager(), true);

    private TextPartManager manager;
    private boolean collapse;
    TextPartType(TextPartManager manager, boolean collapse) {
        this.manager = manager;
        this.collapse = collapse;
    }

    public void open(PrintWriter writer) {
        manager.open(writer);
    }

    public void close(PrintWriter writer) {
        manager.close(writer);
    }

    public boolean isCollapse() {
        return collapse;
    }

}
