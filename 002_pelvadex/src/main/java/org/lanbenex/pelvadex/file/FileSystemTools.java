/*
 * Static file helpers for creating temp files, swapping extensions, copying single files and
 * folder trees, zipping a folder, unzipping through a per-entry action, emptying a folder and
 * converting files to and from URIs relative to a folder. folderCopy and folderToFolderCopy call
 * each other to walk nested directories. unzip(File, File) plugs a FolderWriterAction into the
 * general unzip loop and discards the byte total.
 */
package org.lanbenex.pelvadex.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Enumeration;
import java.util.Set;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.poi.openxml4j.util.ZipSecureFile;
import org.lanbenex.pelvadex.text.NewLine;

public class FileSystemTools {

	private FileSystemTools() {
		// empty
	}

	/**
	 * Creates the file with owner-only rwx permissions at creation time, which needs a POSIX file
	 * system. The three setters then restrict read, write and execute to the owner, and any failed
	 * setter becomes a RuntimeException.
	 */
	public static File createTempFile(String prefix, String suffix) throws IOException {
		FileAttribute<Set<PosixFilePermission>> attr = PosixFilePermissions
				.asFileAttribute(PosixFilePermissions.fromString("rwx------")); //$NON-NLS-1$
		File file = Files.createTempFile(prefix, suffix, attr).toFile();
		boolean ok = true;
		ok &= file.setReadable(true, true);
		ok &= file.setWritable(true, true);
		ok &= file.setExecutable(true, true);
		if (!ok) {
			throw new RuntimeException("failed to create temporary file"); //$NON-NLS-1$
		}
		return file;
	}

	/**
	 * Replaces the text after the last dot with the extension, or appends it when the name has no
	 * dot. With extension zip, report.tar.gz gives report.tar.zip, README gives README.zip, and
	 * .bashrc, whose dot is at index 0, gives .zip.
	 */
	public static File derive(File file, String extension) {
		File parent = file.getParentFile();
		String name = file.getName();
		int index = name.lastIndexOf('.');
		if (index >= 0) {
			name = name.substring(0, index);
		}
		name = name + '.' + extension;
		return new File(parent, name);
	}

	public static File copy(File source, File destination) throws IOException {
		File output;
		// When destination is an existing directory, the copy keeps the source name inside it;
		// otherwise destination itself is the target file.
		if (destination.isDirectory()) {
			output = new File(destination, source.getName());
		} else {
			output = destination;
		}
		try (FileInputStream inputStream = new FileInputStream(source);
				FileChannel inputChannel = inputStream.getChannel();
				FileOutputStream outputStream = new FileOutputStream(output);
				FileChannel outputChannel = outputStream.getChannel()) {
			inputChannel.transferTo(0, source.length(), outputChannel);
		}
		return output;
	}

	/**
	 * Each line is written followed by NewLine.NEW_LINE, the last one included, so line endings
	 * are normalized; the writer is neither flushed nor closed here.
	 */
	public static void read(File file, Writer writer) throws IOException {
		try (FileReader input = new FileReader(file)) {
			try (BufferedReader reader = new BufferedReader(input)) {
				String line;
				while ((line = reader.readLine()) != null) {
					writer.write(line + NewLine.NEW_LINE);
				}
			}
		}
	}

	public static void zip(File zipFile, File folder) throws IOException {
		Path path = Paths.get(folder.getAbsolutePath());
		try (FileOutputStream outputStream = new FileOutputStream(zipFile)) {
			try (ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream)) {
				Files.walkFileTree(path, new SimpleFileVisitor<Path>() {

					@Override
					public FileVisitResult visitFile(Path file, BasicFileAttributes attributes)
							throws IOException {
						// Entry names are relative to the zipped folder, and only files are
						// visited, so empty directories produce no entry.
						Path targetFile = path.relativize(file);
						zipOutputStream.putNextEntry(new ZipEntry(targetFile.toString()));
						byte[] bytes = Files.readAllBytes(file);
						zipOutputStream.write(bytes, 0, bytes.length);
						zipOutputStream.closeEntry();
						return FileVisitResult.CONTINUE;
					}
				});
			}
		}
	}

	public static void unzip(File zippedFile, File folder) throws IOException {
		ZipInputStreamAction folderWriter = new FolderWriterAction(folder);
		unzip(zippedFile, folderWriter);
	}

	/**
	 * Gives each entry's stream to the action and closes it before moving on. The total returned
	 * is the sum of the action's return values.
	 */
	public static long unzip(File zippedFile, ZipInputStreamAction folderWriter)
			throws IOException, ZipException {
		long size = 0;
		try (ZipSecureFile zipFile = new ZipSecureFile(zippedFile)) {
			Enumeration<? extends ZipArchiveEntry> zipEntries = zipFile.getEntries();
			while (zipEntries.hasMoreElements()) {
				ZipArchiveEntry zipEntry = zipEntries.nextElement();
				try (InputStream zipInputStream = zipFile.getInputStream(zipEntry)) {
					size += folderWriter.execute(zipInputStream, zipEntry);
				}
			}
		}
		return size;
	}

	/**
	 * Walks up from the file's parent until it meets folder. File.equals compares path strings, so
	 * both arguments should be in the same form, for example both absolute.
	 */
	public static boolean isChildren(File folder, File file) {
		File parent = file.getParentFile();
		while (parent != null && !parent.equals(folder)) {
			parent = parent.getParentFile();
		}
		return parent != null;
	}

	/**
	 * Normalizing first removes . and .. segments. For folder /data/ and file /data/a/b.txt the
	 * result is a/b.txt, while a file outside the folder comes back as its full absolute URI.
	 */
	public static URI getRelativeURI(File folder, File file) {
		URI folderURI = folder.toURI().normalize();
		URI fileURI = file.toURI().normalize();
		return folderURI.relativize(fileURI);
	}

	public static File getFileFromUri(File folder, URI file) {
		URI folderURI = folder.toURI().normalize();
		URI fileUri = folderURI.resolve(file);
		return new File(fileUri);
	}

	/**
	 * Deletes everything inside folder but keeps the folder itself. Because of short-circuiting,
	 * once a deletion fails no later entries are removed and false is returned; a missing folder
	 * returns true.
	 */
	public static boolean clean(File folder) {
		boolean ok = true;
		if (folder.exists()) {
			File[] files = folder.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						ok = ok && clean(file);
					}
					ok = ok && file.delete();
				}
			}
		}
		return ok;
	}

	/**
	 * Both arguments must be existing directories. Files are copied directly, and each
	 * subdirectory is recreated under destination and filled recursively, with one log line per
	 * folder.
	 */
	public static void folderCopy(File source, File destination) throws NotDirectoryException,
			IOException {
		Logger logger = Logger.getLogger(FileSystemTools.class.getName());
		logger.info("copying " + source.getAbsolutePath() //$NON-NLS-1$
				+ " to " + destination.getAbsolutePath()); //$NON-NLS-1$
		if (!source.isDirectory()) {
			throw new NotDirectoryException("invalid.file", source); //$NON-NLS-1$
		}
		if (!destination.isDirectory()) {
			throw new NotDirectoryException("invalid.file", //$NON-NLS-1$
					destination);
		}
		File[] files = source.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					folderToFolderCopy(file, destination);
				} else {
					copy(file, destination);
				}
			}
		}
	}

	private static void folderToFolderCopy(File source, File destination)
			throws NotDirectoryException, IOException {
		File output = new File(destination, source.getName());
		// An existing directory is reused; if mkdir leaves no directory, the recursive call's
		// check raises NotDirectoryException.
		output.mkdir();
		folderCopy(source, output);
	}

	public static FilenameFilter getNullFileFilter() {
		return new PatternFileFilter(".*", "tutti i file"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
