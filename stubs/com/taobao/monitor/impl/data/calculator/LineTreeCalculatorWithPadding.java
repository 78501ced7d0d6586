/* Stand-in for com.taobao.monitor.impl.data.calculator.LineTreeCalculatorWithPadding (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data.calculator;

public class LineTreeCalculatorWithPadding {
    public static class Line {
        public static Object access() { return null; }
    }
    public static class LineComparator {
    }
    public static class Tree {
    }
    public static final String INSERT = "insert";
    public static final String DELETE = "delete";
    public void doTreeAction(Object a0, Object a1, String a2) { }
}
