package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

/**
* writes open and close tex instructions for letter's header environment
*/
class BustaManager implements TextPartManager{
	
	public void open(PrintWriter writer){
		writer.println("\\begin{minipage}[t]{15cm}");
	}
	
	public void close(PrintWriter writer){
		// Vertical space and a paragraph break follow the minipage, separating the header block
		// from the text that follows.
		writer.println("\\end{minipage}");
		writer.println("\\vspace{5mm}");
		writer.println("\\par");
	}
}
