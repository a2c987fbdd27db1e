/*
 * Two-level cache of serializable values. Each put stores the value in a bounded in-memory
 * Hashtable and also serializes it to a file in the given directory. On a memory miss, get falls
 * back to reading that file. The dates TreeMap holds one timestamp per in-memory key, so its first
 * entry is the oldest put and is the one evicted. Failures are reported to the user through Swing
 * message dialogs instead of being thrown.
 */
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
import java.util.Hashtable;
import java.util.TreeMap;

import javax.swing.JOptionPane;

public class Cache <KEY, DATA extends Serializable> {
	
	private static final String NOT_A_DIRECTORY = "non è una directory";
	private static final String SAVE_IMPOSSIBLE = "Impossibile salvare il file";
	private static final String LOAD_IMPOSSIBLE = "Impossibile caricare il file";

	/**
	 * Keys whose values are held in memory, kept in step with dates so that each key has a single
	 * timestamp.
	 */
	private Hashtable<KEY, DATA> memoryCache;
	private TreeMap<Long, KEY> dates;
	private int maxSize;
	private File directory;
	
	/**
	 * Creates the directory if it is missing; if the path exists but is not a directory, only a
	 * dialog is shown and construction continues.
	 */
	public Cache(File directory, int maxSize){
		this.directory = directory;
		if (!this.directory.exists())
			this.directory.mkdirs();
		if (!this.directory.isDirectory()){
			JOptionPane.showMessageDialog(null, this.directory.getName() + " " + Cache.NOT_A_DIRECTORY);
		}
		this.maxSize = maxSize;
		memoryCache = new Hashtable<KEY, DATA>();
		dates = new TreeMap<Long, KEY>();
	}

	/**
	 * Memory is updated before the disk write, so the value can still be read from memory when the
	 * save fails.
	 */
	public synchronized void put(KEY key, DATA data){
		this.memoryPut(key, data);
		this.save(key, data); 
	}
	
	/**
	 * A value read from disk is returned without being added to memory, so repeated misses read
	 * the file each time; the result is null when neither memory nor disk holds the key.
	 */
	public DATA get(KEY key){
		DATA data = memoryCache.get(key);
		if (data == null){
			data = this.load(key);
		}
		return data;
	}
	
	public void memoryPut(KEY key, DATA data){
		// Drop the previous timestamp of a key that is already cached
		if (memoryCache.remove(key) != null)
			dates.values().remove(key);
		// If memoryCache is full remove oldest
		while (memoryCache.size() >= maxSize && !dates.isEmpty()){
			// Example with maxSize 2 holding A at 1000 and B at 1001: putting C removes A, which
			// has the smallest timestamp.
			Long removeDate = dates.firstKey();
			KEY removeKey = dates.get(removeDate);
			memoryCache.remove(removeKey);
			dates.remove(removeDate);
		}
		memoryCache.put(key, data);
		// Look for an available date 
		Long date = new Long(new Date().getTime());
		// TreeMap keys must be unique, so two puts in the same millisecond 1000 get 1000 and 1001.
		while (dates.get(date) != null)
			date = new Long(date.longValue() + 1);
		dates.put(date, key);
	}

	
	private void save(KEY key, DATA data){
		if (directory != null){
			try {
				File saveFile = this.getFile(key);
				FileOutputStream fos = new FileOutputStream(saveFile);   //  Save to file
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(data);
					oos.close();
					fos.close();
				} catch (IOException exception){
					// The partial file is deleted so a later load cannot read a truncated object;
					// the rethrow reaches the outer handler, which shows the dialog.
					fos.close();
					saveFile.delete();
					throw exception;
				}
			} catch (IOException exception){
				this.showMessage(key, exception, Cache.SAVE_IMPOSSIBLE);
			}
		}
	}
		
	private void showMessage(KEY key, Exception cause, String message){
		JOptionPane.showMessageDialog(null, message + " " + key + "(" + cause.getMessage() + ")");
	}
	
	private File getFile(KEY key) throws UnsupportedEncodingException{
		// URL-encoding maps the key to a single file name inside the directory, e.g. key "a/b c"
		// becomes "a%2Fb+c".
		return new File(directory, URLEncoder.encode(key.toString(), "utf-8"));
	}
	
	@SuppressWarnings("unchecked")
	private DATA load(final KEY key){
		// Stays null when no file exists, and also when reading fails, in which case a dialog is
		// shown first.
		DATA data = null;
		try {
			File saveFile = this.getFile(key);
			if (saveFile.exists()){
				FileInputStream fis = new FileInputStream(saveFile);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					data = (DATA) ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}
			}
		} catch (Exception exception){
			this.showMessage(key, exception, Cache.LOAD_IMPOSSIBLE);
		}
		return data;
	}
	

}
