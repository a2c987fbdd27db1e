package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.w3c.dom.Element;

public class EditionComponentTest extends EditionCommonsTestCase
{
	/**
	 * This is a relative file URL, so resources resolve from bin/ under the working directory. The
	 * singletons are initialised before super.setUp() runs.
	 */
	@Override
	protected void setUp() throws Exception
	{
		URL context_url;
		context_url = new URL("file:bin/");

		Preferences.newInstance(context_url);
		EditionManager.initInstance(context_url);
		super.setUp();
	}
	
	/**
	 * The expected counts, 3 top-level children and 23 content children, are tied to the fixture
	 * edition. Changing the fixture means updating them, along with 182 in testGetTextLength and
	 * index 15 in the expunctio tests.
	 */
	public void testGetChildren()
	{
		// controllo del padre generico
		Collection<EditionComponent<?>> nodes;
		
		// estraggo i nodi dall'albero della edizione
		nodes = edition.getChildren();
		// controllo che ci siano tutti
		assertEquals(3, nodes.size());
		
		// controllo la lista dei contenuti
		Content content = edition.getContent();
		
		// estraggo i nodi dal content
		nodes = content.getChildren();
		// controllo che ci siano tutti
		assertEquals(23, nodes.size());
	}

	public void testGetParent()
	{
		// recupero il componente da controllare
		EditionComponent<?> parent, child;
		parent = edition;
		child = edition.getChildren().get(1);
		
		// controllo che il padre sia ok
		assertEquals(child.getParent().getElement(), parent.getElement());
		
		parent = child;
		child = child.getChildren().get(0);
		assertEquals(child.getParent().getElement(), parent.getElement());
	}
	
	public void testEditionGetRoot()
	{
		// recupero il componente da controllare
		EditionComponent<?> root = edition;
		
		// controllo che l'edizione non abbia padre
		assertNull(root.getParent());
	}
	
	public void testGetTextLength()
	{
		assertEquals(182, edition.getTextLength());
	}
	
	public void testContains()
	{
		// recupero gli elementi
		Content content = edition.getContent();
		Name name = content.getNames().get(0);
		Variant variant = content.getVariants().get(0);
		VariantItem variant_item = variant.getVariantItems().get(0);
		Reading reading = variant_item.getReading();
		
		// controllo
		assertTrue(content.contains(content));
		assertFalse(name.contains(content));
		assertTrue(content.contains(name));
		assertTrue(content.contains(variant));
		assertTrue(content.contains(variant_item));
		assertTrue(content.contains(reading));
	}
	
	public void testGetNodesByType()
	{
		// recupero gli elementi
		Content content = edition.getContent();
		
		List<Name> names = content.getNames();
		assertEquals(2, names.size());
		assertTrue(names.get(0).toString().startsWith("Paolo"));				
	}
	
	public void testSetGetElement()
	{
		// A component built with the no-argument constructor has no element until setElement is
		// called.
		EditionComponent<?> edition_node = new Text();
		Element element = edition.getElement();
		
		// a questo punto getElement() e' null
		assertNull(edition_node.getElement());
		
		edition_node.setElement(element);
		assertEquals(element, edition_node.getElement());
	}
	
	/**
	 * These four tests pass on any exception at all. They show only that a Name placed directly
	 * under the edition is refused, not how it is refused.
	 */
	public void testAddChildDynamicValidation1()
	{
		// recupero gli elementi
		assertEquals(3, edition.getChildren().size());
		Name name = new Name(edition);
		
		try
		{
			edition.addChild(name);
			// l'eccezione doveva essere sollevata, quindi se arrivo qui fallisco
			fail("eccezione non sollevata");
		}
		// senno colpisco l'eccezione e non faccio nulla (= tutto ok)
		catch (Exception exc) {
			/* tutto va bene */ ;
		}
		
	}
	
	public void testAddChildDynamicValidation2()
	{
		// recupero gli elementi
		assertEquals(3, edition.getChildren().size());
		Name name = new Name(edition);
		EditionComponent<?> child = edition.getChildren().get(0);
		try
		{
			edition.addChildAfter(child, name);
			// l'eccezione doveva essere sollevata, quindi se arrivo qui fallisco
			fail("eccezione non sollevata");
		}
		// senno colpisco l'eccezione e non faccio nulla (= tutto ok)
		catch (Exception exc) {
			/* tutto va bene */ ;
		}
		
	}
	
	public void testAddChildDynamicValidation3()
	{
		// recupero gli elementi
		assertEquals(3, edition.getChildren().size());
		Name name = new Name(edition);
		try
		{
			edition.addFirstChild(name);
			// l'eccezione doveva essere sollevata, quindi se arrivo qui fallisco
			fail("eccezione non sollevata");
		}
		// senno colpisco l'eccezione e non faccio nulla (= tutto ok)
		catch (Exception exc) {
			/* tutto va bene */ ;
		}
		
	}

	public void testAddChildDynamicValidation4()
	{
		// recupero gli elementi
		assertEquals(3, edition.getChildren().size());
		Name name = new Name(edition);
		
		Content content = edition.getContent();
		try
		{
			edition.replaceChild(content, name);
			// l'eccezione doveva essere sollevata, quindi se arrivo qui fallisco
			fail("eccezione non sollevata");
		}
		// senno colpisco l'eccezione e non faccio nulla (= tutto ok)
		catch (Exception exc) {
			/* tutto va bene */ ;
		}
		
	}

	/**
	 * This passes as long as addContent throws nothing. The content child at index 15 must be an
	 * Expunctio, or the cast fails.
	 */
	public void testAddNameToExpunctio()
	{
		// recupero l'expunctio
		Expunctio expunctio = 
			(Expunctio) edition.getContent().getChildren().get(15);
		
		// aggiungo un name
		Name name = new Name(edition);
		expunctio.addContent(name);
	}
	
	public void testGetContents()
	{
		// recupero l'expunctio
		Expunctio expunctio = 
			(Expunctio) edition.getContent().getChildren().get(15);
		
		assertEquals(3, expunctio.getContents().size());		
	}
	
	/**
	 * Emptying the first text and normalising must drop that node, which leaves the Name as the
	 * first child.
	 */
	public void testNormalizeVoidTextNode()
	{
		// recupero gli elementi
		Content content = edition.getContent();
		Text first = (Text) content.getChildren().get(0);

		first.setValue("");		

		content.normalize();
		Name name = (Name) content.getChildren().get(0);
		assertTrue(name.toString().startsWith("Paolo"));
	}
	
	/**
	 * Each getNextComponent call builds new wrappers, so the comparison relies on equals matching
	 * by element identity.
	 */
	public void testGetNextComponent()
	{
		// recupero il content
		Content content = edition.getContent();
		
		// prepara la lista dei figli
		List<EditionComponent<?>> children = content.getChildren();
		
		// controllo che l'elemento successivo a children.get(i)
		// sia proprio children.get(i+1) tranne che per l'ultimo
		for(int i = 0; i<children.size()-1; i++)
		{
			// recupero i due componenti
			EditionComponent<?> previous, next;
			previous	= children.get(i);
			next		= children.get(i+1);
			
			// controllo
			assertTrue(previous.getNextComponent().equals(next));
		}
		
		// controllo che l'ultimo abbia come componente successiva il nulla più totale
		assertNull(children.get(children.size()-1).getNextComponent());
	}
	
	/**
	 * makeCopy replaces content_b's element with a detached clone, so afterwards the two no longer
	 * share an Element.
	 */
	public void testEquals()
	{
		// recupero i componenti
		Content content_a, content_b;
		Header header;
		content_a	= edition.getContent();
		content_b	= edition.getContent();
		header		= edition.getHeader();
		
		// i due content sono uguali? si
		assertTrue(content_a.equals(content_b));
		// il content e l'header sono uguali? non credo proprio
		assertFalse(header.equals(content_b));
		assertFalse(header.equals(content_a));
		
		// faccio una copia dei contenuti
		content_a.makeCopy(content_b);
		// a questo punto sono diversi
		assertFalse(content_a.equals(content_b));
	}
	
	
}
