/*
 * Parses a small XML tree and checks two DomHelper calls. The iterator yields only direct child
 * elements with the given tag, skipping text, comments and nested items. fill passes each direct
 * child element, of any tag, to a callback in document order.
 */
package org.lanbenex.pelvadex.dom;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class DomHelperTest {

    @Test
    public void childElementsAreVisitedByNameAndFilled() throws Exception {
	String xml = "<root>text<item n='1'/><other/><!-- c --><item n='2'><item n='3'/></item></root>";
	Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
		.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
		.getDocumentElement();

	List<String> items = new ArrayList<>();
	Iterator<Element> iterator = DomHelper.getElementIterator(root, "item");
	while (iterator.hasNext()) {
	    items.add(iterator.next().getAttribute("n"));
	}
	// Item 3 sits inside item 2, so it is not a direct child of root and is left out.
	assertEquals(List.of("1", "2"), items);

	List<String> names = new ArrayList<>();
	DomHelper.fill(names, root, (list, element) -> list.add(element.getTagName()));
	assertEquals(List.of("item", "other", "item"), names);
    }
}
