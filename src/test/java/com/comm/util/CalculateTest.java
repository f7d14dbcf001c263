/*
 * Checks that Calculate's add, sub, mul, div and round give exact decimal results, compared with
 * zero tolerance, and that a negative scale or a zero divisor throws.
 */
package com.comm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculateTest {

    @Test
    public void computesExactDecimals() {
        assertEquals(0.98, Calculate.sub(1.99, 1.01), 0);
        assertEquals(3.0, Calculate.add(1.99, 1.01), 0);
        assertEquals(2.0099, Calculate.mul(1.99, 1.01), 0);
        // Without a scale, 1/3 is expected to ten decimal places.
        assertEquals(0.3333333333, Calculate.div(1.0, 3.0), 0);
        assertEquals(0.67, Calculate.div(2.0, 3.0, 2), 0);
        assertEquals(5.56, Calculate.round(5.555555, 2), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNegativeScale() {
        Calculate.round(1.5, -1);
    }

    @Test(expected = ArithmeticException.class)
    public void refusesDivisionByZero() {
        Calculate.div(1.0, 0.0);
    }
}
