/*
 * Builds one in-memory H2 session factory with a naming strategy that removes an Entity suffix and
 * adds a Sys prefix, saves three users in an open transaction and runs every test on that one
 * session. The rows are flushed but never committed, so the tests depend on sharing it.
 */
package com.telrara.commons.support.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Map;

import org.hibernate.NonUniqueResultException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telrara.commons.support.hibernate.schema.CustomPrefixNamingStrategy;

/**
 * CustomPrefixNamingStrategy and both query helpers on one in-memory H2 session factory.
 */
public class HibernateInxUtilsTest {

    private static final CustomPrefixNamingStrategy STRATEGY = new CustomPrefixNamingStrategy();

    private static SessionFactory factory;

    private static Session session;

    @BeforeClass
    public static void setUp() {
        // With these two settings UserEntity is expected to map to table SYS_USER and its
        // loginName property to column LOGIN_NAME.
        STRATEGY.setRemoveEndOfClassName("Entity");
        STRATEGY.setSchemaPrefix("Sys");
        // create builds the table from the annotated class at startup; DB_CLOSE_DELAY=-1 keeps the
        // in-memory database open between connections.
        Configuration configuration = new Configuration().setNamingStrategy(STRATEGY)
                .addAnnotatedClass(UserEntity.class)
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:hibernate;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "create");
        factory = configuration.buildSessionFactory(
                new StandardServiceRegistryBuilder().applySettings(configuration.getProperties()).build());
        session = factory.openSession();
        // Stays open for the whole class; the flush below sends the inserts so queries on this
        // session find them.
        session.beginTransaction();
        // Two users live in Oslo and one in Rome; the counts of 2 and 3 and the non-unique case
        // all rest on this data.
        session.save(new UserEntity(1, "ann", "Oslo"));
        session.save(new UserEntity(2, "bob", "Oslo"));
        session.save(new UserEntity(3, "cy", "Rome"));
        session.flush();
    }

    @AfterClass
    public static void tearDown() {
        session.close();
        factory.close();
        STRATEGY.setRemoveEndOfClassName(null);
        STRATEGY.setSchemaPrefix(null);
    }

    private static Map<String, String> where(String property, String value) {
        return Collections.singletonMap(property, value);
    }

    @Test
    public void namingStrategyNamesTableAndColumns() {
        // A count of 1 shows that both the prefix and the suffix removal were applied.
        Number found = (Number) session.createSQLQuery("select count(*) from information_schema.columns"
                + " where table_name = ? and column_name = ?")
                .setParameter(0, "SYS_USER").setParameter(1, "LOGIN_NAME").uniqueResult();
        assertEquals(1, found.intValue());
    }

    @Test
    public void resultQueryMatchesPropertyOrAll() {
        // Oslo matches ann and bob; a null or empty map adds no restriction, so all three rows
        // come back.
        assertEquals(2, HibernateInxUtils.simpleResultQuery(session, UserEntity.class, where("city", "Oslo")).size());
        assertEquals(3, HibernateInxUtils.simpleResultQuery(session, UserEntity.class, null).size());
        assertEquals(3, HibernateInxUtils.simpleResultQuery(session, UserEntity.class,
                Collections.<String, String>emptyMap()).size());
    }

    @Test
    public void uniqueResultQueryGivesOneOrNull() {
        // bob matches exactly one row, whose id is 2; zed matches none and gives null instead of
        // an exception.
        assertEquals(Long.valueOf(2), HibernateInxUtils.simpleUniqueResultQuery(session, UserEntity.class,
                where("loginName", "bob")).getId());
        assertNull(HibernateInxUtils.simpleUniqueResultQuery(session, UserEntity.class, where("loginName", "zed")));
    }

    @Test(expected = NonUniqueResultException.class)
    public void uniqueResultQueryThrowsOnSeveralRows() {
        // Oslo matches two rows, which the unique query is expected to reject.
        HibernateInxUtils.simpleUniqueResultQuery(session, UserEntity.class, where("city", "Oslo"));
    }
}
