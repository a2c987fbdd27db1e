package org.lanbenex.pelvadex.db;

import java.util.ArrayList;
import java.util.List;

/** Formattatore di query per ottenere query SQL
 *
 * @param <C>
 *      criteri di ricerca
 */
public abstract class QueryFormatter<C extends SearchCriteria> {

    protected Clause select;
    private Clause from;
    private Clause where;
    protected Clause groupby;
    protected Clause having;
    protected Clause orderby;
    protected List<QueryBuilder<C>> builders;

    public QueryFormatter() {
        reset();
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    private void reset() {
        select = new Clause("SELECT"); select.add("*");
        setFrom(new Clause("FROM"));
        setWhere(new Clause("WHERE", "AND"));
        groupby = new Clause("GROUP BY");
        having = new Clause("HAVING", "AND");
        orderby = new Clause("ORDER BY");
        builders = new ArrayList<>();
    }

    /** Metodo per indicare che tipo di query spezzoni includere nel formatter
     *
     * @param criteria
     *          criteri usati per determinare i builders da usare
     */
    public abstract void prepareBuilders(C criteria);

    /** Comporre la query completa sulla base dei builders inclusi
     * e dell'ordine di ordinamento specificato
     *
     * @param criteria
     *          criteri di ricerca per i quali va composta la query
     * @param orderDirect
     *          ordine direttamente specificato
     * @return
     *          query di ricerca composta
     */
    public String build(C criteria, String orderDirect) {
        reset();
        if (orderDirect != null) {
            orderby.set(orderDirect);
        }

        prepareBuilders(criteria);
        for (QueryBuilder<C> builder : builders) {
            builder.join(this);
            builder.compose(criteria, this);
        }
        return pack();
    }

    /** Comporre la query completa sulla base dei builders inclusi
     * @see build
     *
     * @param criteria
     *          criteri di ricerca per i quali comporre la query
     * @return
     *          query di ricerca composta
     */
    public String build(C criteria) {
        return build(criteria, null);
    }

    private String pack() {
        String query;

        query = select.toString() + getFrom().toString();
        if (!getWhere().isEmpty()) {
            query += getWhere().toString();
        }
        if (!groupby.isEmpty()) {
            query += groupby.toString();
        }
        if (!having.isEmpty()) {
            query += having.toString();
        }
        if (!orderby.isEmpty()) {
            query += orderby.toString();
        }
        return query;
    }

    public void setFrom(Clause from) {
        this.from = from;
    }

    public Clause getFrom() {
        return from;
    }

    public void setWhere(Clause where) {
        this.where = where;
    }

    public Clause getWhere() {
        return where;
    }
}
