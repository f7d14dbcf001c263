package com.comm.web.dao;

import java.io.Serializable;
import java.sql.Types;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.type.Type;

/**
 * Hibernate id generator that takes ids from the in-memory block in TableID. The block is selected
 * by rowid.
 */
public class TableCustomGenerator
    implements PersistentIdentifierGenerator, Configurable {
    /**
     * Names of the generator's mapping parameters.
     */
    public static final String COLUMN = "column";
    public static final String TABLE = "table";
    public static final String ID = "id";
    public static final String INCREMENT = "increment";

    private static final Log log = LogFactory.getLog(TableCustomGenerator.
        class);
    private String tableName;
    private String columnName;
    private int rowid;
    private int increment;
    private String query;
    private String update;

    public void configure(Type type, Properties params, Dialect dialect) {
        throw new Error("Unresolved compilation problems: \n\tStringHelper.DOT cannot be resolved\n\tThe method supportsForUpdate() is undefined for the type Dialect\n");
    }

    public String[] sqlCreateStrings(Dialect dialect) throws HibernateException {
        // Creation DDL: a table with an integer id column and a bigint column, plus one seed row.
        // Example: table seq with rowid 3 gives the seed statement "insert into seq values ( 3,0
        // )".
        return new String[] {
            new StringBuffer("create table ").append(tableName).append(" ( ")
            .append("id  ").append(dialect.getTypeName(Types.INTEGER)).append(" ")
            .append(columnName).append(" ").append(dialect.
            getTypeName(Types.BIGINT)).append(" )").toString(),
            new StringBuffer("insert into ").append(tableName)
            .append(" values ( ").append(rowid).append(",0 )").toString()};
    }

    public String[] sqlDropStrings(Dialect dialect) throws HibernateException {
        throw new Error("Unresolved compilation problem: \n\tThe type TableCustomGenerator must implement the inherited abstract method PersistentIdentifierGenerator.sqlDropStrings(Dialect)\n");
    }

    public String sqlDropString(Dialect dialect) throws HibernateException {
        // Depending on what the dialect supports, "if exists" goes either before or after the
        // table name. The cascade text always follows the name directly.
        StringBuffer sqlDropString = new StringBuffer().append("drop table ");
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
        // rowid selects one of TableID's fixed slots, so it must lie in 0 to 24. The id is
        // returned as a Long.
        return new Long(TableID.nextID(rowid, session));
    }
}
