/*
 * One contributor to a query built by QueryFormatter, which calls join and then compose on it,
 * passing the same formatter, on every build.
 */
package org.lanbenex.pelvadex.db;

public interface QueryBuilder<Criteria extends SearchCriteria> {
    public void join(QueryFormatter<Criteria> query);
    public void compose(Criteria searchCriteria, QueryFormatter<Criteria> query);
}
