package org.lanbenex.pelvadex.maurolico.domain;

/**
 * An entry of iconographica.json: the image and thumbnail file names, and their paths once
 * resolved.
 */
public class Icona {
	
	private String image;
	private String thumb;
	private String imagePath;
	private String thumbPath;
	
	public String getImage() {
		return image;
	}
	public String getThumb() {
		return thumb;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

}
