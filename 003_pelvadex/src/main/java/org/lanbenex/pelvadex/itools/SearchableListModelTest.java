/*
 * Tests find on a model holding 1 and 2: keys built from 1 and 2 return those values, and a key
 * built from 0 returns null.
 */
package org.lanbenex.pelvadex.itools;

import java.util.ArrayList;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.mocks.MockMatch;

public class SearchableListModelTest extends TestCase {

  private SearchableListModel<MockMatch, Integer> listModel;

  @Override
  protected void setUp() throws Exception {
    super.setUp();

    ArrayList<Integer> list = new ArrayList<Integer>();
    list.add(new Integer(1));
    list.add(new Integer(2));

    listModel = new SearchableListModel<MockMatch, Integer>(list);

    assertNotNull(listModel);
  }

  public void testFind() {
    Integer i;
    MockMatch key;

    i = new Integer(1);
    key = new MockMatch(i);
    assertEquals(i, listModel.find(key));

    i = new Integer(2);
    key = new MockMatch(i);
    assertEquals(i, listModel.find(key));

    i = new Integer(0);
    key = new MockMatch(i);
    assertNull(listModel.find(key));

    // A null key must return null without reaching match.
    key = null;
    assertNull(listModel.find(key));
  }

}
