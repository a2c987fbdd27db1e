package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionListener;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;

public enum ScriptoriumExport {

    /**
     * Each constant holds a single manager instance shared by every caller.
     */
    MAUROTEX(new MTeXExportManager());

    // The renderer is used to create the correct "getText" value
    private static final ScriptoriumExportRenderer RENDERER;
    static {
        RENDERER = new ScriptoriumExportRenderer();
    }

    // All the ScriptoriumExport logic is in the manager
    private ScriptoriumExportManager manager;
    ScriptoriumExport(ScriptoriumExportManager manager) {
        this.manager = manager;
    }

    public String getText() {
        return RENDERER.getMessage(this);
    }

    // Each manager is itself the ActionListener of its export
    public ActionListener getActionListener(ScriptoriumDirector director) {
        // This replaces any earlier director on the shared manager, so the last caller's director
        // serves every listener returned for this constant.
        manager.setDirector(director);
        return manager;
    }

}
