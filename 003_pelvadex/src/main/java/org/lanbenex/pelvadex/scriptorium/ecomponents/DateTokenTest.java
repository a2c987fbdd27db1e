package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.Date;

/**
 * A test case for date token components.
 */
public class DateTokenTest extends EditionComponentsCommonTestCase
{

  /**
   * The <tt>DateToken</tt> object under test.
   */
  private DateToken dateToken;
  

  protected void setUp() throws Exception
  {
    super.setUp();
    // The fixture element uses the tag that DateToken reports.
    element = document.createElement("date_token");
    dateToken=new DateToken(element);
    assertNotNull(dateToken);
  }


  
  /**
   * Verifies that <tt>getElementName()</tt> returns the string 
   * <tt>date_token.</tt>.
   */
  public void testGetElementName()
  {             
    assertEquals("date_token", dateToken.getElementName());
  }

  
  public void testDate()
  {
    Date date = new Date();
    dateToken.setDate(date);
    // Dates are compared through toString() because the stored form drops milliseconds.
    // Date.equals would fail unless the milliseconds happened to be zero.
    assertTrue(date.toString().equals(dateToken.getDate().toString()));
  }
  
}
