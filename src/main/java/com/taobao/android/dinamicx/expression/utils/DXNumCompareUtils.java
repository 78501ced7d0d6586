/*
 * Compares exactly two values, each an Integer, Long, Double, Float or numeric string, and returns
 * a Boolean for the chosen relation. The left value fixes long or double mode, and a decimal right
 * value widens an integer left value to double. Anything other than two arguments, or a method
 * outside 1 to 4, gives null. A thrown exception also gives null, after its stack trace is
 * printed.
 */
package com.taobao.android.dinamicx.expression.utils;

import com.meizu.cloud.pushsdk.notification.g.a_2;

public class DXNumCompareUtils {
    // method: 1 greater, 2 less, 3 greater or equal, 4 less or equal
    public static Object evalWithArgs(Object[] args, int method) {
        try {
            if (args != null && args.length == 2) {
                Object left = args[0];
                Object right = args[1];
                long longField = 0;
                double doubleField = 0;
                long otherLongField = 0;
                double otherDoubleField = 0;
                boolean isDouble = false;
                // Integer and Long are tested before Double and Float. A left value matching
                // none of these branches compares as 0.
                if (left instanceof Integer || left instanceof Long) {
                    longField = ((Number) left).longValue();
                } else if (left instanceof Double || left instanceof Float) {
                    isDouble = true;
                    doubleField = ((Number) left).doubleValue();
                } else if (left instanceof String && !((String) left).contains(".")) {
                    longField = a_2.parseLong((String) left);
                } else if (left instanceof String && ((String) left).contains(".")) {
                    isDouble = true;
                    doubleField = a_2.parseDouble((String) left);
                }
                if (right instanceof Integer || right instanceof Long) {
                    // When the left side is already double, an integer right value is widened to
                    // double too.
                    if (!isDouble) {
                        otherLongField = ((Number) right).longValue();
                    } else {
                        otherDoubleField = ((Number) right).doubleValue();
                    }
                } else if (right instanceof Double || right instanceof Float) {
                    if (!isDouble) {
                        // Copying longField into doubleField carries an integer left value into
                        // double mode: left 3 and right 2.5 compare as 3.0 and 2.5, so method 1
                        // returns true.
                        doubleField = longField;
                    }
                    isDouble = true;
                    otherDoubleField = ((Number) right).doubleValue();
                } else if (right instanceof String && !((String) right).contains(".")) {
                    if (!isDouble) {
                        otherLongField = a_2.parseLong((String) right);
                    } else {
                        // With a double left side, a right string without a dot goes through
                        // a_2.parseDouble instead of a_2.parseLong.
                        otherDoubleField = a_2.parseDouble((String) right);
                    }
                } else if (right instanceof String && ((String) right).contains(".")) {
                    if (!isDouble) {
                        doubleField = longField;
                    }
                    isDouble = true;
                    otherDoubleField = a_2.parseDouble((String) right);
                }
                // A right value matching no branch compares as 0 in whichever mode is in effect.
                if (isDouble) {
                    switch (method) {
                        case 1:
                            return doubleField > otherDoubleField;
                        case 2:
                            return doubleField < otherDoubleField;
                        case 3:
                            return doubleField >= otherDoubleField;
                        case 4:
                            return doubleField <= otherDoubleField;
                    }
                } else {
                    switch (method) {
                        case 1:
                            return longField > otherLongField;
                        case 2:
                            return longField < otherLongField;
                        case 3:
                            return longField >= otherLongField;
                        case 4:
                            return longField <= otherLongField;
                    }
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return null;
    }
}
