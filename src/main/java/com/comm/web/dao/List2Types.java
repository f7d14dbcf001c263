/*
 * Derives Hibernate parameter types from query argument values, element by element, so the types
 * array lines up with the arguments by position.
 */
package com.comm.web.dao;

import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.type.Type;

public class List2Types {
    public static Type[] getTypes(Object[] os) {
        int size=os.length;
        Type[] types=new Type[size];
        // The type is chosen by runtime class in this order, and a null or any other class, such
        // as Boolean, leaves that slot null. For example ["a", 3L, new Date()] gives STRING, LONG,
        // DATE.
        for (int i = 0; i < size; i++) {
            if (os[i] instanceof String) {
                types[i] = Hibernate.STRING;
            } else if (os[i] instanceof Long) {
                types[i] = Hibernate.LONG;
            } else if (os[i] instanceof Integer) {
                types[i] = Hibernate.INTEGER;
            } else if (os[i] instanceof Date) {
                types[i] = Hibernate.DATE;
            } else if (os[i] instanceof Short) {
                types[i] = Hibernate.SHORT;
            } else if (os[i] instanceof Float) {
                types[i] = Hibernate.FLOAT;
            } else if (os[i] instanceof Double) {
                types[i] = Hibernate.DOUBLE;
            }
        }
        return types;
    }
    public static Type[] getTypes(List values) {
     return getTypes(values.toArray());
 }
}
