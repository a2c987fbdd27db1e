/*
 * Checks the mapping between character offsets and components on the shared fixture edition. The
 * fixture begins with "Ciao " and then a name "Paolo" at offset 5, and it has a variant reading
 * "Come stai?" at 15 and a drawing at 65. The tests pin down which text wins at boundaries: an
 * offset equal to a text's end still selects that text.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;

public class EditionMapperTest extends EditionCommonsTestCase {
	
	private EditionMapper mapper;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mapper = new EditionMapper(edition);
		assertNotNull(mapper);
	}	
	
	public void testGetTextNodeByOffset() throws TextNotFoundException{
		// "Ciao " spans 0 to 5 and "Paolo" spans 5 to 10, so offset 10, the end of the name, still
		// returns "Paolo".
		Text node = mapper.getTextByOffset(0);
		assertEquals("Ciao ", node.getValue());
		node = mapper.getTextByOffset(6);
		assertEquals("Paolo", node.getValue());
		node = mapper.getTextByOffset(10);
		assertEquals("Paolo", node.getValue());
		node = mapper.getTextByOffset(99);
		assertEquals("Cosa ne pensi ", node.getValue());
		node = mapper.getTextByOffset(101);
		assertEquals("Ivan", node.getValue());
		try{
			// Past the end no text is found, and the exception carries the last node before that
			// point, the closing "." text.
			node = mapper.getTextByOffset(1000);
			fail();
		} catch (TextNotFoundException e){
			EditionComponent<?> component = 
					e.getPreviousNode();
			assertEquals(".", component.toString());
		}
	}
	
	public void testGetVariantTextNodeUsingBoundOffset() 
				throws TextNotFoundException{
		Text node = mapper.getTextByOffset(13);
		assertEquals(",\n\n", node.getValue());
		node = mapper.getTextByOffset(15);
		assertEquals("Come stai?", node.getValue());
		// The reading has 10 characters starting at 15, so 25 is its end and still selects it,
		// while 26 moves to the next text.
		node = mapper.getTextByOffset(25);
		assertEquals("Come stai?", node.getValue());		
		try{
			node = mapper.getTextByOffset(26);
			assertEquals("\n\nIo ", node.getValue());
		} catch(TextNotFoundException exc){
			fail();
		}
	}
	
	public void testGetTextNodeAcrossDrawing() 
			throws TextNotFoundException{ 
		Text node = mapper.getTextByOffset(65);
		assertEquals(".\n\nQuesto ", node.getValue());
		try{
			// Offset 65 still selects the text before the drawing, while 66 selects the text after
			// it.
			node = mapper.getTextByOffset(66);
			assertEquals(" e` un ", node.getValue());
		} catch(TextNotFoundException exc){
			fail();
		}
	}
	
	/**
	 * An edition component could have an offset 
	 * to select its preceding text or the following one.
	 * More, the offset of a delimited component by start and end 
	 * would be the offset preceding the said component.
	 * But since an edition component is consumed by contained text it could
	 * generate a similar situation to the one described above.
	 * 
	 * @throws TextNotFoundException
	 */
	public void testContiguosDelimitedComponent() 
			throws TextNotFoundException {
		Text node = mapper.getTextByOffset(33);
		assertEquals("bene", node.getValue());
		node = mapper.getTextByOffset(34);
		assertEquals("bene", node.getValue());
	}
	
	public void testGetNodeOffset(){
		Content content = edition.getContent();
		assertEquals(0, mapper.getComponentOffset(content));
		Name name = (Name)content.getNames().get(0);
		assertEquals(5, mapper.getComponentOffset(name));
		Variant variant = (Variant)content.getVariants().get(0);
		assertEquals(15, mapper.getComponentOffset(variant));
		Variant variant2 = (Variant)content.getVariants().get(1);
		assertEquals(33,mapper.getComponentOffset(variant2));
		
	}
	
	public void testGetTextNodeAndCheckOffset() 
			throws TextNotFoundException{
		Text node = mapper.getTextByOffset(55);
		assertEquals("e non mi lamento", node.getValue());
		int offset = mapper.getComponentOffset(node);
		// "e non mi lamento" has 16 characters, so starting at 39 it ends at 55, the offset used
		// to find it.
		assertEquals(39, offset);
	}
	
	public void testGetDrawingNodeOffset(){
		Content content = edition.getContent();
		Drawing drawing = 
				(Drawing)content.getChildren().get(11);
		assertEquals(65, mapper.getComponentOffset(drawing));
	}
	
	public void testGetVariantByOffset(){
		Variant variant = 
			(Variant)mapper.getComponentByOffset(15);
		Reading reading = variant
			.getBasicTextVariantItem().getReading();
		assertEquals("Come stai?",
				reading.toString());				
	}
	
	public void testGetDrawingByOffset(){
		Drawing drawing = 
			(Drawing)mapper.getComponentByOffset(66);
		// Looking up 66 yields the drawing, whose own offset is 65, one before.
		assertEquals(65, mapper.getComponentOffset(drawing));
	}
	
	public void testGetCommentByOffset(){
		Comment comment = 
			(Comment)mapper.getComponentByOffset(11);
		assertEquals(10, mapper.getComponentOffset(comment));
	}

}
