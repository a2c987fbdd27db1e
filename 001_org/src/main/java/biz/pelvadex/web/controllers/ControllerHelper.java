package biz.pelvadex.web.controllers;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.lanbenex.pelvadex.arrays.Condition;
import org.lanbenex.pelvadex.arrays.EqualsKeyRecordCondition;
import org.lanbenex.pelvadex.structures.KeyRecord;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Classe di utilità per la verifica e il parsing delle stringhe che
 * rappresentano i passaggi di parametri da web (richieste).
 * 
 * 
 */
public class ControllerHelper {

  /**
   * Shared by checkDouble, checkImporto and getValues. It is a DefaultDecimalFormat, whose own
   * parse(String) rejects dots.
   */
  private static final DecimalFormat DEFAULT_DECIMAL_FORMAT = new DefaultDecimalFormat();
  private static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
      "dd/MM/yyyy");

  static {
    // Strict parsing: an impossible day or month, such as day 32 or month 13, is rejected instead
    // of rolling over into the next month or year.
    DEFAULT_DATE_FORMAT.setLenient(false);
  }

  /**
   * Verifica se la stringa osservata è vuota oppure no. Se la verifica
   * rileva un parametro vuoto, lancia una eccezione.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param value
   *          il valore osservato da verificare
   * @throws InvalidParameterValue
   */
  public static void checkEmpty(String name, String value)
      throws InvalidParameterValue {
    // Whitespace-only counts as empty. A null value throws NullPointerException rather than
    // InvalidParameterValue.
    if (value.trim().isEmpty()) {
      throw new InvalidParameterValue(name, value);
    }
  }

  /**
   * Verifica se il parametro esiste nella richiesta, e in caso lo recupare
   * restituendolo come stringa.
   * 
   * @param name
   *          il nome del parametro da osservare
   * @param request
   *          la richiesta (request)
   * @return il valore della stringa richiesta se è stata trovata
   * @throws EmptyParameterValue
   *           se il parametro non è stato trovato lancia una eccezione.
   */
  public static String checkString(String name, HttpServletRequest request)
      throws EmptyParameterValue {
    // An absent parameter raises EmptyParameterValue, the same as a blank one.
    String value = getStringValue(name, request);
    return checkString(name, value);
  }

  private static String getStringValue(String name, HttpServletRequest request)
      throws EmptyParameterValue {
    // getParameter gives the first value of a repeated parameter, or null when it is absent.
    Object value = request.getParameter(name);
    if (value == null) {
      throw new EmptyParameterValue(name);
    }
    return (String) value;
  }

  /**
   * controlla che valore esista e restituisce la stringa ripulita da spazi
   * preliminari e finali.
   * 
   * @param name
   *          il nome del parametro da osservare
   * @param value
   *          il valore osservato
   * @return una stringa pulita da spazi
   * @throws EmptyParameterValue
   *           se il parametro non è stato trovato lancia una eccezione.
   */
  public static String checkString(String name, String value)
      throws EmptyParameterValue {
    // Null, "" and whitespace-only all fail the same way. A valid value comes back trimmed.
    if (value == null || value.trim().isEmpty()) {
      throw new EmptyParameterValue(name);
    }
    return value.trim();
  }

  /**
   * Controlla il valore passato ritornando il valore se esiste, oppure il
   * suo valore di default se non esiste (null o vuoto).
   * 
   * @param value
   *          il valore osservato
   * @param defaultValue
   *          il valore di default in caso di valore non esistente
   * @return il valore osservatio oppure il valore di default
   */
  public static String checkStringDefault(String value, String defaultValue) {
    String valore = value;
    // The default also replaces whitespace-only input. Any other value is returned untrimmed.
    if (value == null || value.trim().isEmpty()) {
      valore = defaultValue;
    }
    return valore;
  }

  /**
   * Controlla la stringa come intero.
   * 
   * @param name
   *          il nome della grandezza
   * @param stringValue
   *          il valore osservato
   * @return l'intero del valore di stringa
   * @throws InvalidParameterValue
   *           se la stringa osservata non corrisponde ad un intero
   */
  public static int checkInt(String name, String stringValue)
      throws InvalidParameterValue {
    int value;
    try {
      // Trimmed first, so " 12 " gives 12. Values outside the int range are rejected like
      // non-numbers. A null string throws NullPointerException, which is not caught here.
      value = Integer.parseInt(stringValue.trim());
    } catch (NumberFormatException exc) {
      throw new InvalidParameterValue(name, stringValue);
    }
    return value;
  }

  /**
   * Controlla il valore osservato ritornando finzione restituisce il valore
   * intero della stringa controllata se è un intero, oppure il valore di
   * default se non esiste.
   * 
   * @param name
   *          il nome per riferimento in caso di errore
   * @param stringValue
   *          il valore osservato
   * @param defaultValue
   *          il valore di default
   * @return il valore intero della stringa se esiste oppure il default
   */
  public static int checkInt(String name, String stringValue, int defaultValue) {
    int value;
    try {
      // The default replaces only unparsable text. A null string still fails with
      // NullPointerException.
      value = checkInt(name, stringValue);
    } catch (InvalidParameterValue exc) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * funzione di verifica di un numero decimale rappresentato da una
   * richiesta (request) web in funzione del nome (come chiave).
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param request
   *          la richiesta (request)
   * @return il valore decimale (double) associata al nome nella richiesta.
   * @throws InvalidParameterValue
   * @throws EmptyParameterValue
   */
  public static double checkDouble(String name, HttpServletRequest request)
      throws InvalidParameterValue, EmptyParameterValue {
    // An absent parameter raises EmptyParameterValue, not InvalidParameterValue.
    String value = getStringValue(name, request);
    return checkDouble(name, value);
  }

  /**
   * Verifica il valore stringa osservato trasformandolo in reale.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param stringValue
   *          il valore da osservare
   * @param defaultValue
   *          il valore di default se non è valido
   * @return il valore corretto oppure il default
   */
  @Deprecated
  public static double checkDouble(String name, String stringValue,
      double defaultValue) {
    double value;
    try {
      // Any value that checkDouble rejects, including null and "", falls back to the default.
      value = checkDouble(name, stringValue);
    } catch (InvalidParameterValue exc) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * Verifica il valore di stringa restituendo il valore reale associato. Se
   * la stringa non è un corretto valore reale, viene lanciata una
   * eccezione.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param stringValue
   *          il valore da osservare
   * @return il corretto double associato al valore di stringa
   * @throws InvalidParameterValue
   *           se il parametro non è corretto
   */
  public static double checkDouble(String name, String stringValue)
      throws InvalidParameterValue {
    return checkDouble(name, stringValue, DEFAULT_DECIMAL_FORMAT);
  }

  /**
   * Verifica il valore di stringa e restituisce il reale corrispondente
   * usando lo specifico formato
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param stringValue
   *          il valore da osservare
   * @return il valore reale
   * @throws InvalidParameterValue
   */
  public static double checkDouble(String name, String stringValue,
      DecimalFormat format) throws InvalidParameterValue {
    Number value = checkNumber(name, stringValue, format);
    return value.doubleValue();
  }

  private static Number checkNumber(String name, String stringValue,
      DecimalFormat format) throws InvalidParameterValue {
    Number value;
    // Null and "" are reported with the placeholders "(null)" and "(void)" in place of the value.
    if (stringValue == null) {
      throw new InvalidParameterValue(name, "(null)");
    }
    if (stringValue.isEmpty()) {
      throw new InvalidParameterValue(name, "(void)");
    }
    String trim = stringValue.trim();
    // The parse stops at the first character it cannot use. Unless it consumed the whole trimmed
    // text, the input is rejected. For example "12abc" stops at index 2 of 5, and "abc" stops at 0
    // of 3.
    ParsePosition pos = new ParsePosition(0);
    synchronized (format) {
      value = format.parse(trim, pos);
    }
    if (value == null || pos.getIndex() < trim.length()) {
      throw new InvalidParameterValue(name, stringValue);
    }
    return value;
  }

  /**
   * Controlla se la variabile di stringa è una data nel formato indicato;
   * restituisce null se la stringa coincide con il valore nullo.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param dataStr
   *          il valore da osservare
   * @return il valore data
   * @throws InvalidParameterValue
   *           se il formato non è corretto
   */
  public static Date checkData(String name, String dataStr, DateFormat format,
      String nullValue) throws InvalidParameterValue {
    // The comparison with nullValue is exact and made before trimming. dataStr must not be null.
    return dataStr.equals(nullValue) ? null : checkData(name, dataStr, format);
  }

  public static Date checkData(String name, String dataStr, DateFormat format)
      throws InvalidParameterValue {
    try {
      // Trimmed before parsing. A ParseException becomes InvalidParameterValue carrying the
      // untrimmed input.
      Date data;
      synchronized (format) {
        data = format.parse(dataStr.trim());
      }
      return data;
    } catch (ParseException e) {
      throw new InvalidParameterValue(name, dataStr);
    }
  }

  public static Date checkData(String name, String dataStr)
      throws InvalidParameterValue {
    return checkData(name, dataStr, DEFAULT_DATE_FORMAT);
  }

  public static Date checkData(String name, String dataStr, String nullValue)
      throws InvalidParameterValue {
    return checkData(name, dataStr, DEFAULT_DATE_FORMAT, nullValue);
  }

  /**
   * verifica se la stringa fa parte dei valori possibili dell'enumeration.
   * 
   * @param nome
   *          il nome della grandezza (solo per riferimento)
   * @param stringValue
   *          il valore osservato
   * @param enumClass
   *          la classe enumerativa per il controllo
   * @param emptyValue
   *          il valore di default nel caso la stringa è vuota
   * @return il valore enumerativo corrisponde alla stringa
   * @throws InvalidParameterValue
   *           se la stringa non corrisponde a nessun valore enumerativo
   */
  public static <E extends Enum<E>> E checkEnum(String nome,
      String stringValue, Class<E> enumClass, E emptyValue)
      throws InvalidParameterValue {
    E value;
    // Only null or "" yields emptyValue. Whitespace-only input goes on to checkEnum and is
    // rejected there.
    if (stringValue == null || stringValue.isEmpty()) {
      value = emptyValue;
    } else {
      value = checkEnum(nome, stringValue, enumClass);
    }
    return value;
  }

  /**
   * verifica se la stringa fa parte dei valori possibili dell'enumeration.
   * 
   * @param nome
   *          il nome della grandezza (solo per riferimento)
   * @param enumClass
   *          la classe enumerativa per il controllo
   * @param stringValue
   *          il valore osservato
   * @return il valore enumerativo corrisponde alla stringa
   * @throws InvalidParameterValue
   *           se la stringa non corrisponde a nessun valore enumerativo
   */
  public static <E extends Enum<E>> E checkEnum(String nome,
      String stringValue, Class<E> enumClass) throws InvalidParameterValue {
    E value;
    try {
      // Trimmed and upper-cased, so " active" matches a constant ACTIVE; enum constants must
      // therefore have upper-case names. Catching Exception turns both an unknown name and a null
      // string into InvalidParameterValue.
      value = Enum.valueOf(enumClass, stringValue.trim().toUpperCase(Locale.ROOT));
    } catch (Exception exc) {
      throw new InvalidParameterValue(nome, stringValue);
    }
    return value;
  }

  /**
   * Controlla che la stringa sia un codice fiscale.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param value
   *          il valore osservato
   * @throws InvalidParameterValue
   *           se la stringa non è un corretto codice fiscale
   */
  public static void checkTaxCode(String name, String value)
      throws InvalidParameterValue {
    if (!controllerTaxCode(value)) {
      throw new InvalidParameterValue(name, value);
    }
  }

  /**
   * Controlla che la stringa sia un indirizzo email.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param value
   *          il valore osservato
   * @throws InvalidParameterValue
   *           se l'indirizzo email non è formalmente corretto
   */
  public static void checkEmail(String name, String value)
      throws InvalidParameterValue {
    // The whole string must match: a local part and a domain built from letters, digits, "_", "-"
    // and ".", ending in a 2 to 5 letter suffix. A null value throws NullPointerException.
    if (!value
        .matches("^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$")) {
      throw new InvalidParameterValue(name, value);
    }
  }

  /**
   * controlla che la stringa sia effettivamente rappresentativa di un
   * importo.
   * 
   * @param name
   *          il nome della grandezza
   * @param value
   *          il valore osservato
   * @return il double che rappresenta l'importo
   * @throws InvalidParameterValue
   */
  public static double checkImporto(String name, String value)
      throws InvalidParameterValue {
    // Only digits and commas pass, so signs, dots and spaces are rejected up front. "" passes this
    // pattern but is then rejected by checkNumber as "(void)".
    if (!value.matches("[0-9,]*")) {
      throw new InvalidParameterValue(name, value);
    }
    return checkDouble(name, value, DEFAULT_DECIMAL_FORMAT);
  }

  /**
   * Verifica che il valore identifichi un codice fiscale corretto.
   * 
   * @param taxCode
   *          il valore stringa del codice osservato
   * @return vero se corretto
   */
  public static boolean controllerTaxCode(String taxCode) {
    // Pesi dei caratteri in posizione dispari, indicizzati per lettera A-Z
    // (le cifre 0-9 sono trattate come le lettere A-J)
    int[] weights = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3,
        6, 8, 12, 14, 16, 10, 22, 25, 24, 23};
    // Checked before upper-casing, so the length must be exactly 16 characters.
    if (taxCode.length() != 16) {
      return false;
    }
    taxCode = taxCode.toUpperCase();
    int i;
    // After upper-casing, every character must be a digit or A-Z.
    for (i = 0; i < 16; i++) {
      int c = taxCode.charAt(i);
      if ((c < '0') || (c > '9' && c < 'A') || (c > 'Z')) {
        return false;
      }
    }
    int s = 0;
    // Indexes 1, 3, ..., 13 add their plain value: a digit its number, a letter its offset from A
    // (A=0, B=1).
    for (i = 1; i <= 13; i += 2) {
      int c = taxCode.charAt(i);
      if (c >= '0' && c <= '9') {
        s += c - '0';
      } else {
        s += c - 'A';
      }
    }
    // Indexes 0, 2, ..., 14 add the weight from the table above.
    for (i = 0; i <= 14; i += 2) {
      int c;
      c = taxCode.charAt(i);
      if (c >= '0' && c <= '9') {
        // A digit is mapped to the letter in the same slot (0 to A, 9 to J), so a single table
        // serves both.
        c = c - '0' + 'A';
      }
      s += weights[(c - 'A')];
    }
    // The last character must be the letter for the sum mod 26. For example, s=53 gives 53 % 26 =
    // 1, which is 'B'. A digit in last place never matches.
    if ((s % 26 + 'A') != taxCode.charAt(15)) {
      return false;
    }
    return true;
  }

  /**
   * Controlla che la lunghezza di una stringa sia almeno pari a un valore
   * minimo.
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param value
   *          il valore osservato
   * @param minLength
   *          il valore minimo per la lunghezza della stringa
   * @throws InvalidParameterValue
   *           se la lunghezza è insufficiente
   */
  public static void checkLenghtParam(String name, String value, int minLength)
      throws InvalidParameterValue {
    // The raw length is used, untrimmed. The exception carries the key "invalidlenghtname" and
    // minLength as its value, not the string itself.
    if (value.length() < minLength) {
      throw new InvalidParameterValue("invalidlenghtname", name, minLength);
    }
  }

  /**
   * Controlla che la grandezza osservata non sia vuota ma che contenete
   * effettivamente dati.
   * 
   * @param name
   * @param file
   * @throws InvalidParameterValue
   */

  public static void checkFile(String name, MultipartFile file)
      throws InvalidParameterValue {
    // isEmpty is true when no file was chosen or the chosen file has no content. The original file
    // name goes into the exception.
    if (file.isEmpty()) {
      throw new InvalidParameterValue(name, file.getOriginalFilename());
    }
  }

  /**
   * Verifica la richiesta recuperane il multi value
   * 
   * @param request
   *          la richiesta (request)
   * @return il multi value
   */

  public static MultiValueMap<String, MultipartFile> getMultiValueMap(
      HttpServletRequest request) {
    MultipartHttpServletRequest mpr;
    MultiValueMap<String, MultipartFile> mpfMap = null;
    // The result is null for a request that is not multipart, so callers must check for null
    // before use.
    if (request instanceof MultipartHttpServletRequest) {
      mpr = (MultipartHttpServletRequest) request;
      mpfMap = mpr.getMultiFileMap();
    }
    return mpfMap;
  }

  /**
   * Controlla la lista dei parametri della richiesta (solo il valore
   * numerico)
   * 
   * @param parameters
   *          l'array di valori enumerativi
   * @param request
   *          la richiesta (request)
   * @return la mappa delle coppie (nome parametro, valore)
   * @throws InvalidParameterValue
   *           se un parametro non è corretto.
   * @throws EmptyParameterValue
   *           se il parametro è vuoto
   */
  public static <P extends Enum<P>> Map<String, Number> getValues(
      P[] parameters, HttpServletRequest request)
      throws InvalidParameterValue, EmptyParameterValue {
    Map<String, Number> valuesMap = new HashMap<String, Number>();
    // Each enum constant's name is used as the request parameter name. The first absent or invalid
    // parameter stops the loop with an exception.
    for (P parameter : parameters) {
      String name = parameter.name();
      String stringValue = getStringValue(name, request);
      // The Number is kept as the format returned it, not converted to double.
      Number value = checkNumber(name, stringValue, DEFAULT_DECIMAL_FORMAT);
      valuesMap.put(name, value);
    }
    return valuesMap;
  }

  /**
   * Controlla che il valore osservato sia una partita iva diversa da null
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param value
   *          il valore dell'identificativo da osservare
   * @throws InvalidParameterValue
   *           se non è un corretto identificativo
   */
  public static void checkCompanyIdFiscale(String name, String value)
      throws InvalidParameterValue {
    int nCaratteri = value.length();
    // Both rules must hold: exactly 11 characters and a match of the pattern. The exception uses
    // the message key "piva".
    boolean matches = value.matches("\\d+,?\\d*");
    if (nCaratteri != 11 || !matches) {
      throw new InvalidParameterValue("piva", name, value);
    }
  }

  /**
   * Ritorna true o false a secondo se il valore di partenza è in formato o
   * meno
   * 
   * @param name
   *          il nome della grandezza
   * @param valueStr
   *          il valore osservato
   * 
   * @return il booleano associato al valore di stringa
   * @throws InvalidParameterValue
   *           se il parametro non è corretto
   */

  public static boolean checkBoolean(String name, String valueStr)
      throws InvalidParameterValue {
    boolean value;
    try {
      // Any text other than "true", in any case, yields false. A null valueStr throws
      // NullPointerException from trim.
      value = Boolean.parseBoolean(valueStr.trim());
    } catch (NumberFormatException exc) {
      throw new InvalidParameterValue(name, valueStr);
    }
    return value;
  }

  /**
   * Controlla se le chiavi sono contenute come chiavi nei record della
   * lista valori. Nel caso una delle chiavi non sia contenuta (trovata),
   * lancia un eccezione.
   * 
   * @param keys
   *          l'array di chiavi
   * @param values
   *          la lista di key-record
   * @param name
   *          il nome
   * @throws InvalidParameterValue
   *           se il valore non viene trovato
   */
  public static <K, V extends KeyRecord<K>> void checkKeyRecords(K[] keys,
      List<V> values, String name) throws InvalidParameterValue {
    // Stops at the first key that is not found.
    for (K key : keys) {
      checkKeyRecords(key, values, name);
    }
  }

  /**
   * Controlla se il codice è contenuto come chiave nei record della lista
   * valori. Nel caso non sia contenuto (trovato), lancia un eccezione.
   * 
   * @param value
   *          la chiave da cercare
   * @param values
   *          la lista di key-record
   * @param name
   *          il nome
   * @throws InvalidParameterValue
   *           se il valore non viene trovato
   */
  public static <K, V extends KeyRecord<K>> void checkKeyRecords(K value,
      List<V> values, String name) throws InvalidParameterValue {
    Condition<V> condition = new EqualsKeyRecordCondition<>(value);
    // A null result is taken as "not found". The value must not be null, because its toString is
    // used in the exception.
    V check = StructuresHelper.findFirst(values, condition);
    if (check == null) {
      throw new InvalidParameterValue(name, value.toString());
    }
  }

  /**
   * Controlla che il valore osservato sia una lista diversa da null e non
   * vuota
   * 
   * @param name
   *          il nome della grandezza (solo per riferimento)
   * @param array
   *          il valore osservato
   * @throws EmptyParameterValue
   */
  public static <T> void checkEmpty(String name, List<T> array)
      throws EmptyParameterValue {
    // Both null and a list of size 0 are rejected.
    if (array == null || array.size() == 0) {
      throw new EmptyParameterValue(name);
    }
  }

  /**
   * Controlla se il valore di confronto nella lista è contenuto
   * restituendo un vettore booleano (tokens) di verifica per ciascuno dei
   * valori proposti.
   * 
   * @param actual
   *          la lista dei valori attuali (fra quelli possibili)
   * @param values
   *          l'enumerazione dei valori possibili
   * @return il vettore dei corrispondenti booleani
   */
  public static <T> boolean[] getTokens(List<T> actual, T[] values) {
    // The tokens follow the order of values and are matched with equals. For example, values
    // {A,B,C} and actual [C,A] give {true,false,true}.
    boolean[] tokens = new boolean[values.length];
    for (int index = 0; index < values.length; index++) {
      tokens[index] = actual.contains(values[index]);
    }
    return tokens;
  }

  /**
   * Arrotonda il valore osservato sulle due cifre decimali.
   * 
   * @param value
   *          il valore da arrotondare
   * @return il valore arrotondato
   */

  public static double doubleRound(double value) {
    // Math.round rounds halves upward. For example, 3.14159 gives 3.14, 0.125 gives 0.13 and
    // -0.125 gives -0.12.
    return (Math.round(value * 100.00)) / 100.00;
  }

}
