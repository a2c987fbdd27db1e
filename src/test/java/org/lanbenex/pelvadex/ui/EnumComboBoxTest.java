/*
 * Checks that EnumComboBox offers each of the three SortOrder constants, with ASCENDING first.
 * Each cell is drawn by the given renderer, whose text for DESCENDING comes from a properties
 * file.
 */
package org.lanbenex.pelvadex.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SortOrder;

import org.junit.Test;

public class EnumComboBoxTest {

	@Test
	public void showsTranslatedValues() {
		EnumComboBox<SortOrder> combo = new EnumComboBox<>(SortOrder.class, new SortOrderRenderer());
		assertEquals(3, combo.getItemCount());
		assertEquals(SortOrder.ASCENDING, combo.getItemAt(0));
		JList<SortOrder> list = new JList<>();
		// An empty JList is enough to ask the combo's renderer for the cell of DESCENDING at index
		// 1.
		JLabel cell = (JLabel) combo.getRenderer().getListCellRendererComponent(list,
				SortOrder.DESCENDING, 1, false, false);
		assertEquals("from the largest", cell.getText());
	}
}

/**
 * Reads its messages from SortOrderRenderer.properties among the test resources.
 */
class SortOrderRenderer extends SerializableEnumRenderer<SortOrder> {

	private static final long serialVersionUID = 1L;

	SortOrderRenderer() {
		super(SortOrder.class);
	}
}
