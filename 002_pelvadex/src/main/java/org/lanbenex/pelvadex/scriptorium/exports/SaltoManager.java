/*
 * Puts 5 mm of vertical space before a text part and a LaTeX paragraph break after it.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

class SaltoManager implements TextPartManager {
  
	@Override
  public void open(PrintWriter writer) {
		writer.println("\\vspace{5mm}");
  }
	
	@Override
	public void close(PrintWriter writer) {
		writer.println("\\par");
	}

}
