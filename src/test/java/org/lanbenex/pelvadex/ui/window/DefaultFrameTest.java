/*
 * Puts a NamePanel into a DefaultFrame on the event thread and presses Enter in its field twice.
 * The first time the field is empty, okAction refuses and the frame stays visible. The second time
 * the name lands in the list given to setup and the frame hides. Counting okAction calls shows
 * that one Enter, pressed and released, confirms once.
 */
package org.lanbenex.pelvadex.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.UITools;
import org.junit.Test;

public class DefaultFrameTest {

	@Test
	public void enterInAFieldConfirmsThePanelOnce() throws Exception {
		NamePanel panel = new NamePanel();
		List<String> names = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			DefaultFrame<NamePanel, List<String>> frame = new DefaultFrame<>(panel);
			assertEquals("Name", frame.getTitle());
			// The list given to the frame's setup is the one okAction fills, as the last
			// assertions show.
			frame.setup(names);

			enter(panel.field);
			assertEquals(1, panel.okCalls);
			assertTrue(frame.isVisible());

			panel.field.setText("Euclides");
			enter(panel.field);
			assertEquals(2, panel.okCalls);
			assertEquals(List.of("Euclides"), names);
			assertFalse(frame.isVisible());
			frame.dispose();
		});
	}

	private static void enter(JTextField field) {
		// Press and release are both dispatched, so a frame that confirmed on each of them would
		// show two okCalls per Enter.
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
			field.dispatchEvent(new KeyEvent(field, id, System.currentTimeMillis(), 0,
					KeyEvent.VK_ENTER, '\n'));
		}
	}

	/**
	 * Refuses an empty name; its window strings are in NamePanel.properties among the test
	 * resources.
	 */
	static class NamePanel extends DefaultPanel<List<String>> {

		private static final long serialVersionUID = 1L;
		/**
		 * Field initializers run before the constructor body, so add(field) finds the field built.
		 */
		private JTextField field = UITools.setupTextField(this, 12f, Color.WHITE);
		private List<String> names;
		/**
		 * Counts every okAction call, refused or not.
		 */
		private int okCalls;

		NamePanel() {
			add(field);
		}

		@Override
		public void setup(List<String> names) {
			this.names = names;
		}

		@Override
		public boolean okAction() {
			okCalls++;
			// An empty text refuses confirmation and adds nothing to the list.
			if (field.getText().isEmpty()) {
				return false;
			}
			names.add(field.getText());
			return true;
		}
	}
}
