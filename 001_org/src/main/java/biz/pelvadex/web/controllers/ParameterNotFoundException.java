package biz.pelvadex.web.controllers;

/**
 * eccezione lanciata quando un parametro, la cui esistenza è stata darivata
 * dal nome passato, non risulta esistente.
 * 
 */
public class ParameterNotFoundException extends Exception implements NameException {

  private static final long serialVersionUID = 1L;
  private final String name;

  public ParameterNotFoundException(String name) {
    // Used for a parameter that is absent. A parameter that is present but empty raises
    // EmptyParameterValue instead.
    super("paramnotfound");
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }
}
