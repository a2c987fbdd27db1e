package biz.pelvadex.web.controllers;

import biz.pelvadex.web.attachment.Attachment;
import biz.pelvadex.web.attachment.DefaultAttachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Static helpers for sending files to the client and storing uploads. Stored file names are
 * URL-encoded, so reading and writing must use the same encoding.
 */
public class UploadDownloadHelper {
    
    /**
     * Legge il contenuto di un file
     * 
     * @param file - file da leggere
     * @return il contenuto del file
     * @throws IOException in caso di problemi
     */
    public static byte[] getContent(File file) throws IOException {
        byte[] bytes = null;
        // The whole file is loaded into memory. The stream is closed even when reading fails.
        try (InputStream is = new FileInputStream(file)) {
            bytes = IOUtils.toByteArray(is);
        }
        return bytes;
    }

    /**
     * Setup di un response che invia un file. Il nome del file resta invariato.
     * 
     * @param file - il file
     * @param response - il response di Spring
     * @throws IOException in caso di problemi
     */
    public static void setUpFileResponse(File file, HttpServletResponse response) throws IOException {
        String filename = file.getName();
        setUpFileResponseWithName(file, filename, response);
    }

    /**
     * Setup di un response che invia un file con un nome da impostare
     * esplicitamente.
     * 
     * @param file - il file
     * @param filename - nome file con cui inviare il file tramite download
     * @param response - il response di Spring
     * @throws IOException in caso di problemi
     */
    public static void setUpFileResponseWithName(File file, String filename, HttpServletResponse response) throws IOException {
        // The file on disk is looked up under the URL-encoded name that uploadFile writes, while
        // the header below uses the plain name. Only the last path segment is encoded, so "a
        // b.txt" is read as "a+b.txt" from the same folder.
        file = UploadDownloadHelper.encode(file);
        Attachment attachment = new DefaultAttachment();
        attachment.setFileName(filename);
        attachment.setContent(file);
        String contentType = attachment.getContentType();
        byte[] bytes = attachment.getContent();
        response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        setUpResponse(bytes, contentType, response);
    }

    /**
     * Inverse of encode: only the last path segment is decoded as UTF-8 and the parent is kept, so
     * "a+b.txt" becomes "a b.txt".
     */
    public static File decode(File file) throws UnsupportedEncodingException {
        String filename = file.getName();
        File parent = file.getParentFile();
        filename = URLDecoder.decode(filename, "utf-8");
        File f = new File(parent, filename);
        return f;
    }

    /**
     * Only the last path segment is encoded as UTF-8 form data, so the file stays in the same
     * parent folder. A space becomes "+" and "é" becomes "%C3%A9".
     */
    public static File encode(File file) throws UnsupportedEncodingException {
        String filename = file.getName();
        File parent = file.getParentFile();
        filename = URLEncoder.encode(filename, "utf-8");
        File f = new File(parent, filename);
        return f;
    }

    /**
     * Imposta i parametri di response per l'invio al client di un file
     * 
     * @param file - il file
     * @param contentType - il content type del file
     * @param response - il response di Spring
     * @throws IOException in caso di problemi
     */
    public static void setUpFileResponse(File file, String contentType, HttpServletResponse response) throws IOException {
        // Unlike setUpFileResponseWithName, the file is read under its own name without encoding,
        // and the given content type is used as is.
        Attachment attachment = new DefaultAttachment();
        String filename = file.getName();
        attachment.setFileName(filename);
        attachment.setContentType(contentType);
        attachment.setContent(file);
        
        byte[] content = attachment.getContent();

        response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        setUpResponse(content, contentType, response);
    }

    public static void setUpResponse(byte[] content, String contentType, HttpServletResponse response) throws IOException {
        int fileLength = content.length;
        // The buffer holds the whole body. Type and length are set before the stream is obtained,
        // because headers can no longer change once the response is committed.
        response.setBufferSize(fileLength);
        response.setContentType(contentType);
        response.setContentLength(fileLength);
        // Closing the stream ends the response, so nothing can be written to it after this call.
        try (ServletOutputStream ouputStream = response.getOutputStream()) {
            ouputStream.write(content, 0, fileLength);
            ouputStream.flush();
        }
    }

    /**
     * Invia al client un messaggio di testo semplice
     * 
     * @param message - il messaggio
     * @param response - il response di Spring
     * @throws IOException in caso di problemi
     */
    public static void setUpPlainTextResponse(String message, HttpServletResponse response) throws IOException {
        // The type is set before anything is written so it reaches the headers. No content length
        // is sent.
        response.setContentType("text/plain");
        try (ServletOutputStream ouputStream = response.getOutputStream()) {
            ouputStream.print(message);
            ouputStream.flush();
        }
    }

    /**
     * Effettua l'upload di un file su un folder
     * 
     * @param file - il file da uploadare
     * @param filename - il nome del file su disco
     * @param folder - la directory di salvataggio
     * @throws IOException in caso di problemi
     */
    public static void uploadFile(MultipartFile file,
            String filename, File folder) throws IOException {
        // An empty upload is rejected with an IOException that carries no message, and nothing is
        // written.
        if (!file.isEmpty()) {
            // This is encoded the same way as encode, so setUpFileResponseWithName finds the file
            // by its plain name.
            filename = URLEncoder.encode(filename, "utf-8");
            File fileSalvato = new File(folder, filename);
            // Spring's transferTo replaces an existing file with the same name.
            file.transferTo(fileSalvato);
       } else {
            throw new IOException();
        }
    }
}
