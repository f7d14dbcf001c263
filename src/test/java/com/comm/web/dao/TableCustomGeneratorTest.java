/*
 * Saves twelve DestObjects through the DestObject.hbm.xml mapping and checks the table-backed id
 * source. Every id must be distinct, and the next_id of seq_ids row 3 must move from 0 to 15.
 */
package com.comm.web.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.comm.util.DestObject;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.engine.SessionImplementor;
import org.junit.Test;

public class TableCustomGeneratorTest {

    private static Number nextId(Session session) {
        // Reads next_id of row 3 directly with SQL, apart from the generator.
        return (Number) session.createSQLQuery("select next_id from seq_ids where id = 3").uniqueResult();
    }

    @Test
    public void handsOutDistinctIdsBlockByBlock() {
        SessionFactory factory = new Configuration().addResource("com/comm/web/dao/DestObject.hbm.xml")
            .buildSessionFactory();
        Session session = factory.openSession();
        assertEquals(0, nextId(session).intValue());
        Transaction tx = session.beginTransaction();
        Set ids = new HashSet();
        for (int i = 0; i < 12; i++) {
            DestObject o = new DestObject();
            o.setName("n" + i);
            ids.add(session.save(o));
        }
        tx.commit();
        assertEquals(12, ids.size());
        // 15 rather than 12 shows ids are reserved ahead in blocks, leaving some reserved ids
        // unused.
        assertEquals(15, nextId(session).intValue());
        assertEquals(12, ((Number) session.createQuery("select count(*) from DestObject").uniqueResult()).intValue());
        try {
            // Per the fail message, seq_ids has no row for slot 4, so nextID must throw
            // HibernateException.
            TableID.nextID(4, (SessionImplementor) session);
            fail("slot 4 has no row");
        } catch (HibernateException expected) {
        }
        session.close();
        factory.close();
    }
}
