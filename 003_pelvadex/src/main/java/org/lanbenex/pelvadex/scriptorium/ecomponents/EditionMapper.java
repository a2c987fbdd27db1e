/*
 * Answers offset queries over a whole edition with three visitors: the text at an offset, the
 * offset of a component, and the component at an offset. Each query sets the finder's target,
 * visits the full edition from its root and reads the finder's result.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionComponentFinder;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NodeOffsetFinder;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.TextNodeFinder;

public class EditionMapper {
	
	/**
	 * Finders are created once and reused across queries, so their target and result state is
	 * shared by every call.
	 */
	private Edition edition;
	private TextNodeFinder textFinder;
	private NodeOffsetFinder offsetFinder;
	private EditionComponentFinder componentFinder;
	
	public EditionMapper(Edition edition) {
		this.edition = edition;
		this.textFinder = new TextNodeFinder();
		this.offsetFinder = new NodeOffsetFinder();
		this.componentFinder = new EditionComponentFinder();
	}
	
	public Text getTextByOffset(int offset) 
			throws TextNotFoundException {
		textFinder.setTarget(offset);
		textFinder.visit(edition);
		return textFinder.getComponent();
	}

	public int getComponentOffset(EditionComponent<?> node){
		offsetFinder.setTarget(node);
		offsetFinder.visit(edition);
		return offsetFinder.getOffset();
	}
	
	public EditionComponent<?> getComponentByOffset(int offset){
		componentFinder.setTarget(offset);
		componentFinder.visit(edition);
		return componentFinder.getComponent();
	}

}
