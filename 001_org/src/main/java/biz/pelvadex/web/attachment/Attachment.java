/*
 * Describes one attachment: an integer id, descriptive metadata, a size and byte content, plus a
 * copy operation and access to a backing File. Content can be set from a byte array, or read from
 * a File, which may fail with IOException.
 */
package biz.pelvadex.web.attachment;

import java.io.File;
import java.io.IOException;

public interface Attachment {
  Integer getId();

  void setId(Integer iDAllegato);

  String getFileName();

  void setFileName(String nomeFile);

  String getTitle();

  void setTitle(String titolo);

  String getContentType();

  void setContentType(String tipoFile);

  Long getSize();

  byte[] getContent();

  void setContent(File file) throws IOException;

  void setContent(byte[] content);

  Attachment copy();

  File getFile();

}
