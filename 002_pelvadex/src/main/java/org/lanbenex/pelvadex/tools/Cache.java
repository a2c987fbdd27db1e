package org.lanbenex.pelvadex.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * Double cache: memory and file system.
 *
 * @param <K>
 *            the type of the key
 * @param <D>
 *            the type of the data
 */
public class Cache<K, D extends Serializable> {

        // ---------------------------------------------- constants

        /** The Constant NOT_A_DIRECTORY. */
        private static final String NOT_A_DIRECTORY = "non è una directory";

        /** The Constant SAVE_IMPOSSIBLE. */
        private static final String SAVE_IMPOSSIBLE = "Impossibile salvare il file";

        /** The Constant LOAD_IMPOSSIBLE. */
        private static final String LOAD_IMPOSSIBLE = "Impossibile caricare il file";

        // ----------------------------------- private variables

        /** The memory cache. */
        private Map<K, D> memoryCache;

        /** The dates and keys. */
        private TreeMap<Long, K> dates;

        /** The maximum size. */
        private int maxSize;

        /** The directory. */
        private File directory;

        // ----------------------------------------------- constructor

        /**
         * Instantiates a new cache.
         *
         * @param directoryFile
         *            the directory file
         * @param size
         *            the maximum size for memory cache
         */
        public Cache(final File directoryFile, final int size) {
                // If the directory cannot be created or is not a directory, the user only gets a
                // dialog and construction continues.
                this.directory = directoryFile;
                if (!this.directory.exists()) {
                        this.directory.mkdirs();
                }
                if (!this.directory.isDirectory()) {
                        JOptionPane.showMessageDialog(null, this.directory
                                        .getName()
                                        + " " + Cache.NOT_A_DIRECTORY);
                }

                this.maxSize = size;
                this.memoryCache = new HashMap<K, D>();
                this.dates = new TreeMap<Long, K>();
        }

        /**
         * Put.
         *
         * @param key
         *            the key
         * @param data
         *            the data
         */
        public synchronized void put(final K key, final D data) {
                // Written to memory first and then to disk, so the file survives memory eviction.
                this.memoryPut(key, data);
                this.save(key, data);
        }

        /**
         * Gets the from cache or file system it is missing.
         *
         * @param key
         *            the key
         * @return the data
         */
        public D get(final K key) {
                // Data loaded from disk is not added to the memory cache.
                D data = this.memoryCache.get(key);
                if (data == null) {
                        // Null when neither memory nor disk has the key, or when loading fails.
                        data = this.load(key);
                }
                return data;
        }

        /**
         * Put in memory.
         *
         * @param key
         *            the key
         * @param data
         *            the data
         */
        public void memoryPut(final K key, final D data) {
                // Evicts the entries with the oldest timestamps so a new key fits within maxSize.
                while (!this.memoryCache.containsKey(key) && !this.dates.isEmpty()
                                && this.memoryCache.size() >= this.maxSize) {
                        final Long removeDate = this.dates.firstKey();
                        final K removeKey = this.dates.get(removeDate);
                        this.memoryCache.remove(removeKey);
                        this.dates.remove(removeDate);
                }
                this.memoryCache.put(key, data);

                // find the first free timestamp from now on
                long time = new Date().getTime();
                Long date = time;
                // Timestamps are map keys and must be unique; two puts in millisecond 1000 get
                // 1000 and 1001.
                while (this.dates.get(date) != null) {
                        time = date + 1;
                        date = time;
                }
                // Each call replaces the key's earlier timestamp entry, if any, with a new one.
                this.dates.values().remove(key);
                this.dates.put(date, key);
        }

        /**
         * Save it to the file.
         *
         * @param key
         *            the key
         * @param data
         *            the data
         */
        private void save(final K key, final D data) {
                // On write failure the user sees a dialog and the memory copy is kept.
                if (this.directory != null) {
                        try {
                                final File saveFile = this.getFile(key);
                                try (FileOutputStream fos = new FileOutputStream(saveFile);
                                                ObjectOutputStream oos = new ObjectOutputStream(fos);) {
                                        oos.writeObject(data);
                                }
                        } catch (IOException exception) {
                                this.showMessage(key, exception, Cache.SAVE_IMPOSSIBLE);
                        }
                }
        }

        /**
         * Show message to user.
         *
         * @param key
         *            the key
         * @param exception
         *            the exception
         * @param message
         *            the message
         */
        private void showMessage(final K key, final Exception exception,
                        final String message) {
                JOptionPane.showMessageDialog(null, message
                                + " " + key + "(" + exception.getMessage()
                                + ")");
        }

        /**
         * Gets the file name.
         *
         * @param key
         *            the key
         * @return name of the file
         * @throws UnsupportedEncodingException
         *             the unsupported encoding exception
         */
        private File getFile(final K key) throws UnsupportedEncodingException {
                // The file name is the URL-encoded key text, so "a/b c" becomes "a%2Fb+c" and
                // cannot leave the directory.
                return new File(this.directory, URLEncoder.encode(key
                                .toString(), "utf-8"));
        }

        /**
         * Load it from file to cache.
         *
         * @param key
         *            the key
         * @return the data
         */
        private D load(final K key) {
                D data = null;
                try {
                        final File saveFile = this.getFile(key);
                        // A missing file is a normal miss and returns null without a message.
                        if (saveFile.exists()) {
                                try (FileInputStream fis = new FileInputStream(saveFile);
                                                ObjectInputStream ois = new ObjectInputStream(fis);) {
                                        @SuppressWarnings("unchecked")
                                        final D serialized = (D) ois.readObject();
                                        data = serialized;
                                }
                        }
                } catch (Exception exception) {
                        this.showMessage(key, exception, Cache.LOAD_IMPOSSIBLE);
                }
                return data;
        }
}
