/*
 * Checked exception that carries either a message or a wrapped cause, with no state of its own.
 */
package org.lanbenex.pelvadex.file;

public class InvalidFileFormat extends Exception {

  private static final long serialVersionUID = 1L;

  public InvalidFileFormat(String message) {
    super(message);
  }
  
  public InvalidFileFormat(Exception exc) {
    super(exc);
  }

}
