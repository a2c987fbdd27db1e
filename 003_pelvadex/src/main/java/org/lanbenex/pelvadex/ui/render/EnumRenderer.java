/*
 * Maps each constant of an enum class to a localized label taken from a message catalog named
 * after the renderer's runtime class.
 */
package org.lanbenex.pelvadex.ui.render;

import java.util.HashMap;
import java.util.MissingResourceException;

import org.lanbenex.pelvadex.tools.MessageCatalog;

public class EnumRenderer<E extends Enum<E>> implements Renderer<E>{

	Class<E> enumClass;
	private HashMap<E, String> messageMap;

	public EnumRenderer(Class<E> enumClass){
		this.enumClass = enumClass;
		this.initLocale();
	}
	
	private void initLocale(){
		messageMap = new HashMap<E, String>();
		Class<?> rendererClass = this.getClass();
		ClassLoader classLoader = rendererClass.getClassLoader();
		MessageCatalog catalog = new MessageCatalog(classLoader);
		try {
			catalog.loadCatalog(rendererClass.getName());
			for (E value : enumClass.getEnumConstants()){
				String message = catalog.translate(value.toString());
				messageMap.put(value, message);
			}
		} catch (MissingResourceException exc){
			exc.printStackTrace(System.err);
		}
	}
	
	public String getMessage(E value){
		return messageMap.get(value);
	}
	
}
