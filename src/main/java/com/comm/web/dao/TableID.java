/*
 * Hands out long ids for each numbered type from in-memory blocks reserved in a database key
 * table. Each of the 25 managers keeps its own currentID and maxID, and an id is taken by
 * incrementing currentID. When currentID reaches maxID, the session-aware path reads the stored
 * value, advances it by INCREMENT and takes the range in between. The table, column, SQL and
 * INCREMENT are static and set by TableCustomGenerator.configure, which must run before any block
 * is fetched.
 */
package com.comm.web.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.exception.JDBCExceptionHelper;

public class TableID {

    private int type;
    private long currentID;
    private long maxID;
    public static String tableName = "";
    public static String columnName = "";
    public static String query = "";
    public static String update = "";
    public static int INCREMENT = 15;

    private static final Log log = LogFactory.getLog(TableID.class);

    private static TableID[] managers;

    static {
        // Managers are indexed by type, so valid types are 0 to 24, and any other index throws
        // ArrayIndexOutOfBoundsException.
        managers = new TableID[25];
        for (int i = 0; i < managers.length; ++i) {
            managers[i] = new TableID(i);
        }
    }

    public TableID(int type) {
        this.type = type;
        this.currentID = 0;
        this.maxID = 0;
    }

    public static long nextID(int type) {
        return managers[type].nextUniqueID();
    }

    public static long nextID(int type, SessionImplementor session) throws
        HibernateException {
        return managers[type].nextUniqueID(session);
    }

    public static void setID(int type, long current, long max) {
        managers[type].setUniqueID(current, max);
    }

    public synchronized long nextUniqueID() {
        // Without a session no block is fetched: a fresh manager has currentID and maxID both 0,
        // so it returns -1 until setID gives it a range.
        if (currentID >= maxID) {
            return -1;
        }
        else {
            return currentID++;
        }
    }

    public synchronized long nextUniqueID(SessionImplementor session) throws
        HibernateException {
        // The method is synchronized, so threads sharing a manager don't interleave the block
        // fetch and the increment.
        if (currentID >= maxID) {
            // get a new block
            getNextBlock(session);
        }
        // now ready to allocate the next id
        return currentID++;
    }

    public synchronized void setUniqueID(long currentID, long maxID) {
        this.currentID = currentID;
        this.maxID = maxID;
    }

    /**
     * Reads this type's row, moves it on by INCREMENT and takes the ids in between as the block.
     */
    private void getNextBlock(SessionImplementor session) throws
        HibernateException {
        try {
            Connection conn = session.connection();
            PreparedStatement ps = conn.prepareStatement(query);
            long current;
            try {
                ps.setInt(1, type);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    throw new HibernateException("no row " + type + " in table " + tableName);
                }
                current = rs.getLong(1);
                rs.close();
            } finally {
                ps.close();
            }
            ps = conn.prepareStatement(update);
            try {
                // If the row holds 30 and INCREMENT is 15, the row becomes 45 and this manager
                // hands out 30 through 44.
                ps.setLong(1, current + INCREMENT);
                ps.setInt(2, type);
                ps.executeUpdate();
            } finally {
                ps.close();
            }
            setUniqueID(current, current + INCREMENT);
        } catch (SQLException e) {
            // SQL failures come back as Hibernate exceptions built by the session factory's
            // converter, with the select text attached.
            throw JDBCExceptionHelper.convert(session.getFactory().getSQLExceptionConverter(), e,
                "could not get the next block of ids", query);
        }
    }
}
