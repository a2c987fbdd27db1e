/*
 * Contract between the GUI widgets and the object that coordinates an edition. It hands out the
 * mapper, finder, styled document and text panel, and takes click callbacks from text panes and
 * value-change callbacks from variant, metadata and list panels. It also drives text refresh,
 * highlighting, component downgrading and edition download.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.io.Serializable;
import java.net.URI;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.services.Finder;

public interface Director {

	EditionMapper getMapper();

	Finder getFinder();

	ScriptoriumStyledDocument getStyledDocument();

	/**
	 * Returns the text panel
	 * @return the text panel
	 */
	TextPanel getTextPanel();
	
	
	void singleClickOn(ScriptoriumTextPane pane);

	void doubleClickOn(ScriptoriumTextPane pane);
	
	void valueChanged(VariantsPanel panel);
	
	void valueChanged(VariantPanel panel);
	
	void valueChanged(MetadataPanel panel);
	
	<T extends EditionComponent<?> & Serializable> void valueChanged(OldScriptoriumListArea<T> listArea);

	void updateText();

	void highlightText(int start, int end);

	<C extends EditionComponent<?>> void downgradeComponent(C component);
	<V extends ValuedComposite<?>> void downgradeComponent(V component);

	void downloadEdition(URI url);

	/**
	 * Observers register here as a pair with removeComponentObserver. OldScriptoriumListArea adds
	 * itself during setup, so such an area stays registered until the same instance is passed to
	 * the remove method.
	 */
	void addComponentObserver(ComponentObserver observer);
	void removeComponentObserver(ComponentObserver observer);

}
