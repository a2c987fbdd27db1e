/*
 * Links each kind of text part to the manager that writes its opening and closing LaTeX markup.
 * The collapse flag is true only for FIRMA and BUSTA. open and close pass straight to the manager.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

public enum TextPartType {

  DEFAULT(new DefaultManager(), false),
  FIRMA(new FirmaManager(), true),
  BUSTA(new BustaManager(), true),
  TITOLO(new TitoloManager(), false),
  SALTO(new SaltoManager(), false);

	private TextPartManager manager;
	private boolean collapse;

	private TextPartType(TextPartManager manager, boolean collapse) {
		this.manager = manager;
		this.collapse = collapse;
	}

	public void open(PrintWriter writer) {
		manager.open(writer);
	}

	public void close(PrintWriter writer) {
		manager.close(writer);
	}

	public boolean isCollapse() {
		return collapse;
	}

}
