package org.lanbenex.pelvadex.scriptorium;

import java.awt.Image;
import java.awt.im.spi.InputMethod;
import java.awt.im.spi.InputMethodDescriptor;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.gui.IDE;

/**
 * Describes the Greek input method to the input method framework, which finds it through
 * META-INF/services on the system class path.
 */
public class GreekInputMethodDescriptor implements InputMethodDescriptor {

	public Locale[] getAvailableLocales() {
		return new Locale[] { IDE.GREEK_LOCALE };
	}

	public boolean hasDynamicLocaleList() {
		return false;
	}

	public String getInputMethodDisplayName(Locale inputLocale, Locale displayLanguage) {
		return "Greek";
	}

	public Image getInputMethodIcon(Locale inputLocale) {
		return null;
	}

	public InputMethod createInputMethod() throws Exception {
		return new GreekInputMethod();
	}
}
