package com.taobao.android.dinamicx.expression.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Template comparisons of two numbers or numeric strings; a decimal on either side compares as double. */
public class DXNumCompareUtilsTest {
    private static Object eval(int method, Object... args) {
        return DXNumCompareUtils.evalWithArgs(args, method);
    }

    @Test
    public void comparesLongsAndDoubles() {
        assertEquals(false, eval(3, 3, 5L));
        assertEquals(true, eval(4, "5", 5));
        assertEquals(true, eval(1, 3, 2.5));
        assertEquals(true, eval(2, "2.5", 3));
        assertEquals(false, eval(1, 2, "2.5"));
    }

    @Test
    public void wrongArityOrMethodGivesNull() {
        assertNull(eval(1, 1, 2, 3));
        assertNull(eval(9, 1, 2));
    }
}
