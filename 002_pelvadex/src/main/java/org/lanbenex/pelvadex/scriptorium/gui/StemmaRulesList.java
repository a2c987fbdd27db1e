/*
 * Plain Swing JList of Object items that adds only a fixed serialization version.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JList;

/**
 * List of loaded StemmaRules
 */
public class StemmaRulesList
        extends JList<Object> {

        public static final long serialVersionUID = 0L;

}
