/*
 * A search form for the edition text. The constructor loads translated strings first, then builds
 * the text field, the direction radio buttons, the option check boxes and the find button, and
 * lays them out. setup copies the director's Finder settings into the widgets. Pressing Enter in
 * the field or pressing the button runs actionPerformed, which writes the widget states back into
 * that same Finder, searches, and asks the director to highlight any match. The Finder is the
 * shared state, so options changed here persist in it between searches.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.services.Finder;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * GUI to ask what to find.
 * 
 * 
 * @see Finder
 */
public class FindPanel extends
		ScriptoriumPanel<EditionComponent<?>> implements
		ActionListener {

	/** A serial UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * These translated strings are filled by initLocale and read only while the constructor builds
	 * the widgets.
	 */
	private String findLabelString;

	private String findTooltipString;

	private String directionLabelString;

	private String forwardLabelString;

	private String backwardLabelString;

	private String optionsLabelString;

	private String caseSensitiveLabelString;

	private String wrapSearchLabelString;

	private String wholeWordLabelString;

	/**
	 * Holds the search string, and its action listener starts a search when Enter is pressed.
	 */
	private JTextField findText;

	/**
	 * Kept in one ButtonGroup with backward, so choosing one direction clears the other.
	 */
	private JRadioButton forward;

	private JRadioButton backward;

	/**
	 * These option boxes mirror the Finder's flags, read in setup and written back in setupFinder.
	 */
	private JCheckBox caseSensitive;

	private JCheckBox wrapSearch;

	private JCheckBox wholeWord;

	private JButton findButton;

	/**
	 * Constructor: creates the GUI.
	 * 
	 * @param frame
	 *            the frame which contains this panel.
	 */
	public FindPanel(ScriptoriumFrame<?> frame) {

		// Must come first, because the labels and buttons below take their text at construction
		// and would otherwise get null strings.
		initLocale();

		// Labels
		Preferences preferences = Preferences.getInstance();
		JLabel findLabel = new JLabel(findLabelString, SwingConstants.LEFT);
		JLabel directionLabel = new JLabel(directionLabelString,
				SwingConstants.CENTER);
		JLabel optionsLabel = new JLabel(optionsLabelString,
				SwingConstants.CENTER);

		// Text Field
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color fieldColor = preferences
				.getColor("text_fields_editable_bg_color");
		findText = Tools.setupTextField(this, fontSize, fieldColor, frame);
		// A JTextField fires an action event on Enter, so typing Enter searches just like the
		// button does.
		findText.addActionListener(this);

		// Direction (buttons and panel)
		forward = new JRadioButton(forwardLabelString);
		backward = new JRadioButton(backwardLabelString);
		// The radio buttons must exist before this call, which groups and adds them.
		JPanel directionPanel = setupDirectionPanel(directionLabel);

		// Options (boxes and panel)
		caseSensitive = new JCheckBox(caseSensitiveLabelString);
		wrapSearch = new JCheckBox(wrapSearchLabelString);
		wholeWord = new JCheckBox(wholeWordLabelString);
		// Like the direction panel, this needs the three check boxes created just above.
		JPanel optionsPanel = setupOptionsPanel(optionsLabel);

		// The button
		findButton = UITools.setupButton(findLabelString, findTooltipString,
				this, true);

		// Final layout
		setLayout(new GridBagLayout());
		UITools.addComponent(this, findLabel, 0, 0, 1, 1, 1, 0, 2, 2);
		UITools.addComponent(this, findText, 1, 0, 1, 1, 100, 0, 2, 2);
		UITools.addComponent(this, directionPanel, 0, 1, 2, 1, 0, 0, 2, 2);
		UITools.addComponent(this, optionsPanel, 0, 2, 2, 1, 0, 0, 2, 2);
		UITools.addComponent(this, findButton, 0, 3, 2, 1, 100, 0, 2, 2);

	}

	private JPanel setupDirectionPanel(JLabel direction_label) {
		// Grouping makes the two radio buttons mutually exclusive.
		ButtonGroup direction_group = new ButtonGroup();
		direction_group.add(forward);
		direction_group.add(backward);
		// Zero rows and one column stack the label and buttons vertically, whatever their number.
		JPanel direction_panel = new JPanel(new GridLayout(0, 1));
		direction_panel.add(direction_label);
		direction_panel.add(forward);
		direction_panel.add(backward);
		direction_panel.setBorder(new LineBorder(Color.gray));
		return direction_panel;
	}

	private JPanel setupOptionsPanel(JLabel options_label) {
		JPanel options_panel = new JPanel(new GridLayout(0, 1));
		options_panel.add(options_label);
		options_panel.add(caseSensitive);
		options_panel.add(wrapSearch);
		options_panel.add(wholeWord);
		options_panel.setBorder(new LineBorder(Color.gray));
		return options_panel;
	}

	/*
	 * Initializes Locale dependant strings.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		findLabelString = catalog.translate("find");
		findTooltipString = catalog.translate("find_tooltip");
		directionLabelString = catalog.translate("direction");
		forwardLabelString = catalog.translate("forward");
		backwardLabelString = catalog.translate("backward");
		optionsLabelString = catalog.translate("options");
		caseSensitiveLabelString = catalog.translate("case_sensitive");
		wrapSearchLabelString = catalog.translate("wrap_search");
		wholeWordLabelString = catalog.translate("whole_word");
	}

	@Override
	public void setup(ScriptoriumDirector director) {
		super.setup(director);
		Finder finder = director.getFinder();
		// Setting backward to the negation leaves exactly one direction selected. If the finder
		// searches forward, forward is on and backward off; otherwise the reverse.
		forward.setSelected(finder.searchForward());
		backward.setSelected(!finder.searchForward());
		caseSensitive.setSelected(finder.isCaseSensitive());
		wrapSearch.setSelected(finder.wrapSearch());
		wholeWord.setSelected(finder.wholeWord());
	}

	/**
	 * To be called before each search.
	 */
	private void setupFinder() {
		Finder finder = getDirector().getFinder();
		// If neither button is selected, which can happen before setup, the finder keeps its
		// current direction.
		if (forward.isSelected()) {
			finder.setDirection(Finder.Directions.FORWARD);
		} else if (backward.isSelected()) {
			finder.setDirection(Finder.Directions.BACKWARD);
		}
		finder.setCaseSensitive(caseSensitive.isSelected());
		finder.setWholeWord(wholeWord.isSelected());
		finder.setWrapSearch(wrapSearch.isSelected());
	}

	/**
	 * Called when the find button is pressed or Enter is typed in the text
	 * field; launches a search.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The finder is updated first, so the search uses the options as they are shown at this
		// moment.
		setupFinder();
		String find = findText.getText();
		int position = getDirector().getFinder().find(find);
		// A negative position means no match, and nothing is highlighted. Otherwise the highlight
		// covers the search string's length: "abc" found at 10 highlights 3 characters starting at
		// 10.
		if (position >= 0) {
			getDirector().highlightText(position, find.length());
		}
	}

}
