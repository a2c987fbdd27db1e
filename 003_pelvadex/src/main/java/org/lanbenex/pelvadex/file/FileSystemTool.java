/*
 * File helpers: a channel-based copy, line-by-line reading into a Writer, JUnit assertions built
 * on that reading, zip extraction that refuses entries resolving outside the target folder, and
 * conversions between a file and a URI relative to a folder. Both assertEquals overloads go
 * through read, so the texts they compare have uniform line endings.
 */
package org.lanbenex.pelvadex.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import junit.framework.Assert;

import org.lanbenex.pelvadex.text.NewLine;

public class FileSystemTool {

  /**
   * The contents move in a single transferTo call, with source.length() as the byte count, and
   * dest is returned for chaining; the nested finally blocks close the output stream and then the
   * input stream even when the transfer throws.
   */
  public static File copy(File source, File dest) throws IOException {

    // Create channel on the source
    FileInputStream fis = new FileInputStream(source);
    try {
      FileChannel srcChannel = fis.getChannel();

      // Create channel on the destination
      FileOutputStream fos = new FileOutputStream(dest);
      try {
        FileChannel dstChannel = fos.getChannel();

        // Copy file contents from source to destination
        srcChannel.transferTo(0, source.length(), dstChannel);

        // Close the channels
        srcChannel.close();
        dstChannel.close();
      } finally {
        fos.close();
      }
    } finally {
      fis.close();
    }

    return dest;

  }

  /**
   * Every line is written followed by NewLine.NEW_LINE, so a last line without a terminator still
   * gets one, and LF and CRLF input produce the same text; the writer is left open for the caller.
   */
  public static void read(File source, Writer writer) throws IOException {
    FileReader inputFile = new FileReader(source);
    BufferedReader reader = new BufferedReader(inputFile);

    String dati;

    while ((dati = reader.readLine()) != null) {
      writer.write(dati + NewLine.NEW_LINE);
    }

    reader.close();
    inputFile.close();
  }

  /**
   * Because both files pass through read, files that differ only in line terminators compare
   * equal; a mismatch fails through JUnit's Assert, which reports both full texts.
   */
  public static void assertEquals(File source, File dest) throws IOException {
    Writer writer = new StringWriter();
    read(source, writer);
    String expString = writer.toString();

    writer = new StringWriter();
    read(dest, writer);
    String prodString = writer.toString();
    
    Assert.assertEquals(expString, prodString);
  }

  @Deprecated
  public static boolean compare(File expected, File produced) throws IOException {
    boolean result = true;
    FileReader inputExp = new FileReader(expected);
    FileReader inputProd = new FileReader(produced);
    BufferedReader expReader = new BufferedReader(inputExp);
    BufferedReader prodReader = new BufferedReader(inputProd);

    String dataExp;

    while ((dataExp = expReader.readLine()) != null) {
      String dataProd = prodReader.readLine();
      if (dataProd == null || !dataProd.equals(dataExp)) {
        result = false;
        break;
      }
    }

    if (result && prodReader.readLine() != null) {
      result = false;
    }

    expReader.close();
    prodReader.close();

    return result;
  }

  /**
   * expected must end every line, including the last, with NewLine.NEW_LINE to match what read
   * produces.
   */
  public static void assertEquals(String expected, File source) throws IOException {
    StringWriter writer = new StringWriter();
    read(source, writer);
    String produced = writer.toString();

    Assert.assertEquals(expected, produced);
  }

  /**
   * Decomprime un file compresso in formato <i>zip</i> in una cartella
   * 
   * @param zipFile
   *          file compresso
   * @param folder
   *          cartella di destinazione
   * @throws IOException
   */
  public static void unzip(File zipFile, File folder) throws IOException {

    FileInputStream fis = new FileInputStream(zipFile);
    BufferedInputStream bis = new BufferedInputStream(fis);

    ZipInputStream zis = new ZipInputStream(bis);
    ZipEntry entry;
    try {

      File base = new File(folder, "").getCanonicalFile();

      while ((entry = zis.getNextEntry()) != null) {

        byte[] buffer = new byte[2048];

        File of = new File(folder, entry.getName());
        // Canonical paths resolve '..' segments, so an entry named '../x' fails this check and
        // aborts the extraction with an IOException; files extracted before it stay on disk.
        if (!of.getCanonicalFile().toPath().startsWith(base.toPath())) {
          zis.close();
          fis.close();
          throw new IOException("zip entry outside destination folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          of.mkdirs();
          continue;
        }
        File parent = of.getParentFile();
        if (parent != null) {
          parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(of);
        try {
          BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);

          int size;
          // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
          // one entry only.
          while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
            bos.write(buffer, 0, size);
          }

          bos.flush();
          bos.close();
        } finally {
          fos.close();
        }
      }
    } finally {
      zis.close();
      fis.close();
    }
  }

  /**
   * Verifica se uno dei parenti di un file corrisponde alla cartella specificata.
   * 
   * @param folder
   *          cartella parente attesa
   * @param file
   *          file da vericare
   * @return <i>true</i> se uno dei parenti di <b>file</b> e' <b>folder</b>, <i>false</i>
   *         altrimenti
   */
  public static boolean isChildren(File folder, File file) {
    // The walk starts at the parent, so a file is never its own child; File.equals compares path
    // names without resolving them, so a relative and an absolute spelling of the same folder do
    // not match.
    File parent = file.getParentFile();

    while (parent != null && !parent.equals(folder)) {
      parent = parent.getParentFile();
    }

    if (parent != null) {
      return true;
    } else {
      return false;
    }
  }

  public static URI getRelativeURI(File folder, File file) {

    URI folderURI = folder.toURI().normalize();
    URI fileURI = file.toURI().normalize();

    // Example: folder /a/b and file /a/b/c/d.txt give c/d.txt; a file outside the folder is
    // returned as its full absolute URI.
    URI relativeURI = folderURI.relativize(fileURI);

    return relativeURI;
  }

  public static File getFileFromUri(File folder, URI file) {

    URI folderURI = folder.toURI().normalize();
    // Inverse of getRelativeURI: /a/b with c/d.txt gives /a/b/c/d.txt. folder.toURI() ends with a
    // slash only when the folder exists as a directory; otherwise resolve replaces its last
    // segment.
    URI fileUri = folderURI.resolve(file);
    File returnFile = new File(fileUri);

    return returnFile;
  }
}
