/*
 * Supplies the base service URL as a single string, for implementations to define.
 */
package biz.pelvadex.web;

public interface ServiceConfiguration {
  String getServiceUrl();
}
