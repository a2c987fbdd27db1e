/*
 * Background thread that polls a directory at a fixed interval, hands each file's content to every
 * registered observer, then deletes the file. The constructor loads the localized log messages
 * before creating the directory, because directory creation logs with them. The observer list is
 * read from the polling thread, so observers are added before start.
 */
package org.lanbenex.pelvadex.tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DirectoryListener extends Thread{
	
	private List<Observer> observers;
	private File directory;
	/**
	 * Pause in milliseconds before each poll, passed to Thread.sleep.
	 */
	private long sleep;
	
	private String createdString;
	private String not_createdString;
	private String startingString;

	public DirectoryListener(String path, long sleep){
		this.initLocale();
		observers = new ArrayList<Observer>();
		this.createDirectory(path);
		this.sleep = sleep;
	}
	
	private void initLocale(){
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(getClass().getName());
		createdString = catalog.translate("created");
		not_createdString = catalog.translate("not_created");
		startingString = catalog.translate("starting");
	}
	
	public void createDirectory(String path){
		Logger logger = Logger.getLogger(getClass());
		directory = new File(path);
		if (!directory.exists()){
			if (directory.mkdirs()){
				logger.info(createdString + path);
			}else{
				logger.error(not_createdString + path);
			}
		}
	}
	
	public void addObserver(Observer observer){
		observers.add(observer);
	}
	
	public synchronized void start(){
		Logger logger = Logger.getLogger(getClass());
		logger.info(startingString + directory.getName());
		super.start();
	}
	
	public void run(){
		try {
			// Loops until the thread is interrupted; the interrupt ends the loop and is only
			// logged.
			while (true){
				sleep(sleep);
				this.getFilesContent();
			}
		} catch (InterruptedException exc){
			Logger logger = Logger.getLogger(getClass());
			logger.error(exc.getMessage());
		}	
	}
	
	private void getFilesContent(){
    	Logger logger = Logger.getLogger(getClass());
		File[] files = directory.listFiles();
		// listFiles returns null when the path is missing, is not a directory or cannot be read;
		// that poll is skipped and the next cycle tries again.
		if (files == null){
			logger.error(not_createdString + directory.getPath());
			return;
		}
		for (File file : files){
			logger.info(file);
			try {
				FileInputStream fileInputStream = new FileInputStream(file);
				try {
					notifyObserver(fileInputStream);
				} finally {
					fileInputStream.close();
				}
				// Reached only after every observer has returned, so a file whose notification
				// throws IOException is kept and processed again on the next poll.
				file.delete();
			} catch (FileNotFoundException exc) {
				logger.error(exc.getMessage());
			} catch (IOException exc) {
				logger.error(exc.getMessage());
			}
		}
	}

	private void notifyObserver(InputStream inputStream) throws IOException{
    	Logger logger = Logger.getLogger(getClass());
		logger.info("notify observers");
		// The whole file is buffered first, so any number of observers can read it, and a large
		// file is held in memory in full.
		byte[] content = inputStream.readAllBytes();
		for (Observer observer : observers){
			// Every observer receives a stream of its own over the whole content.
			observer.notify(new ByteArrayInputStream(content));
		}
	}
	
}
