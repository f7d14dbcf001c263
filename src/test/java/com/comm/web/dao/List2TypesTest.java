/*
 * Checks that List2Types maps each value, from an array or from a List, to a Hibernate type by its
 * Java class, position for position. A Timestamp gets DATE, and a null or a Boolean gets null.
 */
package com.comm.web.dao;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.hibernate.Hibernate;
import org.hibernate.type.Type;
import org.junit.Test;

public class List2TypesTest {

    @Test
    public void picksATypeForEachValueInOrder() {
        Object[] values = {"a", Long.valueOf(1), Integer.valueOf(2), new java.sql.Timestamp(0), Short.valueOf((short) 3),
            Float.valueOf(1f), Double.valueOf(2d), null, Boolean.TRUE};
        Type[] expected = {Hibernate.STRING, Hibernate.LONG, Hibernate.INTEGER, Hibernate.DATE, Hibernate.SHORT,
            Hibernate.FLOAT, Hibernate.DOUBLE, null, null};
        assertArrayEquals(expected, List2Types.getTypes(values));
        assertArrayEquals(expected, List2Types.getTypes(Arrays.asList(values)));
    }
}
