package org.lanbenex.pelvadex.itools;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.Panel;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

/**
 * Pannello di base per le finestre di dialogo.
 * <p>
 * Lo scopo della classe e' fornire i metodi di utilita' per la visualizzazione di una
 * finestra di dialogo, ad esempio la verifica dei campi numerici inseriti dall'utente.
 * </p>
 * <p>
 * Si utilizza la specializzazione, implementando unicamente i metodi necessari per le azioni
 * richieste.
 * </p>
 * <p>
 * {@link DefaultPanel} implementa l'interfaccia {@link Panel}. Il director e' settato al
 * '<i>setup</i>'.
 * </p>
 * <p>
 * {@link #callDefaultAction(ScriptoriumFrame)} invoca l'azione di default ({@link #okAction()}) e
 * in base al valore restituito chiude la finestra.
 * </p>
 */
public abstract class DefaultPanel<EC extends EditionComponent<?>> extends JPanel implements
    Panel<EC> {
	private static final long serialVersionUID = 1L;

	public void callDefaultAction(ScriptoriumFrame<?> frame) {
    // okAction runs first, even with a null frame; the frame closes only when it returns true.
    if (okAction() && frame != null) {
      int defaultCloseOperation = frame.getDefaultCloseOperation();
      switch (defaultCloseOperation) {
        // Only DISPOSE_ON_CLOSE frames are disposed; every other mode just hides the frame, so it
        // can be shown again.
        case WindowConstants.DISPOSE_ON_CLOSE:
          frame.dispose();
          break;
        case WindowConstants.DO_NOTHING_ON_CLOSE:
        case WindowConstants.EXIT_ON_CLOSE:
        case WindowConstants.HIDE_ON_CLOSE:
        default:
          frame.setVisible(false);
          break;
      }
    }
  }

  /**
   * Dati recuperati da un campo di testo in formato intero.
   * 
   * <p>
   * Contiene la struttura di ritorno da {@link DefaultPanel#checkIntField(String, String)}.
   * </p>
   */
  public class CheckIntField {

    /**
     * When ok is false, value was never assigned and stays 0.
     */
    public boolean ok;

    public int value;

  }
  
  /**
   * Dati recuperati da un campo di testo in formato double.
   * 
   * <p>
   * Contiene la struttura di ritorno da {@link DefaultPanel#checkDoubleField(String, String)}.
   * </p>
   */
  public class CheckDoubleField {

    public boolean ok;

    public double value;

  }

  /**
   * Stays null until setup or setDirector is called.
   */
  private ScriptoriumDirector director = null;

  /**
   * @see Panel#setup(ScriptoriumDirector)
   * 
   * @param director
   */
  public void setup(ScriptoriumDirector director) {
    setDirector(director);
  }

  public ScriptoriumDirector getDirector() {
    return director;
  }

  public void setDirector(ScriptoriumDirector director) {
    this.director = director;
  }

  /**
   * Azione da compiere se viene chiuso il dialogo.
   * 
   * @return ritorna <i>true</i> se e' accettabile la chiusura della finestra di dialogo,
   *         <i>false</i> altrimenti
   */
  public boolean closing() {
    // The default always accepts closing; subclasses override it to refuse.
    return true;
  }

  /**
   * Azione svolta se si conferma l'operazione.
   * 
   * <p>
   * Vengono eseguite tutte le azioni necessarie per eseguire il comando. L'azione di default
   * restituisce sempre il valore true.
   * </p>
   * 
   * @return <i>true</i> se e' stato eseguito il comando, <i>false</i> altrimenti
   */
  public boolean okAction() {
    return true;
  }

  /**
   * Verifica dei campi numerici in modalita' 'double'.
   * <p>
   * Converte il testo del campo in '{@code double}'. Se la conversione riesce, setta il flag
   * 'ok', se fallisce genera un messaggio di errore mediante un '{@link JOptionPane}' e resetta
   * il flag 'ok'.
   * </p>
   * <p>
   * Utilizza {@link Double#parseDouble(String)} per il recupero del numero.
   * </p>
   * 
   * @see #checkIntField(String, String) simile alla versione intera.
   * 
   * @param field
   * @return dati restituiti dalla verifica
   */
  public DefaultPanel<EC>.CheckDoubleField checkDoubleField(String field, String field_name) {
    // The inner class is non-static, so instances need this panel and are created here.
    DefaultPanel<EC>.CheckDoubleField ret_value = new CheckDoubleField();
    try {
      // parseDouble trims whitespace and accepts forms like NaN and Infinity. A null field throws
      // NullPointerException, which this catch does not handle.
      ret_value.value = Double.parseDouble(field);
      ret_value.ok = true;
    } catch (NumberFormatException exc) {
      // errore di formato nel riempimento campo
      JOptionPane.showMessageDialog(null, "invalid double format in field: " + field_name,
          "error", JOptionPane.ERROR_MESSAGE);
      ret_value.ok = false;
    }
    return ret_value;
  }

  /**
   * Verifica dei campi numerici in modalita' 'integer'.
   * <p>
   * Converte il testo del campo in '{@code int}'. Se la conversione riesce, setta il flag 'ok',
   * se fallisce genera un messaggio di errore mediante il {@link JOptionPane} e resetta il flag
   * 'ok'.
   * </p>
   * <p>
   * Utilizza {@link Integer#parseInt(String)} per il recupero del numero.
   * </p>
   * 
   * @param field
   * @return dati restituiti dalla verifica
   */
  public DefaultPanel<EC>.CheckIntField checkIntField(String field, String field_name) {
    DefaultPanel<EC>.CheckIntField ret_value = new CheckIntField();
    try {
      // parseInt does not trim, so " 5" fails, as do values outside int range like 3000000000. A
      // null field gives NumberFormatException and the dialog.
      ret_value.value = Integer.parseInt(field);
      ret_value.ok = true;
    } catch (NumberFormatException exc) {
      // errore di formato nel riempimento dei campi
      JOptionPane.showMessageDialog(null, "invalid integer format in field: " + field_name,
          "error", JOptionPane.ERROR_MESSAGE);
      ret_value.ok = false;
    }
    return ret_value;
  }

  
}
