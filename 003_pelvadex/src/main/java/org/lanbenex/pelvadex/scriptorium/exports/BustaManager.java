/*
 * Wraps a text part in LaTeX: open prints an italic label and starts a top-aligned 15cm minipage,
 * and close ends it.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

class BustaManager implements TextPartManager {
  @Override
  public void open(PrintWriter writer) {
    writer.println("\\textit{Fuori}:");
    writer.println("\\begin{minipage}[t]{15cm}");
  }
  @Override
  public void close(PrintWriter writer) {
    writer.println("\\end{minipage}");
  }
}
