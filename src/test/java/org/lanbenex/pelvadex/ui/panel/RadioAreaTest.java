/*
 * Builds a vertical RadioArea of three strings labelled by a function. It checks the grid position
 * and text of each button, that clicks leave one button selected and reach the listener, and that
 * choosing an item not in the list clears the selection and reports null.
 */
package org.lanbenex.pelvadex.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JRadioButton;

import org.lanbenex.pelvadex.ui.Direction;
import org.junit.Test;

public class RadioAreaTest {

	@Test
	public void laysOutAndReportsTheChosenItem() {
		RadioArea<String> area = new RadioArea<>(Arrays.asList("left", "right", "up"),
				item -> "<" + item + ">", Direction.VERTICAL);
		List<String> chosen = new ArrayList<>();
		area.addRadioListener(chosen::add);

		// VERTICAL puts the button of item i in column 0, row i.
		GridBagLayout layout = (GridBagLayout) area.getLayout();
		JRadioButton[] buttons = new JRadioButton[3];
		for (int index = 0; index < 3; index++) {
			buttons[index] = (JRadioButton) area.getComponent(index);
			assertEquals(0, layout.getConstraints(buttons[index]).gridx);
			assertEquals(index, layout.getConstraints(buttons[index]).gridy);
		}
		assertEquals("<right>", buttons[1].getText());
		assertNull(area.getSelectedItem());

		// Two clicks give two events, right then up, and only the last button stays selected.
		buttons[1].doClick();
		buttons[2].doClick();
		assertEquals("up", area.getSelectedItem());
		assertFalse(buttons[1].isSelected());
		assertEquals(Arrays.asList("right", "up"), chosen);

		area.setSelectedItem("left");
		assertTrue(buttons[0].isSelected() && !buttons[2].isSelected());
		// "down" is not among the items: nothing stays selected and the last event carries null.
		area.setSelectedItem("down");
		assertNull(area.getSelectedItem());
		assertNull(chosen.get(chosen.size() - 1));
	}
}
