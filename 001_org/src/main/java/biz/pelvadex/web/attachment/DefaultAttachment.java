/*
 * Keeps an attachment's bytes in memory with its id, file name, title and an optional content
 * type. The bytes come either from a file, read whole and remembered, or from an array given
 * directly, and the size is their length. When no content type has been set, one is derived from
 * the file name on each call.
 */
package biz.pelvadex.web.attachment;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * An attachment held in memory. The content set from a File is read whole, and unless a content
 * type is set it is guessed from the file name.
 */
public class DefaultAttachment implements Attachment {

  private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

  private Integer id;
  private String fileName;
  private String title;
  private String contentType;
  private byte[] content;
  private File file;

  public DefaultAttachment() {
  }

  /**
   * Reads the file and takes its name as the attachment's file name.
   */
  public DefaultAttachment(File file) throws IOException {
    this.fileName = file.getName();
    setContent(file);
  }

  @Override
  public Integer getId() {
    return id;
  }

  @Override
  public void setId(Integer iDAllegato) {
    this.id = iDAllegato;
  }

  @Override
  public String getFileName() {
    return fileName;
  }

  @Override
  public void setFileName(String nomeFile) {
    this.fileName = nomeFile;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String titolo) {
    this.title = titolo;
  }

  @Override
  public String getContentType() {
    // A content type that was set explicitly always wins, so the guess below runs only while it is
    // null.
    if (contentType != null) {
      return contentType;
    }
    // A name such as notes.txt gives text/plain; a null name, or an extension the JDK does not
    // map, falls back to the default.
    String guessed = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
    return guessed == null ? DEFAULT_CONTENT_TYPE : guessed;
  }

  @Override
  public void setContentType(String tipoFile) {
    this.contentType = tipoFile;
  }

  @Override
  public Long getSize() {
    // Null, not zero, while no content has been set.
    return content == null ? null : Long.valueOf(content.length);
  }

  @Override
  public byte[] getContent() {
    return content;
  }

  @Override
  public void setContent(File file) throws IOException {
    // The bytes are read before either field is assigned, so a failed read leaves the attachment
    // unchanged.
    this.content = Files.readAllBytes(file.toPath());
    this.file = file;
  }

  @Override
  public void setContent(byte[] content) {
    this.content = content;
  }

  @Override
  public Attachment copy() {
    DefaultAttachment copy = new DefaultAttachment();
    copy.id = id;
    copy.fileName = fileName;
    copy.title = title;
    copy.contentType = contentType;
    // The array is shared, so changing the bytes through one object shows in the other.
    copy.content = content;
    copy.file = file;
    return copy;
  }

  @Override
  public File getFile() {
    return file;
  }

}
