/*
 * Exercises ConnectionManager against a live PostgreSQL server. A class-level admin connection
 * creates a role and a database named after the process id, and the class teardown drops both.
 * Before each test a fresh folium table is made through the test's own connection. Tests cover a
 * login failure, batch inserts run as one transaction, updates that must touch exactly one row,
 * single-value and single-record reads, and a QueryFormatter subclass that assembles a SELECT from
 * criteria. SQL text is built with QueryTemplate, whose replace calls fill the named placeholders.
 */
package org.lanbenex.pelvadex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the PostgreSQL server on localhost:5432 that .ci/run starts: the superuser
 * postgres/postgres creates a user and a database of the same name for this run.
 */
public class ConnectionManagerTest {

    /**
     * The process id keeps runs on one server apart; the same string serves as role name, database
     * name and password.
     */
    private static final String NAME = "pelvadex_test_" + ProcessHandle.current().pid();
    /**
     * Maps each row to "id name", for example "2 l'arco", so whole result lists compare as plain
     * strings.
     */
    private static final RecordCreator<String> ROW = rs -> rs.getInt("id") + " " + rs.getString("name");

    private static ConnectionManager admin;
    private ConnectionManager manager;

    @BeforeClass
    public static void createDatabase() {
        // If the admin connection fails outside CI, Assume skips the whole class; under CI the
        // exception is rethrown so the run fails.
        try {
            admin = new ConnectionManager(DbmsType.POSTGRES, "postgres", "postgres", "postgres");
        }
        catch (DataAccessException e) {
            // only a machine without the server skips: CI starts it
            Assume.assumeTrue("PostgreSQL is not running: " + e.getMessage(), System.getenv("CI") != null);
            throw e;
        }
        QueryTemplate role = new QueryTemplate("CREATE ROLE " + NAME + " LOGIN PASSWORD :password");
        role.replace(":password", NAME);
        admin.execute(role);
        admin.execute("CREATE DATABASE " + NAME + " OWNER " + NAME);
    }

    @AfterClass
    public static void dropDatabase() {
        // admin stays null when its constructor threw, so teardown has nothing to drop; the
        // database goes first because the role owns it.
        if (admin != null) {
            admin.execute("DROP DATABASE IF EXISTS " + NAME);
            admin.execute("DROP ROLE IF EXISTS " + NAME);
            admin.close();
        }
    }

    @Before
    public void createTable() {
        // Each test connects as the test role, so the table lives in the test database and starts
        // empty every time.
        manager = open(NAME);
        manager.execute("CREATE TABLE folium (id integer PRIMARY KEY, name varchar(40), day date)");
    }

    @After
    public void dropTable() {
        // Dropping the table after each test keeps one test's rows out of the next.
        manager.execute("DROP TABLE folium");
        manager.close();
    }

    private static ConnectionManager open(String password) {
        return new ConnectionManager(DbmsType.POSTGRES, NAME, NAME, password);
    }

    /**
     * Returns the finished SQL text so that several inserts can be handed to execute as one list.
     */
    private static String insert(int id, String name, Date day) {
        QueryTemplate query = new QueryTemplate("INSERT INTO folium VALUES (:id, :name, :day)");
        query.replace(":id", id);
        query.replace(":name", name);
        query.replace(":day", day);
        return query.toString();
    }

    private void insertRows() {
        // The name l'arco holds an apostrophe, so the template must carry the quote through for
        // the insert to succeed and read back unchanged.
        manager.execute(Arrays.asList(insert(1, "recto", null), insert(2, "l'arco", null), insert(3, "verso", null)));
    }

    @Test
    public void wrongPasswordRaisesDataAccessException() throws Exception {
        // The first connection is confirmed valid, so the later failure comes from the password
        // alone.
        assertTrue(manager.getConnection().isValid(2));
        try {
            open("wrong");
            fail("connected with a wrong password");
        }
        catch (DataAccessException e) {
            // The error message must name the user for the check to pass.
            assertTrue(e.getMessage(), e.getMessage().contains(NAME));
        }
    }

    @Test
    public void committedRowsReadBackAsRecords() {
        insertRows();
        // A second connection sees the rows only if the list run by insertRows was committed.
        ConnectionManager other = open(NAME);
        try {
            List<String> rows = other.getRecords("SELECT * FROM folium ORDER BY id", ROW);
            assertEquals(Arrays.asList("1 recto", "2 l'arco", "3 verso"), rows);
            // An empty result gives an empty list, not an exception.
            assertTrue(other.getRecords("SELECT * FROM folium WHERE id > 3", ROW).isEmpty());
        }
        finally {
            other.close();
        }
    }

    @Test
    public void failedTransactionLeavesNothing() throws Exception {
        String wrong = "INSERT INTO nowhere VALUES (1)";
        try {
            // The first insert succeeds inside the batch, but the failing second statement must
            // roll it back, so the count below stays 0; getQuery names the statement that failed.
            manager.execute(Arrays.asList(insert(1, "recto", null), wrong));
            fail("a failing query was committed");
        }
        catch (DataAccessException e) {
            assertEquals(wrong, e.getQuery());
        }
        assertEquals(0, manager.queryForInt("SELECT COUNT(*) FROM folium"));
        // the manager is back in autocommit: a later insert is seen by another connection
        manager.execute(insert(4, "recto", null));
        ConnectionManager other = open(NAME);
        try {
            assertEquals(1, other.queryForInt("SELECT COUNT(*) FROM folium"));
        }
        finally {
            other.close();
        }
    }

    @Test
    public void updateMustTouchExactlyOneRow() throws Exception {
        insertRows();
        QueryTemplate update = new QueryTemplate("UPDATE folium SET name = :name WHERE id > :id");
        update.replace(":name", "foglio");
        update.replace(":id", 2);
        // With ids 1 to 3, "id > 2" matches only row 3, so exactly one row changes; the last two
        // arguments name the table and the key used in error messages.
        manager.executeUpdate(update, "folium", "3");
        try {
            // Zero updated rows raise DataNotFoundException, whose message is built from the table
            // and the key.
            manager.executeUpdate("UPDATE folium SET name = 'foglio' WHERE id = 9", "folium", "9");
            fail("no row updated without error");
        }
        catch (DataNotFoundException e) {
            assertEquals("la tabella folium non contiene dati con chiave \"9\"", e.getMessage());
        }
        try {
            // Three updated rows raise DataAccessException, whose message starts with the count
            // and the table.
            manager.executeUpdate("UPDATE folium SET name = 'foglio'", "folium", "*");
            fail("three rows updated without error");
        }
        catch (DataAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("modificati 3 record per: folium"));
        }
    }

    /**
     * Criteria for FoliumFormatter; a blank name means there is no name filter.
     */
    private static class NameCriteria implements SearchCriteria {
        private String name;
    }

    /**
     * Registers a single builder that adds folium to FROM, an optional name condition, a fixed "id
     * < 3" filter and a descending id order; build joins these into one SELECT.
     */
    private static class FoliumFormatter extends QueryFormatter<NameCriteria> {
        @Override
        public void prepareBuilders(NameCriteria criteria) {
            builders.add(new QueryBuilder<NameCriteria>() {
                @Override
                public void join(QueryFormatter<NameCriteria> query) {
                    query.getFrom().add("folium");
                }

                @Override
                public void compose(NameCriteria criteria, QueryFormatter<NameCriteria> query) {
                    // hasText treats the blank name as absent, as the " " case in
                    // formatterBuildsTheSelect shows.
                    if (hasText(criteria.name)) {
                        QueryTemplate condition = new QueryTemplate("name = :name");
                        condition.replace(":name", criteria.name);
                        query.getWhere().add(condition.toString());
                    }
                    query.getWhere().add("id < 3");
                    query.orderby.add("id DESC");
                }
            });
        }
    }

    @Test
    public void formatterBuildsTheSelect() {
        insertRows();
        FoliumFormatter formatter = new FoliumFormatter();
        NameCriteria criteria = new NameCriteria();
        criteria.name = "l'arco";
        assertEquals(Arrays.asList("2 l'arco"), manager.getRecords(formatter.build(criteria), ROW));
        criteria.name = " ";
        String query = formatter.build(criteria);
        // The exact text, down to the trailing space after DESC, pins the builder output: a blank
        // name adds no condition.
        assertEquals("SELECT * FROM folium WHERE id < 3 ORDER BY id DESC ", query);
        // Both rows with id below 3 come back in descending id order.
        assertEquals(Arrays.asList("2 l'arco", "1 recto"), manager.getRecords(query, ROW));
    }

    @Test
    public void fieldMaxAndSingleValues() throws Exception {
        // On an empty table the maximum is reported as 0.
        assertEquals(0, manager.getFieldMax("folium", "id"));
        insertRows();
        assertEquals(3, manager.getFieldMax("folium", "id"));
        try {
            // queryForInt needs exactly one row; three rows raise DataAccessException.
            manager.queryForInt("SELECT id FROM folium");
            fail("three rows read as one");
        }
        catch (DataAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("too many rows"));
        }
        try {
            // No row raises DataNotFoundException, whose message is the query itself.
            manager.queryForDouble("SELECT id FROM folium WHERE id = 9");
            fail("no row read as a value");
        }
        catch (DataNotFoundException e) {
            assertEquals("SELECT id FROM folium WHERE id = 9", e.getMessage());
        }
        try {
            manager.queryForInt("SELECT nothing FROM folium");
            fail("a wrong query ran");
        }
        catch (DataAccessException e) {
            // An SQL error is wrapped so that the message ends with the failing query.
            assertTrue(e.getMessage(), e.getMessage().endsWith("query: 'SELECT nothing FROM folium'"));
        }
    }

    @Test
    public void getRecordChecksUniqueness() throws Exception {
        // The parsed day has no time part, so the value DateCreator reads back from the date
        // column can equal it.
        Date day = new SimpleDateFormat("yyyy-MM-dd").parse("1575-03-14");
        manager.execute(Arrays.asList(insert(1, "recto", day), insert(2, "verso", day)));
        String days = "SELECT day FROM folium ORDER BY id";
        assertEquals(day, manager.getRecord("SELECT day FROM folium WHERE id = 1", new DateCreator(), "folium", "1"));
        // The trailing false lifts the uniqueness check, so two rows are accepted; both hold the
        // same day.
        assertEquals(day, manager.getRecord(days, new DateCreator(), "folium", "*", false));
        ResultSet[] read = new ResultSet[1];
        // The lambda keeps the ResultSet it is given, so the next assertion can check that
        // getRecord closed it after reading.
        assertEquals(day, manager.getRecord(days, rs -> new DateCreator().createRecord(read[0] = rs)));
        assertTrue("the statement is closed", read[0].isClosed());
        try {
            // With the check on, two rows raise DataAccessException.
            manager.getRecord(days, new DateCreator(), "folium", "*");
            fail("two rows read as one record");
        }
        catch (DataAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("record non unico"));
        }
        try {
            manager.getRecord("SELECT day FROM folium WHERE id = 9", new DateCreator(), "folium", "9");
            fail("no row read as a record");
        }
        catch (DataNotFoundException e) {
            assertEquals("la tabella folium non contiene dati con chiave \"9\"", e.getMessage());
        }
    }
}
