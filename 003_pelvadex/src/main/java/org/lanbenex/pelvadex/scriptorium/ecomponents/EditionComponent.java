package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.scriptorium.ecomponents.iterators.EditionIterator;
import org.lanbenex.pelvadex.scriptorium.ecomponents.iterators.TextViewIterator;
import org.lanbenex.pelvadex.scriptorium.ecomponents.undo.ChangeStringAttributeEffect;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitable;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Classe madre per tutti i componenti di una edizione
 */
public abstract class EditionComponent<T extends EditionComponent<T>>
	implements EditionVisitable, Iterable<EditionComponent<?>>
{
	/**
	 * Element names as they appear in the edition files. The factory matches node names against
	 * these, so changing a value changes which XML elements are recognised. Several differ from
	 * their constant name: FORMULA is "math", AUTHOR is "sender" and WITNESS_ID is "id".
	 */
	public static final String CITATION = "citation";
	public static final String COMMENT = "comment";
	public static final String CONSPECTUS = "conspectus";
	public static final String CONTENT = "content";
	public static final String DESCRIPTION = "description";
	public static final String DESCRIPTION_ITEM = "descriptionitem";
	public static final String DRAWING = "drawing";
	public static final String EDITION = "edition";
	public static final String ENUNCIATIO = "enunciatio";
	public static final String EXPUNCTIO = "expunctio";
	public static final String CRUX = "crux";
	public static final String FORMULA = "math";
	public static final String PLACE = "place";
	public static final String WORK = "work";
	public static final String HEADER = "header";
	public static final String INTEGRATIO = "integratio";
	public static final String FOLIUM = "folium";
	public static final String NAME = "name";
	public static final String MATHCONCEPT = "mathconcept";
	public static final String DATE_TOKEN = "date_token";
	public static final String ONTOLOGY_REFERENCE = "ontologyreference";
	public static final String READING = "reading";
	public static final String READING_REFERENCE = "readingreference";
	public static final String QDR = "qdr";
	public static final String RTT = "rtt";
	public static final String TEXT = "text";
	public static final String UNIT = "unit";
	public static final String LIST_ITEM = "listitem";
	public static final String VARIANT = "variant";
	public static final String VARIANT_ITEM = "variantitem";
	public static final String WITNESS = "witness";
	public static final String WITNESS_ID = "id";
	public static final String WITNESSES_IDS = "ids";
	public static final String REFERENCES ="references";
	public static final String REFERENCE ="reference";
	public static final String TITLE = "title";
	public static final String IDENTIFIER = "identifier";
	public static final String AUTHOR = "sender";
	public static final String AUTHOR_PLACE = "sender_place";
	public static final String RECEIVER = "receiver";
	public static final String RECEIVER_PLACE = "receiver_place";
	public static final String EDITION_DATE = "date";
	public static final String ANNOTATION = "annotation";
	public static final String STYLE = "style";
	public static final String STYLESET = "styleset";
	public static final String RELEASE = "release";
	public static final String GLYPHGROUP = "glyphgroup";
	public static final String TEXT_PART = "part";
	public static final String TONGUE = "tongue";
	public static final String IMAGE = "image";
	
	/**
	 * Null until a constructor or setElement supplies one. Most accessors below dereference it
	 * without checking.
	 */
	private Element element = null;
	private EditionListener listener;
	
	/**
	 * Restitutisce il nome che ha un nodo di un certo tipo nei file della
	 * edizione. Infatti i nomi delle classi Java sono scritti col CamelCase,
	 * mentre quelli degli elementi sono tutti scritti in minuscolo
	 * 
	 * @return		il nome dell'elemento
	 */
	public abstract String getElementName();
	
	/**
	 * costruisce un (EditionComponent) senza elemento associato
	 */
	public EditionComponent()
	{
	}
	
	/**
	 * Costruisce un componente avente come (Element) quello dato come argomento
	 * 
	 * @param element	un (Element) della edizione
	 */
	public EditionComponent(Element element)
	{
		setElement(element);
	}
	
	/**
	 * Costruisce un componente avente come (Element) un nuovo elemento vuoto,
	 * creato nello stesso documento del componente dato.
	 * 
	 * @param parent	un (EditionComponent) parte della edizione
	 */
	public EditionComponent(EditionComponent<?> parent)
	{
		// recupero l'elemento padre 
		Element parent_element = parent.getElement();
		
		// creo l'elemento 
		Document document = parent_element.getOwnerDocument();
		// Only the parent's document is used. The new element is created in it but not appended,
		// so the caller must insert it into the tree.
		createElement(document);
	}
	
	/**
	 * Mi dice se il componente attuale e il componente dato sono uguali,
	 * cioe' se hanno lo stesso (Element).
	 */
	@Override
	public boolean equals(Object object)
	{
		// Equality means the same DOM Element instance, not equal content. Two wrappers built
		// separately around one node are equal, while a deep copy is not. A non-component or null
		// argument makes the cast or the call throw, and that gives false.
		boolean result;
		try
		{
			// provo a convertirlo
			@SuppressWarnings("unchecked")
			EditionComponent<T> component = (EditionComponent<T>) object;
			
			// i due componenti ad oggi sono uguali se hanno lo stesso Element
			result = this.getElement() == component.getElement();
		}
		// se quello che mi hai dato non e' un (EditionComponent), non sono uguali di certo
		catch(Exception exc) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Imposta nel componente dato un clone dell'attuale <code>Element</code>
	 * di DOM.
	 * NOTA BENE: Il nuovo nodo non ha padre, quindi non fa parte dell'albero della
	 * edizione.
	 * 
	 * @param component		il componente di destinazione
	 * @return	il componente di destinazione
	 */
	public T makeCopy(T component)
	{
		// This is a deep clone: the copy owns its whole subtree and has no parent, so it sits
		// outside the edition tree and no longer equals this component. Whatever element the
		// target held before is replaced.
		Element a_clone = (Element) this.element.cloneNode(true);
		component.setElement(a_clone);
		return component;
	}

	/**
	 * Crea l'elemento (nodo XML) a partire dal nome dell'elemento:<br/>
	 * <code>Document.createElement(getElementName())</code>
	 * 
	 * @param document	il documento XML a cui afferisce l'elemento
	 */
	protected void createElement(Document document)
	{
		// creo l'elemento 
		Element element = document.createElement(getElementName());
		setElement(element);
	}
	
	/**
	 * Memorizza l'elemento collegato al componente
	 * 
	 * @param element	l'elemento DOM da impostare al componente
	 */
	public void setElement(Element element)
	{
		this.element = element;
	}
	
	/**
	 * Restituisce l'elemento memorizzato all'interno del componente
	 * 
	 * @return	l'elemento DOM intrinseco al componente
	 */
	public Element getElement()
	{
		return this.element;
	}
	
	/**
	 * Recupera il documento associato all'attuale componente
	 * 
	 * @return	il documento associato all'attuale componente
	 */
	public Document getDocument()
	{
		// This is null while no element is set. An element created but not yet attached still has
		// its owner document.
		Document ris = null;
		if (getElement() != null)
		{
			ris = element.getOwnerDocument();
		}
		return ris;
	}
	
	/**
	 * Recupera l'edizione associata all'attuale componente
	 * 
	 * @return	edizione contenente l'attuale componente
	 */
	public Edition getEdition()
	{
		// Each call wraps the document root in a new Edition that has no listener. Because
		// equality is by element, it equals any other wrapper of the same root.
		Edition ris;
		Document document = getDocument();
		if (document == null)
		{
			ris = null;
		}
		else
		{
			Element root = document.getDocumentElement();
			ris = new Edition(root);
		}
		return ris;
	}

	/**
	 * cancella l'attributo
	 * 
	 * @param name	il nome dell'attributo da cancellare
	 */
	public void removeAttribute(String name)
	{
		getElement().removeAttribute(name);
	}

	/**
	 * Memorizza la stringa <code>value</code> nell'attributo con il nome dato,
	 * notificando la modifica
	 * 
	 * @param  name   il nome dell'attributo in cui memorizzare la stringa <code>value</code>
	 * @param  value  la stringa da memorizzare
	 */
	public void setStringAttribute(String name, String value)
	{
		setStringAttribute(name, value, true);
	}

	/**
	 * Memorizza la stringa <code>Value</code> data come parametro nell'
	 * attributo con il nome dato come primo parametro.
	 * 
	 * @param name	il nome dell'attibuto da impostare
	 * @param value	il valore da impostare all'interno dell'elemento
	 * @param notify se true crea la modifica annullabile, altrimenti no
	 */
	public void setStringAttribute(String name, String value, boolean notify)
	{
		// getAttribute returns an empty string for a missing attribute, so the node is checked
		// first. An absent attribute counts as null, which means writing "" onto it is still a
		// change that gets recorded and notified.
		Attr old_attribute = element.getAttributeNode(name);
		String old_value =
				old_attribute == null ? null : getStringAttribute(name);
		// An equal value skips both the write and the notification, so repeated sets of the same
		// value create no undo entries. value must not be null here.
		if (!value.equals(old_value))
		{
			element.setAttribute(name, value);
			
			UndoableEdit undo_edit;
			// With notify false the listener is still told of the change, but it receives a null
			// edit instead of an undoable one.
			if (notify)
			{
				undo_edit = createUndo(this, name, old_value, value);
			}
			else
			{
				undo_edit = null;
			}
			valueChanged(undo_edit);
		}
	}

	/**
	 * Crea un oggetto UndoableEdit per memorizzare modifiche ad attributi
	 * 
	 * @param component		il componente che ha subito la mododifica
	 * @param name			il nome dell'attributo da modificare
	 * @param old_value		il precendete valore dell'attributo
	 * @param value			il nuovo valore dell'attributo
	 * @return	l'oggetto UndoableEdit per la memorizzazione del cambiamento
	 */
	private static <Q extends EditionComponent<Q>> UndoableEdit createUndo(
			EditionComponent<Q> component, String name, String old_value,
			String value)
	{
		UndoableEdit undo = new ChangeStringAttributeEffect(
				component, name, old_value, value);
		return undo;
	}

	/**
	 * Recupera il valore memorizzato come stringa nell'attributo con nome 
	 * <code>name</code>
	 * 
	 * @param  name        il nome dell'attributo da cui recuperare il valore
	 * @return il valore estratto dall'attributo passato come argomento
	 */
	public String getStringAttribute(String name)
	{
		return element.getAttribute(name);
	}

	/**
	 * Memorizza il valore nell'attributo con il nome dato
	 * 
	 * @param  name   il nome dell'attributo in cui memorizzare il valore
	 * @param  value  il valore da memorizzare
	 */
	public void setDoubleAttribute(String name, double value)
	{
		setStringAttribute(name, String.valueOf(value));
	}
	
	/**
	 * Recupera il valore memorizzato come double
	 * nell'attributo con nome <code>name</code>
	 * 
	 * @param  name	il nome dell'attributo da cui recuperare il valore
	 * @return il valore estratto dall'attributo passato come argomento
	 */
	public double getDoubleAttribute(String name)
	{
		// A missing or empty attribute, or any non-numeric text, reads as 0, so a stored 0 cannot
		// be told apart from absence.
		double ret_value;
		try
		{
			// recupero l'attributo con nome Name
			String attribute = getElement().getAttribute(name);
			
			// converto la stringa
			ret_value = Double.parseDouble(attribute);
		}
		// se una qualunque operazione di parsing della stringa da errore
		catch(NumberFormatException exc)
		{
			// restituisco 0
			ret_value = 0;
		}
		
		return ret_value;
	}

	/**
	 * Memorizza il valore nell'attributo con il nome dato
	 * 
	 * @param  name   il nome dell'attributo in cui memorizzare il valore
	 * @param  value  il valore da memorizzare
	 */
	public void setFloatAttribute(String name, float value)
	{
		setStringAttribute(name, String.valueOf(value));
	}

	/**
	 * Recupera il valore memorizzato come float
	 * nell'attributo con nome <code>name</code>
	 * 
	 * @param  name        il nome dell'attributo da cui recuperare il valore
	 * @return il valore estratto dall'attributo passato come argomento
	 */
	public float getFloatAttribute(String name)
	{
		return getFloatAttribute(name, 0);
	}

	/**
	 * Recupera il valore memorizzato come float
	 * nell'attributo con nome <code>name</code>
	 * 
	 * @param name			il nome dell'attributo da cui estrarre il valore
	 * @param defaultValue	il valore di default da restituire in caso di 
	 * 						fallimento del metodo 
	 * @return il valore estratto dall'attributo passato come argomento
	 */
	public float getFloatAttribute(String name, float defaultValue)
	{
		// This has the same fallback as getDoubleAttribute, but returns the given default instead
		// of 0.
		float ret_value;
		try
		{
			// recupero l'attributo con nome Name
			String attribute = getElement().getAttribute(name);
			
			// converto la stringa
			ret_value = Float.parseFloat(attribute);
		}
		// se una qualunque operazione di parsing della stringa da errore
		catch(NumberFormatException exc)
		{
			// restituisco il default
			ret_value = defaultValue;
		}
		
		return ret_value;
	}
	
	/**
	 * Memorizza il valore nell'attributo con il nome dato
	 * 
	 * @param  name   il nome dell'attributo in cui memorizzare il valore
	 * @param  value  il valore da memorizzare
	 */
	public void setIntAttribute(String name, int value)
	{
		setStringAttribute(name, String.valueOf(value));
	}
	
	/**
	 * Recupera il valore memorizzato come integer
	 * nell'attributo con nome <code>name</code>
	 * 
	 * @param  name        il nome dell'attributo da cui recuperare il valore
	 * @return il valore estratto dall'attributo passato come argomento
	 */
	public int getIntAttribute(String name)
	{
		// Only plain integer text parses. A value stored with setDoubleAttribute, such as 3.0
		// written as "3.0", reads back here as 0.
		int ret_value;
		try
		{
			// recupero l'attributo con nome Name
			String attribute = getElement().getAttribute(name);
			
			// converto la stringa
			ret_value = Integer.parseInt(attribute);
		}
		// se una qualunque operazione di parsing della stringa da errore
		catch(NumberFormatException exc)
		{
			// restituisco 0
			ret_value = 0;
		}
		
		return ret_value;
	}
	
	/**
	 * Memorizza il colore dato col nome specificato
	 * 
	 * @param name		nome del colore da memorizzare
	 * @param color		il colore da memorizzare
	 */
	public void setColorAttribute(String name, Color color)
	{
		// recupero i vari componenti
		String red = String.valueOf(color.getRed());
		// The colour is stored as red:green:blue:alpha in decimal, each 0 to 255. Opaque red
		// becomes "255:0:0:255".
		String green = String.valueOf(color.getGreen());
		String blue = String.valueOf(color.getBlue());
		String alpha = String.valueOf(color.getAlpha());
		
		// creo la stringa ...
		String color_string = red+":"+green+":"+blue+":"+alpha;
		
		// ... e la memorizzo
		setStringAttribute(name, color_string);
	}
	
	/**
	 * Estrae dall'attributo con nome <code>Name</code> il colore memorizzato 
	 * 
	 * @param name		nome del colore da recuperare
	 * @return il colore recuperato a partire dal nome
	 */
	public Color getColorAttribute(String name)
	{
		// recupero il valore dall'attributo col nome dato
		String color_attribute = getElement().getAttribute(name);
		// An empty or missing attribute gives null rather than a default colour. With only three
		// fields, alpha is 255, so "0:0:255" reads as opaque blue.
		Color color;
		
		// se e' vuoto, restituisco null
		if (color_attribute.isEmpty())
		{
			color = null;
		}
		// altrimenti
		else
		{
			// spezzo la stringa
			String[] color_components = color_attribute.split(":", 4);
			
			// recupero i valori
			int red = Integer.parseInt(color_components[0]);
			int green = Integer.parseInt(color_components[1]);
			int blue = Integer.parseInt(color_components[2]);
			int alpha;
			
			// se non c'e' l'alpha, ne assegno uno a 255
			if(color_components.length == 4)
			{
				alpha = Integer.parseInt(color_components[3]);
			}
			else
			{
				alpha = 255;
			}
			
			// memorizzo il colore associato
			color = new Color(red, green, blue, alpha);
		}
			
		return color;
	}
	
	/**
	 * Memorizza il valore nell'attributo con il nome dato
	 * 
	 * @param name   il nome dell'attributo in cui memorizzare il valore
	 * @param value  il valore da memorizzare
	 */
	public void setBooleanAttribute(String name, boolean value)
	{
		String sopacity = String.valueOf(value);
		setStringAttribute(name, sopacity);
	}

	/**
	 * Recupera il valore memorizzato come boolean
	 * nell'attributo con nome <code>name</code>
	 * 
	 * @param name			il nome dell'attributo da cui recuperare il valore
	 * @param defaultvalue	il valore da restituire se l'attributo e' vuoto
	 * @return il valore estratto dall'attributo passato come argomento
	 */
	public boolean getBooleanAttribute(String name, boolean defaultvalue)
	{
		// recupero la stringa dall'attributo con nome Name
		String flag_string_value = getElement().getAttribute(name);
		// Only text equal to "true", ignoring case, reads as true. Any other non-empty text, such
		// as "yes" or "1", reads as false. The default applies only when the attribute is empty or
		// missing.
		boolean result;
		
		// se la stringa ha lunghezza maggire di 0 ...
		if (flag_string_value.length() > 0)
		{
			// ... restituisco il pareseing della stringa
			result = Boolean.parseBoolean(flag_string_value);
		}
		// altrimenti restituisco il default
		else
		{
			result = defaultvalue;
		}
		return result;
	}
	
	/**
	 * Ricorsivamente raccoglie tutti i componenti di tipo specificato contenuti
	 * nel componente attuale.
	 * 
	 * @param	factory 	l'oggetto usato per la creazione dei nuovi
	 * 						elementi del tipo cercato.
	 * @return	la lista dei componenti creati.
	 */
	protected <eN> List<eN> getNodesByType(ComponentFactory<eN> factory)
	{
		// prepara il risultato
		List<eN> components = new ArrayList<eN>();
		
		// scorro tutti i miei figli
		for(EditionComponent<?> child : getChildren())
		{
			// estraggo il nome del nodo figlio attuale
			String c_name = child.getElementName();
			// estraggo il nome del nodo factory generato
			String f_name = factory.getElementName();
			
			// se il nome del figlio è quello che voglio
			if (c_name.equals(f_name))
			{
				// Matching is by element name only. The factory wraps the child's element and
				// hands it this component's listener.
				Element child_element = child.getElement();
				// genera l'istanza della classe indicata
				eN component = factory.make(child_element, listener);
				// aggiungi il componente alla lista dei componenti
				components.add(component);
			}
			
			// recupero dai figli
			List<eN> list = child.getNodesByType(factory);
			// aggiungo alla lista dei componenti
			components.addAll(list);
		}
		
		// Results come in document pre-order: each match precedes the matches found inside it, and
		// a match's own descendants are searched too. A component whose getChildren() is empty
		// ends the recursion.
		return components;
	}
	
	/**
	 * Recupera la lista dei sottonodi del nodo attuale.
	 * Se la classe che redefinisce questo metodo non ha sottonodi,
	 * allora restituisce una lista vuota.
	 * 
	 * @return la lista dei sottonodi dell'attuale componente
	 */
	public List<EditionComponent<?>> getChildren()
	{
		// This is the leaf default: a new empty list on each call, which also ends the recursion
		// in getNodesByType.
		List<EditionComponent<?>> ret_value;
		ret_value = new ArrayList<EditionComponent<?>>();
		return ret_value;
	}
	
	/**
	 * Restituisce la lista dei sottonodi da usare per la vista del testo.
	 * Per impostazione predefinita coincide con <code>getChildren()</code>.
	 * 
	 * @return la lista dei sottonodi per la vista del testo.
	 */
	public List<EditionComponent<?>> getChildrenForTextView()
	{
		// Subclasses can override this to give the text view a different child set while
		// getChildren() stays unchanged.
		List<EditionComponent<?>> children = getChildren();
		return children;
	}
	
	/**
	 * Mi restituisce il padre (EditionComposite) cui questo componente appartiene
	 * 
	 * @return il padre (EditionComposite) cui questo componente appartiene,
	 *         <code>null</code> se il nodo padre non e' un elemento
	 */
	public EditionComposite<?> getParent()
	{
		// A new wrapper is built on every call and carries this component's listener. The root
		// element's parent is the Document rather than an Element, so the root gets null.
		EditionComposite<?> parent = null;
		// recupero l'elemento padre
		Node p_node = element.getParentNode();
		
		// se il nodo padre e' un elemento
		if (p_node instanceof Element)
		{
			// recupero il padre come componente
			Element p_element = (Element) p_node;
			// creo il relativo componente
			parent = (EditionComposite<?>) 
				EditionComponentFactory.createEditionElement(
					p_element, getListener());
		}
		
		return parent;
	}

	/**
	 * Mi restituisce l'indice dell'attuale componente all'interno 
	 * dell'elenco dei figli del padre.
	 * 
	 * @return	l'indice dell'attuale elemento.
	 */
	protected int index()
	{
		// Position is found through equals, that is by element identity. Starting at -1 makes the
		// first child index 0.
		int index = -1;
		
		// recupero il padre
		EditionComposite<?> parent = getParent();
		
		// cerco l'indice tra i figli del padre
		for(EditionComponent<?> son : parent.getChildren())
		{
			// incremento l'indice
			index = index+1;
			
			// se ho trovato l'indice
			if (this.equals(son))
			{
				// esco dal ciclo
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * Mi restituisce l'EditionNode successivo tra i fratelli dell'attuale node
	 * 
	 * @return il fratello successivo all'attuale node, <code>null</code> se non c'è
	 */
	public EditionComponent<?> getNextComponent()
	{
		// The last child gets null: get(index+1) past the end throws IndexOutOfBoundsException,
		// which is caught. With 23 siblings, for example, the child at index 22 asks for 23 and
		// gets null.
		EditionComponent<?> brother;
		
		// recupero il mio indice
		int index = this.index();
		
		// cerco il mio successivo
		try
		{
			// lo recupero dal padre
			brother = this.getParent().getChildren().get(index+1);
		}
		// se va male chi mi chiama potrebbe gestirlo
		catch(IndexOutOfBoundsException exc)
		{
			// significa che il mio successivo è il nulla :)
			brother = null;
		}
		
		return brother;
	}

	/**
	 * Restituisce la lunghezza del testo presente nell'edition node.
	 * 
	 * @return 		la lunghezza del testo presente nell'edition node
	 */
	public int getTextLength()
	{
		// Sums the lengths of the components the text-view iterator yields. A component for which
		// it yields nothing has length 0.
		int length = 0;
		
		// mi faccio un iteratore particolare per TextView
		TextViewIterator iterator = new TextViewIterator(this);
		
		// scorrilo
		for(EditionComponent<?> child : iterator)
		{
			length = length + child.getTextLength();
		}
		
		return length;
	}
	
	/**
	 * Dice se l'attuale node contiene il node dato, dove per contiene si
	 * intende essere collegato con un percorso di rami dell'albero della
	 * edizione.
	 * 
	 * @param node	il EditionNole da controllare
	 * @return true se l'attuale node contiene il node dato, altrimenti false
	 */
	public abstract boolean contains(EditionComponent<?> node);
	
	/**
	 * Tenta di collassare il node e il fratello precedente.
	 * 
	 * @param previous_sibling	il fratello precedente col quale fare il merge			
	 * @return true se il crollo e' stato possibile, altrimenti false
	 */
	protected boolean collapse(EditionComponent<?> previous_sibling)
	{
		// per impostazione predefinita se non è collassabile
		boolean ret_value = false;
		
		// By default no component merges with its sibling.
		return ret_value;
	}
	
	/**
	 * Eloimina i nodi vuoti e cerca di collassare i nodi.
	 */
	public abstract void normalize();

	/**
	 * Relativizza gli eventuali href alle immagini rispetto al posto dato
	 * 
	 * @param where_to_save	il file dove salveremo il file
	 * @param place_to		il posto a cui collegare l'immagine relativamente
	 */
	public abstract void relativize(File where_to_save, File place_to);

	/**
	 * Generatore di iteratori su tutti i nodi discendenti di questo.
	 */
	@Override
	public Iterator<EditionComponent<?>> iterator()
	{
		return new EditionIterator(this);
	}


	/**
	 * Crea una nuova istanza della classe di destinazione.
	 * 
	 * @param component	l'elemento del componente di destinazione
	 */
	protected abstract T make(Element component);



	/**
	 * Inizializza il componente dopo la creazione
	 */
	protected void initialise()
	{
		// niente
	}
	
	/**
	 * Versione del metodo make(Element child) che imposta anche
	 * il listener all'oggetto generato.
	 * 
	 * @param component_element		l'elemento dell'edizione (EditionComponent)
	 *  							da usare per la generazione del componente
	 * @param scriptorium_listener 	il listener da associare al 
	 *  							componente generato
	 */
	public T make(Element component_element,
			EditionListener scriptorium_listener)
	{
		// The listener is set only after make(Element) returns, so code run inside make(Element)
		// sees no listener on the new item.
		T item = make(component_element);
		item.setListener(scriptorium_listener);
		return item;
	}
	
	public void setListener(EditionListener listener)
	{
		this.listener = listener;
	}

	public EditionListener getListener()
	{
		return listener;
	}

	protected void valueChanged(UndoableEdit undo_edit)
	{
		// Components without a listener change silently. Otherwise the edit, possibly null, is
		// passed to the listener as is.
		if (listener != null)
		{
			listener.editionChanged(undo_edit);
		}
	}


	public EditionComponent<T> getComponent()
	{
		return this;
	}
}
