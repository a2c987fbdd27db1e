/*
 * Reads typed values out of a request's parameter map through ParametersHelper. A name that is
 * missing fails with ParameterNotFoundException, an empty value with EmptyParameterValue, and a
 * malformed one with InvalidParameterValue. The second test shows which of these cases the
 * overloads with a default replace and which still fail.
 */
package biz.pelvadex.web.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ParametersHelperTest {

  enum Formato {
    PDF, HTML
  }

  @Test
  public void parameterMapValuesAreReadAndChecked() throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addParameter("pagina", "3");
    request.addParameter("scala", "1,25");
    request.addParameter("zero", "0");
    request.addParameter("vuoto", "");
    request.addParameter("data", "05/03/2021");
    request.addParameter("formato", "PDF");
    // id and peso carry two values each, for the array and list getters.
    request.addParameter("id", "4", "8");
    request.addParameter("peso", "1,5", "2");
    Map<String, String[]> params = request.getParameterMap();

    assertEquals(3, ParametersHelper.getIntParameter("pagina", params));
    // getDoubleNonzeroParameter refuses 0, which getDoubleStrictParameter accepts; both read the
    // comma as decimal separator.
    assertEquals(1.25, ParametersHelper.getDoubleNonzeroParameter("scala", params), 0.0);
    assertEquals(0.0, ParametersHelper.getDoubleStrictParameter("zero", params), 0.0);
    assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2021"),
        ParametersHelper.getDateParameter("data", params));
    assertSame(Formato.PDF, ParametersHelper.getEnum(Formato.class, "formato", params));
    assertArrayEquals(new int[] {4, 8}, ParametersHelper.getIntsParameter("id", params));
    assertEquals(Arrays.asList(4, 8), ParametersHelper.getIntegerListParameter("id", params));
    assertArrayEquals(new double[] {1.5, 2.0}, ParametersHelper.getDoublesParameter("peso", params), 0.0);
    // A parameter that is present but empty reads as true.
    assertTrue(ParametersHelper.getBooleanParameter("vuoto", params));

    assertEquals("assente", assertThrows(ParameterNotFoundException.class,
        () -> ParametersHelper.getStringParameter("assente", params)).getName());
    assertThrows(EmptyParameterValue.class, () -> ParametersHelper.getStringParameter("vuoto", params));
    // "1,25" is not a whole number, so the int getter refuses it.
    assertThrows(InvalidParameterValue.class, () -> ParametersHelper.getIntParameter("scala", params));
    assertThrows(InvalidParameterValue.class, () -> ParametersHelper.getDoubleNonzeroParameter("zero", params));
    assertThrows(InvalidParameterValue.class, () -> ParametersHelper.getEnum(Formato.class, "id", params));
    // One value that is not a whole number, "1,5", makes the whole int array fail.
    assertThrows(InvalidParameterValue.class, () -> ParametersHelper.getIntsParameter("peso", params));
  }

  @Test
  public void defaultsReplaceOnlyWhatTheyShould() throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addParameter("vuoto", "");
    request.addParameter("formato", "pdf");
    Map<String, String[]> params = request.getParameterMap();
    // For ints, the default replaces an empty value, but a missing name still throws.
    assertEquals(5, ParametersHelper.getIntParameter("vuoto", params, 5));
    assertThrows(ParameterNotFoundException.class, () -> ParametersHelper.getIntParameter("assente", params, 5));
    // For strings it is the other way round: an empty value stays "" and only a missing name gives
    // the default.
    assertEquals("", ParametersHelper.getStringParameter("vuoto", params, "x"));
    assertEquals("x", ParametersHelper.getStringParameter("assente", params, "x"));
    assertEquals(2.5, ParametersHelper.getDoubleParameter("assente", params, 2.5), 0.0);
    // An empty date reads as null rather than failing.
    assertNull(ParametersHelper.getDateParameter("vuoto", params));
    // "pdf" does not match PDF here, so the default HTML is returned; this getter does not ignore
    // case the way ControllerHelper.checkEnum does.
    assertSame(Formato.HTML, ParametersHelper.getEnum(Formato.class, "formato", params, Formato.HTML));
  }
}
