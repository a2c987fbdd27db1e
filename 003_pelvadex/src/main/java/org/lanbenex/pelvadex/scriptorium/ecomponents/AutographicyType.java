package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * Identifies the modalities based on which the provenance text was written down. 
 * Autographicity may be the management of the <tt>Element</tt> author itself 
 * (<tt>AUTOGRAPH</tt>), that of an agent with a coeval recopying of 
 * the provenance (<tt>SIGNED_COPY</tt>), 
 * that of a coeval agent (other than the author), who recopies the provenance 
 * (<tt>COEVAL_COPY</tt>), or that of a later period agent (other than the author), who recopies the provenance (<tt>LATER COPY</tt>).
 */
public enum AutographicyType
{

  /**
   * The provenance is recopied by the <tt>Element</tt> manager itself.
   */
  AUTOGRAPH,

  /**
   * The provenance is recopied by an agent different from the 
   * <tt>Element</tt> manager, with a signed copy.
   */
  SIGNED_COPY,

  /**
   * The provenance is recopied by a coeval agent other than the 
   * <tt>Element</tt> manager.
   */
  COEVAL_COPY,

  /**
   * The provenance is is recopied by a latar agent other than the 
   * <tt>Element</tt> manager.
   */
  LATER_COPY

}
