/*
 * Properties read from XML in two layers: a required defaults resource from the class path, then
 * an optional user file whose entries replace defaults that have the same key. The shorter load
 * overloads delegate to the four-argument version, supplying this class's loader and the current
 * working directory. Every typed getter goes through getString, so a missing key raises a
 * RuntimeException before any parsing.
 */
package org.lanbenex.pelvadex.tools;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class Preferences extends Properties{

	private static final long serialVersionUID = 1L;
	
	private String loadImpossibleString;
	private String doesntExistString;

	public Preferences(){
		this.initLocale();
	}
	
	private void initLocale(){
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(Preferences.class.getName());
		loadImpossibleString = catalog.translate("loadImpossible");
		doesntExistString = catalog.translate("doesntExist");
	}
	
	public void load(String defaultsFileName, String preferencesFileName) throws IOException {
		ClassLoader classLoader = getClass().getClassLoader();
		load(defaultsFileName, preferencesFileName, classLoader);
	}

	public void load(String defaultsFileName, String preferencesFileName, ClassLoader classLoader) 
			throws IOException {
		File preferencesFolder = new File(".");
		load(defaultsFileName, preferencesFileName, preferencesFolder, classLoader);
	}

	public void load(String defaultsFileName, String preferencesFileName,
			 File preferencesFolder, ClassLoader classLoader) throws IOException{
		URL defaultsUrl = classLoader.getResource(defaultsFileName);
		// Missing defaults are an error, whereas an absent user preferences file is simply
		// skipped.
		if (defaultsUrl == null){
			throw new IOException(loadImpossibleString + ": " + defaultsFileName);
		}
		this.load(defaultsUrl);
		if (preferencesFileName != null){
			File preferencesFile = new File(preferencesFolder, preferencesFileName);
			if (preferencesFile.exists()){
				this.load(preferencesFile);
			}
		}
	}
	
	public void load(URL defaultsUrl) throws IOException{
		InputStream defaultsInputStream = defaultsUrl.openStream();
		this.loadFromXML(defaultsInputStream);
	}
	
	public void load(File file) throws IOException{
		InputStream defaultsInputStream = new FileInputStream(file);
		this.loadFromXML(defaultsInputStream);
	}
	
	public String getString(String name){
		String value = this.getProperty(name);
		if (value == null){
			throw new RuntimeException(doesntExistString + " " + name);
		}
		return value;
	}

	/**
	 * Any text other than "true", ignoring case, gives false rather than an error.
	 */
	public boolean getBoolean(String name){
		String valueString = this.getString(name);
		boolean value = Boolean.parseBoolean(valueString);
		return value;
	}
	
	public int getInteger(String name){
		String valueString = this.getString(name);
		int value = Integer.parseInt(valueString);
		return value;
	}
	
	public double getDouble(String name){
		String valueString = this.getString(name);
		double value = Double.parseDouble(valueString);
		return value;
	}
	
	/**
	 * Unlike getInteger and getDouble, text that cannot be parsed gives 0, although a missing key
	 * still throws.
	 */
	public float getFloat(String name){
		float value = 0;
		String valueString = this.getString(name);
		try{
			value = Float.parseFloat(valueString);
		}catch (Exception exc){
			value = 0;
		}
		return value;
	}
	
	public Color getColor(String name){
		String colorString = this.getString(name);
		// Expects "red:green:blue", e.g. "255:128:0". With limit 3, "1:2:3:4" leaves "3:4" as
		// blue, which fails to parse, and Color rejects components outside 0 to 255.
		String[] colorComponents = colorString.split(":", 3);
		int red = Integer.parseInt(colorComponents[0]);
		int green = Integer.parseInt(colorComponents[1]);
		int blue = Integer.parseInt(colorComponents[2]);
		Color color = new Color(red, green, blue);
		return color;
	}
	
	public <E extends Enum<E>> E getEnum(Class<E> enumClass, String name){
		String value = getString(name);
		// Upper-casing lets "north" match a constant NORTH; when no constant matches,
		// IllegalArgumentException is thrown.
		return Enum.valueOf(enumClass, value.toUpperCase());
	}
	
	public File getFile(String name){
		String value = this.getString(name);
		// A relative path resolves against the working directory.
		return new File(value);
	}

}
