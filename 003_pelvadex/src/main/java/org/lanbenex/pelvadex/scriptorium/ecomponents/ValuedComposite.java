/*
 * Base for composites whose value sits in a Content child. The write methods find or append that
 * child and then add to it or replace its children; the value is read back from the content's text
 * form. setValue wraps the string in a Text and goes through setContent, so it drops any earlier
 * content.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.w3c.dom.Element;

public abstract class ValuedComposite<T extends EditionComponent<T>>
  extends EditionComposite<T> {
  
  public ValuedComposite() {
    super();
  }
  
  public ValuedComposite(Element element) {
    super(element);
  }
  
  public ValuedComposite(EditionComponent<?> parent) {
    super(parent);
  }
  
  /**
   * This lookup uses getFirstNodeByType, so reading the contents never adds a Content child.
   */
  public List<EditionComponent<?>> getContents() {
    Content content = getFirstNodeByType(new Content());
    return content.getChildren();
  }
  
  public void addContent(EditionComponent<?> component) {
    // A Content child is appended on first use, so adding works on an empty component.
    Content content = getFirstOrAppendNodeByType(new Content(this));
    content.addChild(component);
  }
  
  public void setContent(EditionComponent<?> component) {
    Content content = getFirstOrAppendNodeByType(new Content(this));
    // Clearing first makes the given component the only child, unlike addContent, which keeps the
    // children already there.
    content.removeAllChildren();
    content.addChild(component);
  }

  /**
   * Return the content element that contains the value of this component,
   * appending a new one if none is present yet.
   */
  public Content getContent() {
    return getFirstOrAppendNodeByType(new Content());
  }
  
  public void setValue(String value) {
    Text text = new Text(this);
    text.setValue(value);
    setContent(text);
  }
  
  public String getValue() {
    String value = "";
    Content content = getContent();
    if (content != null)
      value = content.toString();
    return value;
  }
}
