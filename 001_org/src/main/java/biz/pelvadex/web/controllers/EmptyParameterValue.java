package biz.pelvadex.web.controllers;

/**
 * eccezione lanciata quando al valore del parametro, la cui esistenza è
 * stata darivata dal nome del parametro, corrisponde un valore vuoto.
 * 
 */
public class EmptyParameterValue extends Exception implements NameException {

  private static final long serialVersionUID = 1L;
  private final String name;

  public EmptyParameterValue(String name) {
    // Every instance has the same fixed message. The parameter name is kept separately in name.
    super("empty.parameter");
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

}
