/*
 * An EnumRenderer bound to ScriptoriumExport by passing its class to the superclass constructor.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import org.lanbenex.pelvadex.ui.render.EnumRenderer;

public class ScriptoriumExportRenderer extends EnumRenderer<ScriptoriumExport> {

    public ScriptoriumExportRenderer() {
        super(ScriptoriumExport.class);
    }

}
