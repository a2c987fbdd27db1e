package org.lanbenex.pelvadex.scriptorium.exports;

/**
 * Contains an index entry and its label.
 */
public class IndexInfo {
  /**
   * Set only in the constructor; IndexInfoComparator compares the entry and ignores the label.
   */
  private String label;
  private String entry;

  /**
   * Constructs IndexInfo.
   */
  public IndexInfo(String label, String entry) {
    this.label = label;
    this.entry = entry;
  }

  public String getLabel() {
    return label;
  }
  public String getEntry() {
    return entry;
  }
}
