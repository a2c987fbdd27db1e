/*
 * Lets exceptions expose the offending parameter name alongside their message.
 */
package biz.pelvadex.web.controllers;

public interface NameException {

  String getName();

  String getMessage();
}
