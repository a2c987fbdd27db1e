/*
 * Semi-manual GUI tests: each test drives the IDE, then asks the tester through a yes/no dialog
 * whether the result looks right. Any answer other than yes, including closing the dialog, adds to
 * the static nKo counter that test resets and returns.
 */
package org.lanbenex.pelvadex.functests;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.gui.IDE;

public class BasicTestSuite {

  static int nKo;

  static IDE applet;

  public static int test(IDE scriptorium) {

    applet = scriptorium;
    nKo = 0;
    startTest();
    newTest();

    return nKo;
  }

  private static void checkResult(String test) {
    System.out.print(test + ": ");
    // here show a yes/no message dialog for result checking
    int result = JOptionPane.showConfirmDialog(null,
        "is it all ok for " + test + " test?", "test judgement",
        JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      System.out.print("PASSED");
    } else {
      nKo++;
      System.out.print("FAILED");
    }
    System.out.println();
  }

  /**
   * Simulates choosing a menu entry by sending the IDE an ActionEvent with the item's action
   * command; indices are zero-based, so (0, 0) is the first item of the first menu.
   */
  private static void menuItemTest(int menuIndex, int itemIndex) {

    JMenuBar menuBar = applet.getJMenuBar();
    JMenu menu = menuBar.getMenu(menuIndex);
    JMenuItem item = menu.getItem(itemIndex);
    String command = item.getActionCommand();

    applet.actionPerformed(new ActionEvent(item,
        0, command));
  }

  private static void startTest() {

    checkResult("start");
  }

  private static void newTest() {

    menuItemTest(0, 0);
    checkResult("new");
  }

}
