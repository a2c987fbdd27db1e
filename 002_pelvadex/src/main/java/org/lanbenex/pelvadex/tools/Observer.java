package org.lanbenex.pelvadex.tools;

import java.io.InputStream;

/**
 * Observer of the files found by a DirectoryListener.
 */
public interface Observer {

    /**
     * Notify the content of a file.
     *
     * @param inputStream
     *            the content of the file
     */
    void notify(InputStream inputStream);
}
