/*
 * Keeps the id, date, author, receiver and label exactly as passed to the constructor, with
 * getters and no setters. AuthorComparator and DateComparator read only date, author and receiver,
 * so those three must be non-null for sorting.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Date;

/**
 * Contains the header information of an edition: date, author, receiver and label.
 *
 */
public class HeaderInfo {
  private String id;
  private Date date;
  private String author;
  private String receiver;
  private String label;

  /**
   * Constructs HeaderInfo.
   */
  public HeaderInfo(String id, Date date,
                    String authName, String recName,
                    String label) {
    this.id = id;
    this.date = date;
    this.author = authName;
    this.receiver = recName;
    this.label = label;
  }

  public String getId() {
    return id;
  }
  public Date getDate() {
    return date;
  }
  public String getAuthor() {
    return author;
  }
  public String getReceiver() {
    return receiver;
  }
  public String getLabel() {
    return label;
  }
}
