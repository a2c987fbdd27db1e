/*
 * Five fixed kinds of document, from autograph to printed copy.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public enum DocumentType
{
	AUTOGRAPH,
	SIGNED_COPY,
	COEVAL_COPY,
	LATER_COPY,
	PRINTED_COPY
}
