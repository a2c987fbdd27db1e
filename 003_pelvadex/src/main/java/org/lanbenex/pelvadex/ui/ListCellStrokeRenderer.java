package org.lanbenex.pelvadex.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Shows each stroke of a list or combo box as a sample line drawn with it.
 */
public class ListCellStrokeRenderer extends JPanel implements ListCellRenderer<Stroke> {

	private static final long serialVersionUID = 1L;
	private Stroke stroke;

	public ListCellStrokeRenderer() {
		setPreferredSize(new Dimension(80, 16));
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Stroke> list, Stroke value,
			int index, boolean isSelected, boolean cellHasFocus) {
		stroke = value;
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return this;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		// A combo box with no selection renders null: the cell stays empty.
		if (stroke != null) {
			Graphics2D graphics2D = (Graphics2D) graphics.create();
			graphics2D.setColor(getForeground());
			graphics2D.setStroke(stroke);
			int y = getHeight() / 2;
			graphics2D.drawLine(4, y, getWidth() - 4, y);
			graphics2D.dispose();
		}
	}
}
