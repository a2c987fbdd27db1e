/*
 * Joins a WordsArea and a SelectionModelAdaptor over a WordsHandler whose list is the test's data.
 * Button clicks and adaptor calls can then be checked against both data and the area's JList.
 * setUp builds the adaptor with the area before handing it to area.setup, and records every
 * selection event in notified. The tests count those events to tell the calls that notify
 * listeners from the silent ones.
 */
package org.lanbenex.pelvadex.ui.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import org.lanbenex.pelvadex.ui.ElementsHandler;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.junit.Before;
import org.junit.Test;

/**
 * A list area is the selector of a selection model adaptor over a handler, as the drawing areas
 * join them.
 */
public class ListAreaTest {

	/**
	 * The handler's backing list: changes made through the area must land here.
	 */
	private List<String> data;
	private WordsArea area;
	private SelectionModelAdaptor<String> model;
	/**
	 * Each event the adaptor sends to its selection listeners, in order.
	 */
	private List<GenericSelectionModel<?>> notified;

	@Before
	public void setUp() {
		data = new ArrayList<>(Arrays.asList("a", "b", "c"));
		area = new WordsArea();
		model = new SelectionModelAdaptor<String>(new WordsHandler(), area) {
			private static final long serialVersionUID = 1L;
		};
		// The area gets the adaptor only after the adaptor was built around the area, so each
		// holds the other.
		area.setup(model);
		notified = new ArrayList<>();
		model.addSelectionListener(notified::add);
	}

	@Test
	public void addsEditsAndRemovesThroughItsModel() {
		// Add appends "new" through the area's model, and the handler's append puts it into data.
		// Nothing is selected yet, so Edit stays disabled.
		button("Add").doClick();
		assertEquals(Arrays.asList("a", "b", "c", "new"), data);
		assertEquals(4, list().getModel().getSize());
		assertFalse(button("Edit").isEnabled());

		// Selecting index 1 sends one event and enables both Edit and Remove.
		area.setSelectedIndex(1, true);
		assertEquals("b", model.getSelectedElement());
		assertEquals(1, notified.size());
		assertTrue(button("Edit").isEnabled() && button("Remove").isEnabled());

		// Edit upper-cases the selected "b", and the new value shows in data, the JList model and
		// the area's item 1 alike.
		button("Edit").doClick();
		assertEquals("B", data.get(1));
		assertEquals("B", list().getModel().getElementAt(1));
		assertEquals("B", area.getItem(1));

		// Remove deletes the still selected index 1, "B", leaving a, c, new.
		button("Remove").doClick();
		assertEquals(Arrays.asList("a", "c", "new"), data);
		assertEquals(3, list().getModel().getSize());
	}

	@Test
	public void adaptorSelectsAndUnselects() {
		model.setSelectedItem("c");
		assertEquals(2, list().getSelectedIndex());
		assertEquals(1, notified.size());
		// With false, neither this add nor the following remove sends an event, while
		// setSelectedItem and unselectAll each send one.
		model.addSelectedItem("a", false);
		assertEquals(Arrays.asList("a", "c"), model.getSelectedElements());
		model.removeSelectedItem("c", false);
		// Taking c out of the selection a, c leaves only index 0 selected in the JList.
		assertArrayEquals(new int[] { 0 }, list().getSelectedIndices());
		assertEquals(1, notified.size());

		// With nothing selected, Remove is disabled and getSelectedElement gives null.
		model.unselectAll();
		assertEquals(-1, list().getSelectedIndex());
		assertNull(model.getSelectedElement());
		assertFalse(button("Remove").isEnabled());
		assertEquals(2, notified.size());
	}

	private JList<?> list() {
		return (JList<?>) find(area, JList.class, null);
	}

	private JButton button(String label) {
		return (JButton) find(area, JButton.class, label);
	}

	/**
	 * Depth-first search from the given component, where the first match in child order wins. A
	 * non-null label casts the match to JButton, so a label may only be given for JButton
	 * searches.
	 */
	private static Component find(Component component, Class<?> type, String label) {
		if (type.isInstance(component)
				&& (label == null || label.equals(((JButton) component).getText()))) {
			return component;
		}
		if (component instanceof java.awt.Container) {
			for (Component child : ((java.awt.Container) component).getComponents()) {
				Component found = find(child, type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Its actions call getModel(), whose changes the tests expect to reach data, the JList and
	 * getItem alike.
	 */
	private class WordsArea extends ListArea<String> {

		private static final long serialVersionUID = 1L;

		@Override
		public void addAction() {
			getModel().append("new");
		}

		@Override
		public void editAction(int selectedIndex, String selectedValue) {
			getModel().set(selectedIndex, selectedValue.toUpperCase());
		}

		@Override
		public void remAction(int selectedIndex, String selectedValue) {
			getModel().removeElementAt(selectedIndex);
		}
	}

	/**
	 * Works directly on data, and remove uses only the index, ignoring the item.
	 */
	private class WordsHandler implements ElementsHandler<String> {

		@Override
		public List<String> getElements() {
			return data;
		}

		@Override
		public void append(String item) {
			data.add(item);
		}

		@Override
		public void addAfter(String item, String previous) {
			// indexOf gives -1 for a previous not in the list, so the item then goes to index 0.
			data.add(data.indexOf(previous) + 1, item);
		}

		@Override
		public void remove(String item, int index) {
			data.remove(index);
		}

		@Override
		public void set(int index, String item) {
			data.set(index, item);
		}

		@Override
		public void moveDown(int index) {
			// Removes at index and reinserts one place later. index must be below size - 1: with 3
			// elements, index 2 would add at 3 into a list of 2 and throw.
			data.add(index + 1, data.remove(index));
		}
	}
}
