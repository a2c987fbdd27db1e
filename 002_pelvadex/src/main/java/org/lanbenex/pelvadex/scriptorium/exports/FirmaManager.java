/*
 * Brackets a letter's signature in TeX: open pushes it right inside a 10cm top-aligned minipage,
 * and close ends those three environments in reverse order.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

/**
* writes open and close tex instructions for letter signature
*/
class FirmaManager implements TextPartManager{
	
	public void open(PrintWriter writer){
		writer.println("\\begin{flushright}");
		writer.println("\\begin{minipage}[t]{10cm}");
		writer.println("\\begin{flushright}");
	}
	
	public void close(PrintWriter writer){
		writer.println("\\end{flushright}");
		writer.println("\\end{minipage}");
		writer.println("\\end{flushright}");
	}
}
