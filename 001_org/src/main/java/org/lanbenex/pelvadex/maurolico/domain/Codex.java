/*
 * Pairs a witness name with two maps, one from page to image and one from image to page. Callers
 * can look up either side or step to a neighbouring image. Lookups throw ImageNotFound or
 * PageNotFoundException when the key is missing. Stepping returns an empty string for an unknown
 * image or past either end. Stepping follows the key order of the image-to-page map, which is
 * insertion order for the LinkedHashMaps the constructor creates.
 */
package org.lanbenex.pelvadex.maurolico.domain;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.lanbenex.pelvadex.maurolico.domain.exceptions.ImageNotFound;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.PageNotFoundException;

public class Codex {
	private String witness;
	/**
	 * Keyed by page and read by getImage.
	 */
	private Map<String,String> toImage;
	/**
	 * Keyed by image; its key order defines what getNextImage and getPreviousImage treat as next
	 * and previous.
	 */
	private Map<String,String> toPage;
	
	public Codex(){
		witness = "";
		toImage = new LinkedHashMap<String, String>();
		toPage = new LinkedHashMap<String, String>();
	}

	public String getWitness() {
		return witness;
	}

	public void setWitness(String witness) {
		this.witness = witness;
	}

	public Map<String, String> getToImage() {
		return toImage;
	}

	public void setToImage(Map<String, String> map) {
		this.toImage = map;
	}
	
	public Map<String,String> getToPage(){
		return this.toPage;
	}
	
	public void setToPage(Map<String,String> toPage){
		this.toPage = toPage;
	}
	
	public String getImage(String page) throws ImageNotFound{
		if(!toImage.containsKey(page)){
			throw new ImageNotFound(page);
		}
		return toImage.get(page);
	}

	public String getPage(String image) throws PageNotFoundException {
		if(!toPage.containsKey(image)){
			throw new PageNotFoundException(image);
		}
		return toPage.get(image);
	}
	
	public String getNextImage(String image){
		String result = "";
		Set<String> keys = toPage.keySet();
		if(keys.contains(image)){
			Iterator<String> i = keys.iterator();
			// The empty loop body only advances the iterator until it has consumed the given
			// image, so the following next() yields the key right after it.
			while(i.hasNext() && !i.next().equals(image)){
				
			}
			try{
				result = i.next();
			}catch (NoSuchElementException e) {
				result="";
			}
		}
		return result;
	}
	
	public String getPreviousImage(String image){
		String result = "";
		Set<String> keys = toPage.keySet();
		if(keys.contains(image)){
			Iterator<String> i = keys.iterator();
			boolean found = false;
			while(i.hasNext() && !found){
				String tmp = i.next();
				if(!tmp.equals(image)){
					// Keeps the last key seen before the given image; if the image is the first
					// key, result stays empty.
					result = tmp;
				}else{
					found = true;
				}
			}
		}
		return result;
	}
}
