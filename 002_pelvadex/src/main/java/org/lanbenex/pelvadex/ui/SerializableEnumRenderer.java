package org.lanbenex.pelvadex.ui;

import java.io.Serializable;
import java.util.HashMap;

import org.lanbenex.pelvadex.ui.render.AbstractEnumRenderer;

/**
 * Enum renderer that a combo box cell renderer can keep: the messages are read once from the
 * catalog named after the concrete subclass.
 */
public abstract class SerializableEnumRenderer<E extends Enum<E>> extends AbstractEnumRenderer<E>
		implements Serializable {

	private static final long serialVersionUID = 1L;
	private HashMap<E, String> messageMap;

	public SerializableEnumRenderer(Class<E> enumClass) {
		messageMap = initMessageMap(enumClass);
	}

	@Override
	public String getMessage(E item) {
		return messageMap.get(item);
	}
}
