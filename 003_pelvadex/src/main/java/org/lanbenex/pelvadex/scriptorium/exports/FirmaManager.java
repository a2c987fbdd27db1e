package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

class FirmaManager implements TextPartManager {
  @Override
  public void open(PrintWriter writer) {
    writer.println("\\begin{flushright}");
  }
  @Override
  public void close(PrintWriter writer) {
    writer.println("\\end{flushright}");
  }
}
