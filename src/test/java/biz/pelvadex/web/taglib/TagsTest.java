/*
 * Runs two JSP tags against a MockPageContext. ConditionalSet stores its true value or its false
 * value under var depending on test; Memory writes one log record of memory figures to the
 * "memory" logger.
 */
package biz.pelvadex.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.jsp.PageContext;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

public class TagsTest {

  @Test
  public void conditionalSetPutsTheChosenValueInThePage() {
    PageContext page = new MockPageContext();
    ConditionalSet tag = new ConditionalSet();
    tag.setJspContext(page);
    tag.setVar("classe");
    tag.setTrueValue("pari");
    tag.setFalseValue("dispari");
    tag.setTest(true);
    tag.doTag();
    assertEquals("pari", page.getAttribute("classe"));
    tag.setTest(false);
    tag.doTag();
    assertEquals("dispari", page.getAttribute("classe"));
    // A null false value leaves no attribute, so the earlier "dispari" does not linger.
    tag.setFalseValue(null);
    tag.doTag();
    assertNull(page.getAttribute("classe"));
  }

  @Test
  public void memoryLogsTheMemoryFigures() {
    List<String> messages = new ArrayList<>();
    Logger log = Logger.getLogger("memory");
    // The filter records each message and returns false, so nothing is printed. It is removed in
    // finally so the shared "memory" logger stays unfiltered for later tests.
    log.setFilter(record -> {
      messages.add(record.getMessage());
      return false;
    });
    try {
      Memory tag = new Memory();
      tag.setJspContext(new MockPageContext());
      tag.doTag();
    } finally {
      log.setFilter(null);
    }
    assertEquals(1, messages.size());
    // The expected message is "memory" followed by four tab-separated whole numbers.
    assertTrue(messages.get(0), messages.get(0).matches("memory(\\t\\d+){4}"));
  }
}
