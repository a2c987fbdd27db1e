/*
 * Assembles a SELECT statement from Clause objects that query builders fill in. build resets every
 * clause and lets the subclass register builders for the criteria. It then calls join and compose
 * on each builder in order and concatenates the clauses, leaving out WHERE, GROUP BY, HAVING and
 * ORDER BY when nothing was added to them.
 */
package org.lanbenex.pelvadex.db;

import java.util.ArrayList;
import java.util.List;

public abstract class QueryFormatter<Criteria extends SearchCriteria> {
    protected Clause select;
    private Clause from;
    private Clause where;
    protected Clause groupby;
    protected Clause having;

    protected Clause orderby;
    protected List<QueryBuilder<Criteria>> builders;

    public QueryFormatter() {
        reset();
    }

    /**
     * Treats null and whitespace-only strings as having no text.
     */
    public static boolean hasText(String text) {
        if(text == null) {
            return false;
        }
        text = text.trim();
        if(text.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Creates new clauses on each build, so nothing carries over from a previous one. select
     * already holds '*', so a builder that adds a column gets '* , col' unless it replaces the
     * text with set.
     */
    private void reset() {                
        select = new Clause("SELECT");
        select.add("*");
        setFrom(new Clause("FROM"));
        setWhere(new Clause("WHERE", "AND"));
        groupby = new Clause("GROUP BY");
        having = new Clause("HAVING", "AND");
        orderby = new Clause("ORDER BY");
        builders = new ArrayList<QueryBuilder<Criteria>>();
    }

    public abstract void prepareBuilders(Criteria criteria);

    public String build(Criteria criteria) {
        reset();
        
        // prepareBuilders must fill the builders list, which reset has just emptied.
        prepareBuilders(criteria);
        for (QueryBuilder<Criteria> builder : builders) {
            builder.join(this);
            builder.compose(criteria, this);
        }
        
        return pack();
    }
    
    /**
     * FROM is always included, even when empty. Each atom is padded with spaces, so clauses are
     * joined directly: table t with condition a=1 gives 'SELECT * FROM t WHERE a=1 '.
     */
    private String pack() {
        // clausole base
        String query = select.toString() + getFrom().toString();
        // condizioni di selezione
        if(!getWhere().isEmpty()) {
            query += getWhere().toString();
        }
        // raggruppamento e ordine nel risultato
        if(!groupby.isEmpty()) {
            query += groupby.toString();
        }
        if(!having.isEmpty()) {
            query += having.toString();
        }
        if(!orderby.isEmpty()) {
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
