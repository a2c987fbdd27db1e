package biz.pelvadex.web.controllers;

/**
 * Classe di controllo nullo.
 * 
 */
public class NullCheckerManager implements FieldCheckerManager {

  /**
   * Accepts every value, including null. It backs FieldChecker.NOCHECK.
   */
  @Override
  public void check(String name, Object value) {
  }

}
