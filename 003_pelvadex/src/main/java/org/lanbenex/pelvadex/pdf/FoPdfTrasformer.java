/*
 * An empty class, with no fields, constructors or methods declared.
 */
package org.lanbenex.pelvadex.pdf;

public class FoPdfTrasformer {

}
