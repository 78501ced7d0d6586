/*
 * Calls DXNumArithmeticUtils.evalWithArgs with an operation code and a mix of numbers and numeric
 * strings, checking both the result's type and its value. Arguments fold left to right. The tests
 * expect a zero divisor, no arguments at all, or a result beyond double's range to give zero.
 */
package com.taobao.android.dinamicx.expression.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Template arithmetic folds its arguments left to right: long while integral, double from the first decimal on. */
public class DXNumArithmeticUtilsTest {
    /**
     * Puts the method code first for readability; the utility takes the arguments first and the
     * code last.
     */
    private static Object eval(int method, Object... args) {
        return DXNumArithmeticUtils.evalWithArgs(args, method);
    }

    @Test
    public void integralArgsStayLong() {
        // Integers, longs and numeric strings mix freely here, and the result stays a Long.
        assertEquals(6L, eval(1, 1, 2L, "3"));
        assertEquals(3L, eval(4, 7, 2));
        assertEquals(1L, eval(5, "7", 3));
    }

    @Test
    public void decimalSwitchesToDoubleMidway() {
        // With the integral 2, this gives 3L (see integralArgsStayLong). The decimal string "2.0"
        // switches the fold to double and gives 3.5.
        assertEquals(3.5, eval(4, 7, "2.0"));
        assertEquals(4.5, eval(2, 10, 5, 0.5));
        assertEquals(3.0, eval(3, "1.5", 2));
    }

    @Test
    public void zeroDivisorAndBadInputGiveZero() {
        assertEquals(0L, eval(4, 7, 0));
        assertEquals(0L, eval(5, 7.5, 0.0));
        assertEquals(0L, eval(1));
        // 1e308 and 1e308 give a result beyond double's range, which is expected as 0.0 rather
        // than infinity.
        assertEquals(0.0, eval(3, 1e308, 1e308));
    }
}
