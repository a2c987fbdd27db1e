/*
 * Panel with one radio button per projection value, laid out left to right in a single row. The
 * buttons share a ButtonGroup, and each one carries a listener that reports its projection to the
 * given setter. No button starts selected, so the setter is only called once the user clicks one.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;
import org.lanbenex.pelvadex.ui.UITools;

public class ProjectionsArea extends JPanel {
	private static final long serialVersionUID = 1L;public ProjectionsArea(ProjectionSetter projectionSetter) {
		super();
		LineBorder border=new LineBorder(Color.BLACK);
		TitledBorder tBorder=new TitledBorder(border,"default projection");
		setBorder(tBorder);
		setLayout(new GridBagLayout());
		int i=0;
		ButtonGroup group=new ButtonGroup();
		// Enum order sets the column order: the first value goes in column 0, the next in column
		// 1, and so on.
		for(DraftProjection projection:DraftProjection.values()) {
			JRadioButton button=new JRadioButton(projection.toString());
			button.addActionListener(new ProjectionListener(projectionSetter,projection));
			UITools.addComponent(this, button, i, 0, 1, 1, 1, 1,
					0, 
					2);
			// Grouping makes the choices exclusive, so only one projection shows as chosen at a
			// time.
			group.add(button);
			i++;
		}		
	}
}
