/*
 * Hibernate identifier generator that takes ids in blocks from a key table holding one row per
 * generator. configure reads the table, column, row id and block size, builds the locking select
 * and the update, and copies them into TableID's static fields. generate then asks the TableID
 * manager whose index equals the row id for the next value, while sqlCreateStrings and
 * sqlDropStrings supply the schema statements for the key table.
 */
package com.comm.web.dao;

import java.io.Serializable;
import java.sql.Types;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.type.Type;
import org.hibernate.util.PropertiesHelper;

public class TableCustomGenerator
    implements PersistentIdentifierGenerator, Configurable {
    public static final String COLUMN = "column";
    public static final String TABLE = "table";
    public static final String ID = "id";
    public static final String INCREMENT = "increment";

    private static final Log log = LogFactory.getLog(TableCustomGenerator.
        class);
    private String tableName;
    private String columnName;
    /**
     * Row id in the key table, also used as the index of the TableID manager, so it must lie
     * between 0 and 24.
     */
    private int rowid;
    private int increment;
    private String query;
    private String update;

    public void configure(Type type, Properties params, Dialect dialect) {
        // Missing parameters fall back to a hibernate_unique_key table with a next_hi column, row
        // 0, and TableID's current increment, which is 15 unless an earlier configure changed it.
        tableName = PropertiesHelper.getString(TABLE, params, "hibernate_unique_key");
        columnName = PropertiesHelper.getString(COLUMN, params, "next_hi");
        rowid = PropertiesHelper.getInt(ID, params, 0);
        increment = PropertiesHelper.getInt(INCREMENT, params, TableID.INCREMENT);
        // The select locks the row; the dialect gives empty text where it has no such lock.
        query = "select " + columnName + " from " + dialect.appendLockHint(LockMode.UPGRADE, tableName)
            + " where id = ?" + dialect.getForUpdateString();
        update = "update " + tableName + " set " + columnName + " = ? where id = ?";
        // These fields are static, so every TableID manager fetches its blocks with the settings
        // of the most recent configure call.
        TableID.tableName = tableName;
        TableID.columnName = columnName;
        TableID.query = query;
        TableID.update = update;
        TableID.INCREMENT = increment;
    }

    public String[] sqlCreateStrings(Dialect dialect) throws HibernateException {
        // The key row starts at 0, so with an increment of 15 the first block is ids 0 to 14.
        return new String[] {
            "create table " + tableName + " ( id  " + dialect.getTypeName(Types.INTEGER) + ", "
            + columnName + " " + dialect.getTypeName(Types.BIGINT) + " )",
            "insert into " + tableName + " values ( " + rowid + ",0 )"};
    }

    public String[] sqlDropStrings(Dialect dialect) throws HibernateException {
        return new String[] {sqlDropString(dialect)};
    }

    public String sqlDropString(Dialect dialect) throws HibernateException {
        StringBuffer sqlDropString = new StringBuffer("drop table ");
        if (dialect.supportsIfExistsBeforeTableName()) {
            sqlDropString.append("if exists ");
        }
        sqlDropString.append(tableName).append(dialect.
                                               getCascadeConstraintsString());
        if (dialect.supportsIfExistsAfterTableName()) {
            sqlDropString.append(" if exists");
        }
        return sqlDropString.toString();

    }

    /**
     * The key is the table name.
     */
    public Object generatorKey() {
        return tableName;
    }

    public Serializable generate(SessionImplementor session, Object object) throws HibernateException {
        // Ids are returned as boxed longs, and the session supplies the connection whenever a new
        // block is needed.
        return new Long(TableID.nextID(rowid, session));
    }
}
