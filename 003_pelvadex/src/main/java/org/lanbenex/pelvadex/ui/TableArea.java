/*
 * Panel that shows a JTable inside a scroll pane filling a grid-bag layout; callers attach data
 * through setup and read the selected row back.
 */
package org.lanbenex.pelvadex.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TableArea <T> extends JPanel{

	static final long serialVersionUID = 1;
	private JTable table ;

	public TableArea(){
		table = new JTable();
		JScrollPane scroll_area = new JScrollPane(table);
		setLayout(new GridBagLayout());
		UITools.addComponent(this, scroll_area, 0, 0, 1, 3, 100, 100,
				GridBagConstraints.BOTH, 2);
	}
	
	public void setup(TableModel dataModel){
		table.setModel(dataModel);
	}
	
	public boolean closing() {
		return true;
	}

	/**
	 * Returns -1 when no row is selected, following JTable; the index is a view row, so it differs
	 * from the model row once the table is sorted.
	 */
	public int getSelectedIndex(){
		return table.getSelectedRow();
	}
	
}
