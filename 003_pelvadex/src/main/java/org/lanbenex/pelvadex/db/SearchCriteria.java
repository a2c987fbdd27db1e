package org.lanbenex.pelvadex.db;

/**
 * The search values that a QueryFormatter hands to its QueryBuilders.
 */
public interface SearchCriteria {
}
