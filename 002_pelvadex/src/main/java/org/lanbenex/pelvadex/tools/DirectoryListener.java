package org.lanbenex.pelvadex.tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Check a directory to find files and pass them content to observers.
 */
public class DirectoryListener extends Thread {

    // ------------------------------------- private variables

    /** The directory to be checked. */
    private File directory;

    /** The observers to notify when new files are found. */
    private List<Observer> observers;

    /** The sleep time between two checks. */
    private long sleep;

    /** The created string. */
    private String createdString;

    /** The not created string. */
    private String notCreatedString;

    /** The starting string. */
    private String startingString;

    // -------------------------------------------------------- constructor

    /**
     * Construct a listener on a directory with a wait time between two checks.
     *
     * @param path
     *            the path
     * @param sleep
     *            the wait time
     */
    public DirectoryListener(final String path, final long sleep) {
        // Must run before createDirectory, which logs with these translated strings.
        this.initLocale();
        this.observers = new ArrayList<Observer>();
        this.createDirectory(path);
        this.sleep = sleep;
    }

    /**
     * Inits the locale.
     */
    private void initLocale() {
        final MessageCatalog catalog = new MessageCatalog();
        final String className = this.getClass().getName();
        catalog.loadCatalog(className);
        // Each message is looked up in the resource bundle named after this class.
        this.createdString = catalog.translate("created");
        this.notCreatedString = catalog.translate("not_created");
        this.startingString = catalog.translate("starting");
    }

    /**
     * Sets the directory to a different one.
     *
     * @param path
     *            the new directory
     */
    public void createDirectory(final String path) {
        final Logger logger = Logger.getLogger(this.getClass().getName());
        this.directory = new File(path);
        // An existing path is used as it is; only a missing one is created.
        if (!this.directory.exists()) {
            if (this.directory.mkdirs()) {
                logger.info(this.createdString + path);
            } else {
                // Failure is only logged; the listener keeps the path and scans it later.
                logger.log(Level.SEVERE, this.notCreatedString + path);
            }
        }
    }

    // ------------------------------- observers manager

    /**
     * Adds an observer.
     *
     * @param observer
     *            the observer
     */
    public void addObserver(final Observer observer) {
        // Observers are notified in the order they were added.
        this.observers.add(observer);
    }

    /**
     * Starts the listen.
     */
    @Override
    public synchronized void start() {
        final Logger logger = Logger.getLogger(this.getClass().getName());
        logger.info(this.startingString + this.directory.getName());
        super.start();
    }

    /**
     * The life-cycle of the thread.
     */
    @Override
    public void run() {
        try {
            while (true) {
                // Waits before each scan, so the first scan happens one interval after start.
                this.sleep(this.sleep);
                this.getFilesContent();
            }
        } catch (InterruptedException exc) {
            final Logger logger = Logger.getLogger(this.getClass().getName());
            logger.log(Level.SEVERE, exc.getMessage());
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Look for all files inside the directory and then for each of them notify
     * the observers and delete it.
     *
     * @return true if every processed file was deleted
     */
    private boolean getFilesContent() {
        final Logger logger = Logger.getLogger(this.getClass().getName());
        final File[] files = this.directory.listFiles();
        boolean ok = true;
        if (files == null) {
            return ok;
        }
        // Each file is read, passed to all observers and then deleted, so it is handled once.
        for (File file : files) {
            logger.log(Level.INFO, file.toString());
            try {
                final FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    this.notifyObserver(fileInputStream);
                } finally {
                    fileInputStream.close();
                }
                ok = file.delete() && ok;

            } catch (IOException e) {
                logger.log(Level.SEVERE, e.getMessage());
            } catch (RuntimeException e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
            }
        }
        return ok;
    }

    /**
     * Notify an observer with the file input stream to parse it.
     *
     * @param inputStream
     *            the file input stream
     */
    private void notifyObserver(final InputStream inputStream) throws IOException {
        final Logger logger = Logger.getLogger(this.getClass().getName());
        logger.info("notify observers");
        // Each observer reads the whole content from a stream of its own.
        final byte[] content = inputStream.readAllBytes();
        for (Observer observer : this.observers) {
            observer.notify(new ByteArrayInputStream(content));
        }
    }
}
