/*
 * Handles a text part by writing nothing when it opens and a LaTeX paragraph break when it closes.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

class DefaultManager implements TextPartManager {
  @Override
  public void open(PrintWriter writer) {
  }
  @Override
  public void close(PrintWriter writer) {
    writer.println("\\par");
  }
}
