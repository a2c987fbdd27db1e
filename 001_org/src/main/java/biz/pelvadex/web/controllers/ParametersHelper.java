package biz.pelvadex.web.controllers;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lanbenex.pelvadex.text.Format;
import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;

public class ParametersHelper {

  /**
   * Used only by getDoublesParameter, through the plain DecimalFormat parse, so the dot rejection
   * of DefaultDecimalFormat does not apply.
   */
  private static final DecimalFormat DOUBLE_FORMAT = Format
      .newDecimalFormat(Locale.ITALIAN, "#,##0.00");

  /**
   * Left lenient, unlike the format in ControllerHelper, so day 32 rolls over into the next month
   * instead of failing.
   */
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
      "dd/MM/yyyy");

  /**
   * Restituisce la lista dei parametri corrispondente al nome nella mappa.
   * Non sollevà mai eccezione, in caso di assenza, restituisce un vettore
   * vuoto.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return la lista dei parametri associati al nome specificato
   */
  public static String[] getParameterValues(String name,
      Map<String, String[]> paramMap) {
    // The map has the shape of a servlet parameter map: each name maps to every value sent.
    String[] values = paramMap.get(name);
    if (values == null) {
      // Never returns null, so callers can test length alone.
      values = new String[]{};
    }
    return values;
  }

  /**
   * Recupera e restituisce il parametro associato al nome, a partire dalla
   * mappa di partenza, a patto che esista e non sia un valore vuoto.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto.
   * @throws ParameterNotFoundException
   *           se il parametro non esiste
   * @throws EmptyParameterValue
   *           se il parametro è vuoto
   */
  public static String getStringParameter(String name,
      Map<String, String[]> paramMap) throws ParameterNotFoundException,
      EmptyParameterValue {
    String[] values = getParameterValues(name, paramMap);
    // An absent name and a name with no values both count as not found. Only the first value is
    // read.
    if (values.length == 0) {
      throw new ParameterNotFoundException(name);
    }
    String value = values[0];
    // Only "" counts as empty. Whitespace is returned as is, untrimmed.
    if (value.isEmpty())
      throw new EmptyParameterValue(name);
    return value;
  }

  /**
   * Recupera e restituisce il parametro associato al nome, a partire dalla
   * mappa di partenza, se esiste; oppure il valore di default.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @param defaultValue
   *          il valore di default nel caso non si trovi il parametro
   * @return il parametro richiesto oppure il valore di default.
   */
  public static String getStringParameter(String name,
      Map<String, String[]> paramMap, String defaultValue) {
    String[] values = getParameterValues(name, paramMap);
    // The default applies only when the name is absent. A present "" is returned as "".
    return values.length == 0 ? defaultValue : values[0];
  }

  /**
   * Recupera e restituisce il parametro numerio e lo converte alla forma
   * intera lanciando una eccezione in caso di incongruenza.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto.
   * @throws ParameterNotFoundException
   *           se il parametro non esiste
   * @throws InvalidParameterValue
   *           se il valore non è un intero
   * @throws EmptyParameterValue
   */

  public static int getIntParameter(String name, Map<String, String[]> paramMap)
      throws ParameterNotFoundException, InvalidParameterValue,
      EmptyParameterValue {
    String stringValue = getStringParameter(name, paramMap);
    int value;
    try {
      // No trimming is done, so " 5" is rejected. Values outside the int range are rejected too.
      value = Integer.parseInt(stringValue);
    } catch (NumberFormatException e) {
      throw new InvalidParameterValue(name, stringValue);
    }
    return value;
  }

  /**
   * Recupera e restituisce il parametro numerio e lo converte alla forma
   * intera lanciando una eccezione in caso di incongruenza. In caso in cui
   * il parametro sia vuoto, restituisce il valore di default
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @param defaultValue
   *          il valore di default
   * @return il parametro richiesto oppure il valore di default.
   * @throws ParameterNotFoundException
   *           se il parametro non esiste
   * @throws InvalidParameterValue
   *           se il valore non è un intero
   */

  public static int getIntParameter(String name,
      Map<String, String[]> paramMap, int defaultValue)
      throws ParameterNotFoundException, InvalidParameterValue {
    int value;
    try {
      // Only an empty value gives the default. An absent parameter still throws
      // ParameterNotFoundException.
      value = getIntParameter(name, paramMap);
    } catch (EmptyParameterValue e) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * Recupera e restituisce il parametro numerio e lo converte ad un decimale
   * verificandone la congruenza.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto.
   * @throws ParameterNotFoundException
   *           se il parametro non esiste
   * @throws InvalidParameterValue
   *           se il valore non è un decimale o è zero
   * @throws EmptyParameterValue
   * @deprecated usare <b>getDoubleNonzeroParameter</b>
   */
  @Deprecated
  public static double getDoubleParameter(String name,
      Map<String, String[]> paramMap) throws ParameterNotFoundException,
      InvalidParameterValue, EmptyParameterValue {
    String stringValue = getStringParameter(name, paramMap);
    double value = ControllerHelper.checkDouble(name, stringValue);
    // Both 0 and -0 are rejected. The check is the same as in getDoubleNonzeroParameter.
    if (value == 0.0) {
      throw new InvalidParameterValue(name, stringValue);
    }
    return value;
  }

  /**
   * Recupera e restituisce il parametro numerio e lo converte ad un decimale
   * verificandone la congruenza. Fallisce se il valore è zero.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto.
   * @throws ParameterNotFoundException
   *           se il parametro non esiste
   * @throws InvalidParameterValue
   *           se il valore non è un decimale o è zero
   * @throws EmptyParameterValue
   */
  public static double getDoubleNonzeroParameter(String name,
      Map<String, String[]> paramMap) throws ParameterNotFoundException,
      InvalidParameterValue, EmptyParameterValue {
    String stringValue = getStringParameter(name, paramMap);
    double value = ControllerHelper.checkDouble(name, stringValue);
    // Both 0 and -0 compare equal to 0.0, so both fail.
    if (value == 0.0) {
      throw new InvalidParameterValue(name, stringValue);
    }
    return value;
  }

  /**
   * Recupera e restituisce il parametro numerio e lo converte ad un decimale
   * verificandone la congruenza. Permette il valore 0 (zero).
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto.
   * @throws ParameterNotFoundException
   *           se il parametro non esiste
   * @throws InvalidParameterValue
   *           se il valore non è un decimale
   * @throws EmptyParameterValue
   */
  public static double getDoubleStrictParameter(String name,
      Map<String, String[]> paramMap) throws ParameterNotFoundException,
      InvalidParameterValue, EmptyParameterValue {
    String stringValue = getStringParameter(name, paramMap);
    return ControllerHelper.checkDouble(name, stringValue);
  }

  /**
   * Recupera e restituisce il parametro numerio e lo converte ad un decimale
   * verificandone la congruenza. In caso in cui il parametro non sia trovato
   * o sia vuoto, restituisce il valore di default. Permette il valore 0
   * (zero).
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto oppure il valore di default.
   * @throws InvalidParameterValue
   *           se il valore non è un decimale
   */
  public static double getDoubleParameter(String name,
      Map<String, String[]> paramMap, double defaultValue)
      throws InvalidParameterValue {
    double value;
    try {
      // An absent or empty parameter gives the default. Unparsable text still throws
      // InvalidParameterValue.
      String stringValue = getStringParameter(name, paramMap);
      value = ControllerHelper.checkDouble(name, stringValue);
    } catch (EmptyParameterValue exc) {
      value = defaultValue;
    } catch (ParameterNotFoundException exc) {
      value = defaultValue;
    }
    return value;
  }

  public static boolean getBooleanParameter(String name,
      Map<String, String[]> paramMap) {
    // Only presence counts: any value, even "false" or "", yields true.
    if (paramMap.get(name) != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Restituisce il parametro stringa restituendo vuoto in caso di parametro
   * inesistente.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il parametro richiesto oppure vuoto se non esiste.
   */
  public static List<String> getStringsParameter(String name,
      Map<String, String[]> paramMap) {
    // The list is fixed-size, so add and remove throw UnsupportedOperationException. An absent
    // name gives an empty list.
    return Arrays.asList(getParameterValues(name, paramMap));
  }

  public static <T extends Enum<T>> T getEnum(Class<T> enumClass, String name,
      Map<String, String[]> paramMap) throws ParameterNotFoundException,
      InvalidParameterValue, EmptyParameterValue {
    String stringValue = getStringParameter(name, paramMap);
    try {
      // Matched exactly, with no trimming or case change, unlike ControllerHelper.checkEnum.
      final T value = Enum.valueOf(enumClass, stringValue);
      return value;
    } catch (Exception e) {
      throw new InvalidParameterValue(name, stringValue);
    }
  }

  public static <T extends Enum<T>> T getEnum(Class<T> enumClass, String name,
      Map<String, String[]> paramMap, T defaultValue) {
    T value;
    try {
      String stringValue = getStringParameter(name, paramMap);
      // Any failure, whether absent, empty or an unknown constant, yields the default.
      value = Enum.valueOf(enumClass, stringValue);
    } catch (Exception e) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * Restituisce il parametro ricercato in formato decimale standard.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il vettore di double
   * @throws InvalidParameterValue
   *           se il parametro non contiene un formato di reale
   */

  public static double[] getDoublesParameter(String name,
      Map<String, String[]> paramMap) throws InvalidParameterValue {
    String[] paramValues = getParameterValues(name, paramMap);
    // One entry per value, in request order. An absent name gives an empty array. The first bad
    // value aborts with an exception.
    double[] values = new double[paramValues.length];
    int index = 0;
    for (String value : paramValues) {
      try {
        values[index++] = ((DecimalFormat) DOUBLE_FORMAT.clone()).parse(value).doubleValue();
      } catch (ParseException e) {
        throw new InvalidParameterValue(name, value);
      }
    }
    return values;
  }

  /**
   * Restituisce il parametro ricercato in formato intero.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il vettore di interi richiesti
   * @throws InvalidParameterValue
   *           se il parametro non contiene un formato di intero
   */

  public static int[] getIntsParameter(String name,
      Map<String, String[]> paramMap) throws InvalidParameterValue {
    String[] paramValues = getParameterValues(name, paramMap);
    // One entry per value, in request order. No trimming is done, and values outside the int range
    // are rejected.
    int[] values = new int[paramValues.length];
    int index = 0;
    for (String value : paramValues) {
      try {
        values[index++] = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        throw new InvalidParameterValue(name, value);
      }
    }
    return values;
  }

  /**
   * Restituisce il parametro ricercato in formato come lista di interi.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il vettore di interi richiesti
   * @throws InvalidParameterValue
   *           se il parametro non contiene un formato di intero
   */

  public static List<Integer> getIntegerListParameter(String name,
      Map<String, String[]> paramMap) throws InvalidParameterValue {
    String[] paramValues = getParameterValues(name, paramMap);
    List<Integer> values = new ArrayList<Integer>();
    for (String value : paramValues) {
      try {
        // Same rules as getIntsParameter, but the result is boxed into a growable list.
        values.add(Integer.valueOf(value));
      } catch (NumberFormatException e) {
        throw new InvalidParameterValue(name, value);
      }
    }
    return values;
  }

  /**
   * Restituisce il parametro ricercato in formato data.
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param paramMap
   *          la mappa di partenza
   * @return il valore data in formato date
   * @throws InvalidParameterValue
   *           se il parametro non contiene un formato di data corretto
   */
  public static Date getDateParameter(String name,
      Map<String, String[]> paramMap) throws InvalidParameterValue {
    Date value;
    try {
      // An absent or empty parameter yields null rather than an exception. Only unparsable text
      // throws.
      String stringValue = getStringParameter(name, paramMap);
      try {
        value = ((DateFormat) DATE_FORMAT.clone()).parse(stringValue);
      } catch (ParseException e) {
        throw new InvalidParameterValue(name, stringValue);
      }
    } catch (EmptyParameterValue exc) {
      value = null;
    } catch (ParameterNotFoundException exc) {
      // Sollevato dal metodo <i>getStringParameter</i>
      value = null;
    }
    return value;
    
  }

  /**
   * Recupera il file in base al nome e alla mappa (di file) recuperata dalla
   * richiesta
   * 
   * @param name
   *          il nome del parametro (chiave nella mappa)
   * @param fileMap
   *          la mappa dei file
   * @return il singolo file
   */
  public static MultipartFile getMultipartFile(String name,
      MultiValueMap<String, MultipartFile> fileMap) {
    List<MultipartFile> listFile = fileMap.get(name);
    // Only the first file under the name is returned, and null when the name is absent. fileMap
    // must not be null, yet ControllerHelper.getMultiValueMap returns null for requests that are
    // not multipart.
    return listFile == null ? null : listFile.get(0);
  }

}
