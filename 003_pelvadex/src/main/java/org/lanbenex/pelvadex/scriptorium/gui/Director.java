/*
 * Interface that GUI parts call through. It gives access to the mapper, finder, styled document
 * and text panel, and receives click and value-change notices. It also refreshes and highlights
 * text, downgrades components, downloads an edition from a URI, and registers ComponentObserver
 * instances.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.net.URI;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.services.Finder;

public interface Director {

	public EditionMapper getMapper();

	public Finder getFinder();

	public ScriptoriumStyledDocument getStyledDocument();

	public TextPanel getTextPanel();

	public void singleClickOn(ScriptoriumTextPane editionText);

	public void doubleClickOn(ScriptoriumTextPane editionText);

	public void valueChanged(VariantsPanel variantsPanel);

	public void valueChanged(VariantPanel variantPanel);

	public void valueChanged(MetadataPanel metadataPanel);

	/**
	 * Generic, so list areas of any EditionComponent subtype report through one method.
	 */
	public <T extends EditionComponent<?>> void valueChanged(
			OldScriptoriumListArea<T> listArea);

	public void updateText();

	/**
	 * The span is given as a start offset plus a length, not an end offset.
	 */
	public void highlightText(int startOffset, int length);

	/**
	 * Overloaded: one form takes an edition component, the other a ValuedComposite.
	 */
	public <eN extends EditionComponent<?>> void downgradeComponent(
			eN component);

	public <vC extends ValuedComposite<?>> void downgradeComponent(vC composite);

	public void downloadEdition(URI uri);

	/**
	 * Paired with removeComponentObserver.
	 */
	public void addComponentObserver(ComponentObserver observer);

	public void removeComponentObserver(ComponentObserver observer);

}
