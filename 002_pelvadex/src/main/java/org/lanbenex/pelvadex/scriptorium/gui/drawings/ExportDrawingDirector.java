/*
 * Drawing director that can also turn a file into a path string.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.io.File;

public interface ExportDrawingDirector
    extends DrawingDirector {

  String getPath(File file);

}
