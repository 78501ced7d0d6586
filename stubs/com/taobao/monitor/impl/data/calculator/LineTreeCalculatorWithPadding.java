/* Stand-in for com.taobao.monitor.impl.data.calculator.LineTreeCalculatorWithPadding (APM SDK, not served to this build): the sweep-line
 * tools of the monitor's screen-coverage measure. A Line is a vertical edge of a view (x, closed range top..bottom, direction 0 opening,
 * 1 closing); a Tree is a segment tree over the rows top..bottom whose totalLength is the number of rows covered by the open edges; the
 * sweep inserts each opening edge and deletes each closing one (doTreeAction). access$200 makes a Line, access$100 lets it go. */
package com.taobao.monitor.impl.data.calculator;

import java.util.Comparator;

public class LineTreeCalculatorWithPadding {
    public static final int INSERT = 0;
    public static final int DELETE = 1;

    public static class Line {
        public int x;
        public int top;
        public int bottom;
        public int direction;

        public static Line access$200(int x, int top, int bottom) {
            Line line = new Line();
            line.x = x;
            line.top = top;
            line.bottom = bottom;
            return line;
        }

        public static void access$100(Line line) {
        }
    }

    /** Orders edges by x, opening edges before closing ones at the same x. */
    public static class LineComparator implements Comparator<Line> {
        public LineComparator(Object unused) {
        }

        @Override
        public int compare(Line a, Line b) {
            return a.x != b.x ? Integer.compare(a.x, b.x) : Integer.compare(a.direction, b.direction);
        }
    }

    public static class Tree {
        public final int start;
        public final int end;
        public int cover;
        public int totalLength;
        public Tree left;
        public Tree right;

        public Tree(int unused, int start, int end) {
            this.start = start;
            this.end = end;
        }

        void update(int from, int to, int delta) {
            if (to < start || from > end || from > to) {
                return;
            }
            if (from <= start && end <= to) {
                cover += delta;
            } else {
                int mid = start + (end - start) / 2;
                if (left == null) {
                    left = new Tree(0, start, mid);
                    right = new Tree(0, mid + 1, end);
                }
                left.update(from, to, delta);
                right.update(from, to, delta);
            }
            if (cover > 0) {
                totalLength = end - start + 1;
            } else if (left != null) {
                totalLength = left.totalLength + right.totalLength;
            } else {
                totalLength = 0;
            }
        }
    }

    public void doTreeAction(Tree tree, Line line, int action) {
        tree.update(line.top, line.bottom, action == INSERT ? 1 : -1);
    }
}
