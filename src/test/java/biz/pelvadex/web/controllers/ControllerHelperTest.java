/*
 * Exercises ControllerHelper's static checkers, which trim a request parameter or a raw string and
 * parse it into a number, date, enum or code. A value that is absent or blank fails with
 * EmptyParameterValue; a malformed one fails with InvalidParameterValue. The remaining tests cover
 * values read under enum constant names, keys matched against KeyRecord lists, files read from
 * multipart requests, and the FieldChecker rules. Where the tests show what an exception carries,
 * its name, value or message is asserted too.
 */
package biz.pelvadex.web.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.lanbenex.pelvadex.structures.KeyRecord;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;

public class ControllerHelperTest {

  /**
   * Stato's constants are the values that checkEnum parses.
   */
  enum Stato {
    ATTIVO, SOSPESO
  }

  /**
   * Misura's constant names serve as request parameter names for getValues.
   */
  enum Misura {
    ALTEZZA, LARGHEZZA
  }

  /**
   * Voce is the smallest KeyRecord: a record that is nothing but its key, for checkKeyRecords.
   */
  static class Voce implements KeyRecord<String> {
    private final String key;

    Voce(String key) {
      this.key = key;
    }

    @Override
    public String getKey() {
      return key;
    }
  }

  @Test
  public void requestValuesAreCheckedAndParsed() throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest();
    // The padding spaces check that values are trimmed before they are used.
    request.addParameter("nome", "  Francesco ");
    // The comma is the decimal separator, so "1234,5" parses to 1234.5.
    request.addParameter("importo", "1234,5");
    request.addParameter("vuoto", "   ");
    assertEquals("Francesco", ControllerHelper.checkString("nome", request));
    assertEquals(1234.5, ControllerHelper.checkDouble("importo", request), 0.0);
    // Dates are day/month/year and are trimmed first.
    assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2021"),
        ControllerHelper.checkData("data", " 05/03/2021 "));
    // The enum name matches regardless of case and surrounding spaces: " attivo" gives ATTIVO.
    assertSame(Stato.ATTIVO, ControllerHelper.checkEnum("stato", " attivo", Stato.class));
    ControllerHelper.checkEmail("email", "f.maurolico@messina.it");
    // A lower-case tax code is accepted. The upper-case code refused further down differs only in
    // its last character.
    ControllerHelper.checkTaxCode("cf", "rssmra85t10a562s");
    // Eleven digits pass; the ten-digit value below is refused with the parameter name as message.
    ControllerHelper.checkCompanyIdFiscale("piva", "12345678901");
    // "segreto" has 7 characters and passes a minimum of 6. "corta" has 5 and is refused, carrying
    // the minimum "6" as its value.
    ControllerHelper.checkLenghtParam("password", "segreto", 6);

    // A missing parameter and a blank one both give EmptyParameterValue, and the exception carries
    // the parameter name.
    assertEquals("assente", assertThrows(EmptyParameterValue.class,
        () -> ControllerHelper.checkString("assente", request)).getName());
    assertThrows(EmptyParameterValue.class, () -> ControllerHelper.checkString("vuoto", request));
    assertThrows(EmptyParameterValue.class, () -> ControllerHelper.checkDouble("assente", request));
    // Day 32 is refused rather than rolled over into February.
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkData("data", "32/01/2021"));
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkEnum("stato", "chiuso", Stato.class));
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkEmail("email", "maurolico@messina"));
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkTaxCode("cf", "RSSMRA85T10A562T"));
    assertEquals("piva", assertThrows(InvalidParameterValue.class,
        () -> ControllerHelper.checkCompanyIdFiscale("piva", "1234567890")).getMessage());
    InvalidParameterValue tooShort = assertThrows(InvalidParameterValue.class,
        () -> ControllerHelper.checkLenghtParam("password", "corta", 6));
    assertEquals("invalidlenghtname", tooShort.getMessage());
    assertEquals("6", tooShort.getValue());
  }

  @Test
  public void numbersMustBeWholeAndWithoutDots() throws Exception {
    // checkInt trims its input, and the overload with a default returns 7 for text that is not a
    // number.
    assertEquals(12, ControllerHelper.checkInt("n", " 12 "));
    assertEquals(7, ControllerHelper.checkInt("n", "dodici", 7));
    // For raw strings, an empty value is InvalidParameterValue with "(void)" as value, and so is a
    // blank one (below). Only the request-based checks report EmptyParameterValue.
    assertEquals("(void)", assertThrows(InvalidParameterValue.class,
        () -> ControllerHelper.checkDouble("x", "")).getValue());
    // The dot is not accepted as a separator, and trailing letters make the whole value invalid
    // rather than being ignored.
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkDouble("x", "1.5"));
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkDouble("x", "12abc"));
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkDouble("x", "   "));
    // checkImporto refuses negative amounts.
    assertThrows(InvalidParameterValue.class, () -> ControllerHelper.checkImporto("x", "-5"));
    // Rounding is to two decimals, half up: 0.125 is exactly representable, so half-even rounding
    // would have given 0.12, not 0.13.
    assertEquals(0.13, ControllerHelper.doubleRound(0.125), 0.0);
    // A value of "-" with "-" as third argument gives null instead of a parse error.
    assertNull(ControllerHelper.checkData("data", "-", "-"));
    // An empty value with a default returns that default.
    assertSame(Stato.SOSPESO, ControllerHelper.checkEnum("stato", "", Stato.class, Stato.SOSPESO));
  }

  @Test
  public void namedValuesAndKeysAreLookedUp() throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addParameter("ALTEZZA", "2,5");
    request.addParameter("LARGHEZZA", "4");
    // Each constant's name is read as a parameter: "2,5" gives 2.5 and "4" gives 4. Removing
    // either name makes the whole call fail.
    Map<String, Number> values = ControllerHelper.getValues(Misura.values(), request);
    assertEquals(2.5, values.get("ALTEZZA").doubleValue(), 0.0);
    assertEquals(4, values.get("LARGHEZZA").intValue());
    request.removeParameter("LARGHEZZA");
    assertThrows(EmptyParameterValue.class, () -> ControllerHelper.getValues(Misura.values(), request));

    List<Voce> voci = Arrays.asList(new Voce("a"), new Voce("b"));
    // Key order does not matter; a key with no matching record fails, and the exception carries
    // that key, "c".
    ControllerHelper.checkKeyRecords(new String[] {"b", "a"}, voci, "voce");
    assertEquals("c", assertThrows(InvalidParameterValue.class,
        () -> ControllerHelper.checkKeyRecords(new String[] {"a", "c"}, voci, "voce")).getValue());
  }

  @Test
  public void uploadedFilesAreReadFromMultipartRequests() throws Exception {
    // A request that is not multipart yields null instead of a map.
    assertNull(ControllerHelper.getMultiValueMap(new MockHttpServletRequest()));
    MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
    request.addFile(new MockMultipartFile("figura", "f1.png", "image/png", new byte[] {1}));
    // The zero-byte file is there so checkFile refuses it, reporting the original file name
    // f2.png.
    request.addFile(new MockMultipartFile("vuoto", "f2.png", "image/png", new byte[0]));
    MultiValueMap<String, MultipartFile> files = ControllerHelper.getMultiValueMap(request);
    MultipartFile figura = ParametersHelper.getMultipartFile("figura", files);
    ControllerHelper.checkFile("figura", figura);
    assertEquals("f1.png", figura.getOriginalFilename());
    // A field name with no uploaded file gives null.
    assertNull(ParametersHelper.getMultipartFile("assente", files));
    assertEquals("f2.png", assertThrows(InvalidParameterValue.class,
        () -> ControllerHelper.checkFile("vuoto", ParametersHelper.getMultipartFile("vuoto", files))).getValue());
  }

  @Test
  public void fieldCheckersApplyTheirRule() throws Exception {
    // NOCHECK accepts even null. MIN_VALUE_10 includes 10 itself, refuses 9.99, and refuses the
    // string "12" even though its number would pass.
    FieldChecker.NOCHECK.check("x", null);
    FieldChecker.MIN_VALUE_10.check("x", 10);
    assertThrows(InvalidParameterValue.class, () -> FieldChecker.MIN_VALUE_10.check("x", 9.99));
    assertThrows(InvalidParameterValue.class, () -> FieldChecker.MIN_VALUE_10.check("x", "12"));
    // NONEMPTY does not trim, so a single space passes while "" is refused.
    FieldChecker.NONEMPTY.check("x", " ");
    assertThrows(InvalidParameterValue.class, () -> FieldChecker.NONEMPTY.check("x", ""));
  }
}
