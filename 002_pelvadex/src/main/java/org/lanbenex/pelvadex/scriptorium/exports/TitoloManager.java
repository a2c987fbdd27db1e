/*
 * Wraps a text part in a LaTeX bold group and ends it with a paragraph break. open and close must
 * be used as a pair, or the braces will not balance.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

class TitoloManager implements TextPartManager {
  
  @Override
  public void open(PrintWriter writer) {
    writer.println("\\textbf{");
  }

  @Override
  public void close(PrintWriter writer) {
    writer.println("}");
    writer.println("\\par");
  }

}
