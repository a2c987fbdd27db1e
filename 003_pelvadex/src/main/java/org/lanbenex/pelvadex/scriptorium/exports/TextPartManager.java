/*
 * Contract with two hooks, open and close, each handed the PrintWriter.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;

interface TextPartManager {

    void open(PrintWriter writer);

    void close(PrintWriter writer);

}
