/*
 * Maps each constant of an enum to its trimmed translated label. The labels come from a message
 * catalog named after the concrete renderer class and loaded through that class's loader.
 */
package org.lanbenex.pelvadex.ui.render;

import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lanbenex.pelvadex.tools.MessageCatalog;

public abstract class AbstractEnumRenderer<E extends Enum<E>> implements Renderer<E> {

    protected HashMap<E, String> initMessageMap(Class<E> enumClass) {
        HashMap<E, String> messageMap = new HashMap<>();

        // getClass returns the runtime subclass, so each renderer loads its own catalog.
        Class<?> rendererClass = getClass();

        ClassLoader classLoader = rendererClass.getClassLoader();
        MessageCatalog mc = new MessageCatalog(classLoader);

        try {
            mc.loadCatalog(rendererClass.getName());
            E[] enums = enumClass.getEnumConstants();

            for (E enm : enums) {
                String name = enm.toString();
                // Each constant's toString value is the lookup key.
                String modeMsg = mc.translate(name);
                String key = modeMsg.trim();
                messageMap.put(enm, key);
            }
        } catch (MissingResourceException exc) {
            Logger logger = Logger.getLogger(getClass().getName());
            logger.log(Level.SEVERE, exc.getMessage(), exc);
        }

        return messageMap;
    }

}
