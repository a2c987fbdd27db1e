/*
 * Two icon buttons that move the selected entry of a ListArea up or down within a
 * GenericSelectionModel. Both buttons start disabled. valueChanged must be called whenever the
 * selection changes so each button is enabled only where its move is possible. setup must supply
 * the model before valueChanged runs or a button is pressed, because both use it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;
import org.lanbenex.pelvadex.ui.UITools;

public class UpDownArea extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private static final String UP_ICON_NAME = "up";
	private static final String DOWN_ICON_NAME = "down";

	/**
	 * Supplies the selected index and receives the new selection after a move.
	 */
	private ListArea<?> listArea;
	private GenericSelectionModel<?> items;
	private String upTooltipString;
	private String downTooltipString;
	private JButton upButton;
	private JButton downButton;

	public UpDownArea(ListArea<?> listArea)
	{
		super();

		this.listArea = listArea;

		initLocale();

		EditionManager manager = EditionManager.getInstance();

		// UP BUTTON

		URL upIconUrl = manager.getIconUrl(UP_ICON_NAME);
		upButton = UITools.createButton(upIconUrl, null, upTooltipString, this);
		upButton.setBorder(null);
		// Stays disabled until valueChanged finds a selection that can move.
		upButton.setEnabled(false);

		// DOWN BUTTON

		URL downIconUrl = manager.getIconUrl(DOWN_ICON_NAME);
		downButton = UITools.createButton(downIconUrl, null, downTooltipString, this);
		downButton.setBorder(null);
		downButton.setEnabled(false);

		// LAYOUT

		setLayout(new GridBagLayout());
		UITools.addComponent(this, upButton,    1, 0, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, downButton,  1, 1, 1, 1, 0, 0, 2, 2);
	}

	private void initLocale()
	{
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(UpDownArea.class.getName(), locale);
		upTooltipString = catalog.translate("upTooltip");
		downTooltipString = catalog.translate("downTooltip");
	}

	public void setup(GenericSelectionModel<?> items)
	{
		this.items = items;
	}

	public void valueChanged()
	{
		int index = listArea.getSelectedIndex();
		// With 5 items maxIndex is 4: index 0 enables only down, index 4 enables only up, and -1
		// for no selection disables both.
		int maxIndex = items.getSize() - 1;

		upButton.setEnabled(index > 0);
		downButton.setEnabled(index >= 0 && index < maxIndex);
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		int index = listArea.getSelectedIndex();

		if(source == upButton)
		{
			// moving the previous item down moves the selected one up
			items.moveDown(index - 1);
			listArea.setSelectedIndex(index - 1, true);
		}
		else if(source == downButton)
		{
			// The selection is then moved to index + 1, so it stays on the same item: from index 3
			// the item goes to 4 and index 4 is selected.
			items.moveDown(index);
			listArea.setSelectedIndex(index + 1, true);
		}
	}
}
