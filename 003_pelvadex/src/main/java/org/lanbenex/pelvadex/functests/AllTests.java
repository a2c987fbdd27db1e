/*
 * Runs the interactive Scriptorium functional tests. It hosts the IDE as an applet inside a
 * JFrame, with a stub that carries the command-line arguments, then runs BasicTestSuite, tears
 * down and prints the failure count.
 */
package org.lanbenex.pelvadex.functests;

import javax.swing.JFrame;

import org.lanbenex.pelvadex.scriptorium.gui.IDE;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStub;

public class AllTests {

  public static void main(String[] arguments) {

    int n_ko = 0;

    IDE scriptorium = new IDE();

    // called like an applet through the ScriptoriumStub
    JFrame frame = new JFrame("ScriptoriumTestFrame");

    frame.add(scriptorium);
    scriptorium.setStub(new ScriptoriumStub(scriptorium, arguments));
    scriptorium.init();
    scriptorium.start();
    frame.setSize(800, 600);
    frame.setVisible(true);

    System.out.println("starting Scriptorium functional test suite");

    n_ko += BasicTestSuite.test(scriptorium);

    frame.dispose();
    scriptorium.destroy();

    if (n_ko == 0) {
      System.out.println("Succesfully completed");
    } else {
      System.out.println("Test FAILED: " + n_ko + " failures");
    }

    // System.exit ends the JVM even if Swing threads are still running.
    System.exit(0);
  }

}
