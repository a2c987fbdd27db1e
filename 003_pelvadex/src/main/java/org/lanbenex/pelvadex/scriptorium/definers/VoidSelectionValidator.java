package org.lanbenex.pelvadex.scriptorium.definers;

/**
 * Validates a void selection.
 */
public class VoidSelectionValidator implements SelectionValidator
{

  /**
   * Valitates a empty text selection.
   * @param length the length of the selected text
   * @return <tt>true</tt> if the operation is allowed and the selection 
   * is valid, <tt>false</tt> if it is not allowed or not valid
   */
  public boolean validate(int length)
  {
    // Only a zero-length selection passes. Any other length is rejected, including a negative one.
    if (length==0)
      return true;
    else
      return false;
  }

}
