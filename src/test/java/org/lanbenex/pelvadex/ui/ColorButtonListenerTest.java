/*
 * open posts actionPerformed to the event thread and polls the open windows until the chooser
 * shows. Each step on the dialog then runs in invokeAndWait, and the result reaches the test
 * thread through the queue that setColor fills. The color field carries the colour from the first
 * opening to the second.
 */
package org.lanbenex.pelvadex.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The colour button of a style opens the modal alpha colour chooser; the test plays the user.
 */
public class ColorButtonListenerTest {

	/**
	 * Alpha 40 is the value the alpha slider must show when the chooser first opens.
	 */
	private Color color = new Color(10, 20, 30, 40);
	/**
	 * Capacity one: each opening must deliver one colour, and the test takes it before the next
	 * opening, since a second add on a full queue throws.
	 */
	private BlockingQueue<Color> chosen = new ArrayBlockingQueue<>(1);

	@Test
	public void returnsTheChosenColourWithItsAlpha() throws Exception {
		ColorButtonListener buttonListener = new ColorButtonListener(new ColorListener() {
			@Override
			public Color getColor() {
				return color;
			}

			@Override
			public void setColor(Color newColor) {
				color = newColor;
				chosen.add(newColor);
			}
		});

		JDialog dialog = open(buttonListener);
		SwingUtilities.invokeAndWait(() -> {
			JSlider slider = alphaSlider(dialog);
			assertEquals(40, slider.getValue());
			slider.setValue(200);
			// The first JButton among the content pane's direct children is clicked, and the next
			// assertion expects it to confirm the colour.
			child(dialog.getContentPane(), JButton.class).doClick();
		});
		// The expected colour keeps red, green and blue and takes the new alpha of 200.
		assertEquals(new Color(10, 20, 30, 200), chosen.poll(10, TimeUnit.SECONDS));

		// Closing the dialog without OK gives the colour back unchanged.
		JDialog closing = open(buttonListener);
		SwingUtilities.invokeAndWait(() -> {
			alphaSlider(closing).setValue(5);
			closing.dispose();
		});
		// The slider was moved to 5, yet the colour given back is still the one chosen before.
		assertEquals(new Color(10, 20, 30, 200), chosen.poll(10, TimeUnit.SECONDS));
		buttonListener.dispose();
	}

	private static JDialog open(ColorButtonListener buttonListener) throws InterruptedException {
		// invokeLater, because the modal dialog keeps actionPerformed from returning until it
		// closes, which would also block an invokeAndWait on the test thread.
		SwingUtilities.invokeLater(() -> buttonListener.actionPerformed(null));
		// 100 tries 100 ms apart give the chooser about 10 s to show.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof AlphaColorChooser && window.isShowing()) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the colour chooser did not open");
	}

	private static JSlider alphaSlider(JDialog dialog) {
		// The slider is looked up inside the AlphaColorChooserPanel found among the content pane's
		// direct children.
		Container panel = child(dialog.getContentPane(), AlphaColorChooserPanel.class);
		return child(panel, JSlider.class);
	}

	/**
	 * Searches direct children only and returns the first instance of the type, or null when there
	 * is none.
	 */
	private static <C> C child(Container container, Class<C> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
		}
		return null;
	}
}
