/*
 * Converts typed Latin letters to Greek through two parallel strings: a letter's position in the
 * Latin string picks the Greek letter at the same position. The only state is the input context,
 * which must be set before events arrive and is used to commit each converted letter at once;
 * composition is not supported.
 */
package org.lanbenex.pelvadex.scriptorium;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.im.spi.InputMethod;
import java.awt.im.spi.InputMethodContext;
import java.text.AttributedString;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.gui.IDE;

/**
 * Commits each typed Latin letter as the Greek letter of its Beta Code transliteration (capitals
 * to capitals); any other key passes through unchanged.
 */
public class GreekInputMethod implements InputMethod {

	/**
	 * Both strings must keep the same length and order, e.g. "q" at index 7 gives "θ".
	 */
	private final static String LATIN = "abgdezhqiklmncoprstufxyw";
	private final static String GREEK = "αβγδεζηθικλμνξοπρστυφχψω";

	private InputMethodContext context;

	public void setInputMethodContext(InputMethodContext context) {
		this.context = context;
	}

	// Any other locale is refused, so the input context moves to another input method.
	public boolean setLocale(Locale locale) {
		return IDE.GREEK_LOCALE.equals(locale);
	}

	public Locale getLocale() {
		return IDE.GREEK_LOCALE;
	}

	public void setCharacterSubsets(Character.Subset[] subsets) {
	}

	public void setCompositionEnabled(boolean enable) {
		throw new UnsupportedOperationException();
	}

	public boolean isCompositionEnabled() {
		throw new UnsupportedOperationException();
	}

	public void reconvert() {
		throw new UnsupportedOperationException();
	}

	public void dispatchEvent(AWTEvent event) {
		// Key presses and releases are left alone; only typed characters are converted.
		if (event.getID() != KeyEvent.KEY_TYPED)
			return;
		KeyEvent key = (KeyEvent) event;
		char typed = key.getKeyChar();
		int index = LATIN.indexOf(Character.toLowerCase(typed));
		if (index < 0)
			return;
		char letter = GREEK.charAt(index);
		// The case follows the typed key, e.g. "W" gives "Ω".
		if (Character.isUpperCase(typed))
			letter = Character.toUpperCase(letter);
		// A committed count of 1 sends the letter as final text, not as text still under
		// composition.
		context.dispatchInputMethodEvent(InputMethodEvent.INPUT_METHOD_TEXT_CHANGED,
				new AttributedString(String.valueOf(letter)).getIterator(), 1, null, null);
		// Consuming the key keeps the Latin letter from being inserted as well.
		key.consume();
	}

	public void notifyClientWindowChange(Rectangle bounds) {
	}

	public void activate() {
	}

	public void deactivate(boolean isTemporary) {
	}

	public void hideWindows() {
	}

	public void removeNotify() {
	}

	public void endComposition() {
	}

	public void dispose() {
	}

	public Object getControlObject() {
		return null;
	}
}
