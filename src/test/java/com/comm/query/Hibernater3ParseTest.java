/*
 * Runs Hibernater3Parse against four saved TestUser rows. A Criteria built over an example bean is
 * turned into HQL with bound values and types, either as a whole query or merged into given HQL,
 * and the query's results are compared in order. The factory and session are static, opened once
 * in fill and closed in close, so every test reads the same rows.
 */
package com.comm.query;

import static org.junit.Assert.assertEquals;

import com.comm.query.criteria.Criteria;
import com.comm.query.criterion.Expression;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class Hibernater3ParseTest {
    private static SessionFactory factory;
    private static Session session;

    /**
     * Saves one row; sex may be null, as it is for id 4.
     */
    private static void user(int id, String name, String password, Integer sex) {
        TestUser u = new TestUser(Integer.valueOf(id));
        u.setName(name);
        u.setPassword(password);
        u.setSex(sex);
        session.save(u);
    }

    @BeforeClass
    public static void fill() {
        factory = new Configuration().addResource("com/comm/query/TestUser.hbm.xml").buildSessionFactory();
        session = factory.openSession();
        user(1, "Ann", "pw", Integer.valueOf(2));
        user(2, "Ann", "apw", Integer.valueOf(1));
        user(3, "Bob", "pw", Integer.valueOf(1));
        user(4, "Cid", "xx", null);
        // Flush writes the pending saves, so the queries issued later in this session find them.
        session.flush();
    }

    @AfterClass
    public static void close() {
        session.close();
        factory.close();
    }

    private static Criteria annCriteria(boolean ordered) {
        TestUser example = new TestUser();
        example.setName("Ann");
        example.setPassword("pw");
        // Only name and password are set on the example; ids 1 and 2, with passwords pw and apw,
        // are the expected matches.
        Criteria c = CriteriaFactory.getSigngleCriteria(example, "and");
        c.add(Expression.eq("name"));
        c.add(Expression.like("password", Expression.LIKE_START));
        c.add(Expression.between("userID", Integer.valueOf(1), null));
        c.add(Expression.eq("name").ignoreCase());
        if (ordered) {
            c.addOrder("sex", Expression.ORDER_DESC);
            c.addOrder("password", Expression.ORDER_SRC);
        } else {
            c.addOrder("name", Expression.ORDER_DESC);
        }
        return c;
    }

    private static List run(Hibernater3Parse parse) {
        List ids = new ArrayList();
        // Values and types come from the same parse as the HQL, so they bind to its placeholders
        // in order; entity rows become their ids and selected columns stay as returned.
        Iterator it = session.createQuery(parse.getSqlStr()).setParameters(parse.getValues(), parse.getTypes()).iterate();
        while (it.hasNext()) {
            Object row = it.next();
            ids.add(row instanceof TestUser ? ((TestUser) row).getUserID() : row);
        }
        return ids;
    }

    private static Hibernater3Parse parse(Criteria c, String hql) {
        Hibernater3Parse parse = new Hibernater3Parse(c, factory);
        if (hql == null) {
            parse.parse();
        } else {
            parse.parse(hql);
        }
        return parse;
    }

    @Test
    public void buildsAWholeQueryFromTheCriteria() {
        // Sex descending, then password ascending: id 1 (sex 2) comes before id 2 (sex 1).
        assertEquals(Arrays.asList(1, 2), run(parse(annCriteria(true), null)));
    }

    @Test
    public void mergesIntoGivenQueries() {
        // The given order by sex stays first, so id 2 (sex 1) now precedes id 1 (sex 2).
        assertEquals(Arrays.asList(2, 1), run(parse(annCriteria(true), "from TestUser u order by u.sex")));
        assertEquals(Arrays.asList("Ann"), run(parse(annCriteria(false),
            "select u.name from TestUser u where u.sex is not null group by u.name order by u.name")));
        assertEquals(Arrays.asList("Ann"), run(parse(annCriteria(false), "select u.name from TestUser u group by u.name")));
        Hibernater3Parse given = new Hibernater3Parse(annCriteria(false), factory);
        // The extra value binds the given query's own placeholder, leaving only id 2, the matching
        // row with sex 1.
        given.parse("from TestUser u where u.sex = ?", Integer.valueOf(1));
        assertEquals(Arrays.asList(2), run(given));
    }

    @Test
    public void bindsNullValuesOfConditionsThatAllowThem() {
        TestUser example = new TestUser();
        example.setName("Bob");
        Criteria c = CriteriaFactory.getSigngleCriteria(example, "or");
        c.add(Expression.eq("name"));
        c.add(Expression.between("sex", null, null).valueCanNull());
        c.add(Expression.eq("password").valueCanNull());
        assertEquals(Arrays.asList(3), run(parse(c, "from TestUser u")));

        Criteria oneBound = CriteriaFactory.getSigngleCriteria(new TestUser(), "and");
        // Either an id of at most 2, or the name of id 4: ids 1, 2 and 4, not 3.
        oneBound.add(Expression.or(Expression.between("userID", null, Integer.valueOf(2)), Expression.eq("name", "Cid")));
        assertEquals(Arrays.asList(1, 2, 4), run(parse(oneBound, "from TestUser u order by u.userID")));

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            // Runs the package's Test program and expects it to print nothing to System.err, which
            // is restored in finally.
            com.comm.query.Test.main(new String[0]);
        } finally {
            System.setErr(old);
        }
        assertEquals("", err.toString());
    }

    /**
     * HQL without a from keyword must be refused with a RuntimeException.
     */
    @Test(expected = RuntimeException.class)
    public void refusesQueriesWithoutFrom() {
        parse(annCriteria(false), "select 1");
    }
}
