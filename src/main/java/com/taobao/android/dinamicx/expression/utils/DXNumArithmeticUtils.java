/*
 * Folds a list of numeric arguments left to right with one chosen operator, returning a Long or a
 * Double. The fold works in long until the first decimal value appears and in double from then on.
 * Strings containing a dot, Double and Float switch it to double, while other strings, Integer and
 * Long stay long. Division or modulo by zero, an infinite or NaN step, or any thrown exception
 * ends the call with a zero result.
 */
package com.taobao.android.dinamicx.expression.utils;

import com.meizu.cloud.pushsdk.notification.g.a_2;

public class DXNumArithmeticUtils {
    // method: 1 add, 2 minus, 3 multiply, 4 divide, 5 mod
    public static Object evalWithArgs(Object[] args, int method) {
        try {
            // No arguments gives 0L, the same value the failure cases return.
            if (args == null || args.length == 0) {
                return 0L;
            }
            double resultDouble = 0;
            long resultLong = 0;
            boolean isDouble = false;
            Object object;
            int length = args.length;
            double doubleVar = 0;
            for (int i = 0; i < length; i++) {
                object = args[i];
                // longVar restarts at 0 for each argument, so in long mode an argument of any
                // other type, such as Short, Boolean or null, counts as 0.
                long longVar = 0;
                if (object instanceof String) {
                    String string = (String) object;
                    // Once isDouble is set, every later string goes through a_2.parseDouble, even
                    // one without a dot.
                    if (isDouble || string.contains(".")) {
                        doubleVar = a_2.parseDouble(string);
                        isDouble = true;
                    } else {
                        longVar = a_2.parseLong(string);
                    }
                } else if (isDouble || object instanceof Double || object instanceof Float) {
                    doubleVar = ((Number) object).doubleValue();
                    isDouble = true;
                } else if (object instanceof Integer || object instanceof Long) {
                    longVar = ((Number) object).longValue();
                }
                if (isDouble) {
                    if (i == 0) {
                        resultDouble = doubleVar;
                    } else {
                        // Switching mid-fold carries the long total into resultDouble: for [3,
                        // "2.5"] with method 1, resultLong 3 becomes 3.0, and adding 2.5 gives
                        // 5.5. When resultLong is 0, resultDouble is still 0, so skipping the copy
                        // changes nothing.
                        if (resultLong != 0) {
                            resultDouble = resultLong;
                            resultLong = 0;
                        }
                        // In either mode, a method outside 1 to 5 matches no case, so the result
                        // is the first argument's value.
                        switch (method) {
                            case 1:
                                resultDouble += doubleVar;
                                break;
                            case 2:
                                resultDouble = resultDouble - doubleVar;
                                break;
                            case 3:
                                resultDouble *= doubleVar;
                                break;
                            case 4:
                                // A zero divisor returns 0L, a long, even in double mode.
                                if (doubleVar == 0) {
                                    return 0L;
                                }
                                resultDouble = resultDouble / doubleVar;
                                break;
                            case 5:
                                if (doubleVar == 0) {
                                    return 0L;
                                }
                                resultDouble = resultDouble % doubleVar;
                                break;
                        }
                    }
                } else {
                    if (i == 0) {
                        resultLong = longVar;
                    } else {
                        switch (method) {
                            case 1:
                                resultLong += longVar;
                                break;
                            case 2:
                                resultLong = resultLong - longVar;
                                break;
                            case 3:
                                resultLong *= longVar;
                                break;
                            case 4:
                                if (longVar == 0) {
                                    return 0L;
                                }
                                // Long division truncates toward zero, so [7, 2] with method 4
                                // gives 3, and [-7, 2] with method 5 gives -1. Overflow wraps, as
                                // Java long arithmetic does.
                                resultLong = resultLong / longVar;
                                break;
                            case 5:
                                if (longVar == 0) {
                                    return 0L;
                                }
                                resultLong = resultLong % longVar;
                                break;
                        }
                    }
                }
                // This check runs after every argument, so an infinite or NaN intermediate result
                // ends the fold with 0.0.
                if (isDouble && (resultDouble == Double.POSITIVE_INFINITY || resultDouble == Double.NEGATIVE_INFINITY || Double.isNaN(resultDouble))) {
                    return 0.0;
                }
            }
            if (isDouble) {
                return resultDouble;
            }
            return resultLong;
        } catch (Throwable ignore) {
            return 0L;
        }
    }
}
