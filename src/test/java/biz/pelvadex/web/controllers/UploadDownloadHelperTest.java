/*
 * Moves files through UploadDownloadHelper inside a TemporaryFolder that is removed after each
 * test. An upload writes the multipart content into the folder, and the response setters copy a
 * file into a mock response together with its content type, length and, when a name is given, an
 * attachment header. An empty upload is expected to fail without leaving a file behind.
 */
package biz.pelvadex.web.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

public class UploadDownloadHelperTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void uploadedFileIsDownloadedBackWithNameAndType() throws Exception {
    byte[] content = "riga uno\nriga due\n".getBytes(StandardCharsets.UTF_8);
    MockMultipartFile upload = new MockMultipartFile("file", "nota finale.txt", "text/plain", content);
    UploadDownloadHelper.uploadFile(upload, "nota finale.txt", folder.getRoot());
    // The stored name has the space turned into '+'. The download below names the file with the
    // space and still gets the content, so the same mapping applies when reading back.
    assertTrue(new File(folder.getRoot(), "nota+finale.txt").isFile());

    MockHttpServletResponse response = new MockHttpServletResponse();
    UploadDownloadHelper.setUpFileResponseWithName(new File(folder.getRoot(), "nota finale.txt"),
        "nota finale.txt", response);
    assertArrayEquals(content, response.getContentAsByteArray());
    assertEquals("text/plain", response.getContentType());
    assertEquals(content.length, response.getContentLength());
    // The header carries the display name as given, space included, in quotes.
    assertEquals("attachment; filename=\"nota finale.txt\"", response.getHeader("Content-Disposition"));
  }

  @Test(expected = IOException.class)
  public void emptyUploadIsRefused() throws Exception {
    MockMultipartFile upload = new MockMultipartFile("file", "vuoto.txt", "text/plain", new byte[0]);
    // The finally block runs while the expected IOException propagates, checking that the empty
    // upload wrote nothing.
    try {
      UploadDownloadHelper.uploadFile(upload, "vuoto.txt", folder.getRoot());
    } finally {
      assertEquals(0, folder.getRoot().list().length);
    }
  }

  @Test
  public void fileIsSentUnderItsOwnNameWithTheGivenType() throws Exception {
    File file = folder.newFile("figura.png");
    byte[] content = {1, 2, 3};
    Files.write(file.toPath(), content);
    MockHttpServletResponse response = new MockHttpServletResponse();
    // The content type passed in is sent as is.
    UploadDownloadHelper.setUpFileResponse(file, "application/x-figura", response);
    assertArrayEquals(content, response.getContentAsByteArray());
    assertEquals("application/x-figura", response.getContentType());
  }
}
