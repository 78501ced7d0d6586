/*
 * Estimates how much of the screen is covered by a view tree. It splits views into valid and
 * invalid sets, projects each set onto the x and y axes as one-dimensional Line intervals,
 * measures the total covered length, and optionally subtracts the part that overlaps invalid
 * intervals. The width and height coverage ratios are then scaled and summed. Line objects come
 * from a shared static pool that is refilled by recycle after each calculation.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.monitor.impl.data.ICalculator;
import com.taobao.monitor.impl.data.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 影子面积法
 */
public class ShadowCalculator implements ICalculator {
    public final View container;
    public final View rootView;
    public final boolean isMinusInvalid;
    /**
     * Reused across calls to calculate; recycle empties these four lists at the end of each run,
     * so doShadow starts from empty lists.
     */
    public List<Line> validXAxis = new ArrayList<>();
    public List<Line> validYAxis = new ArrayList<>();
    public List<Line> invalidXAxis = new ArrayList<>();
    public List<Line> invalidYAxis = new ArrayList<>();

    public ShadowCalculator(View container, View rootView, boolean isMinusInvalid) {
        this.container = container;
        this.rootView = rootView;
        this.isMinusInvalid = isMinusInvalid;
    }

    @Override
    public float calculate() {
        ViewInfoCollector viewInfoCollector = new ViewInfoCollector(container, rootView);
        List<ViewInfo> validViewInfo = new ArrayList<>();
        List<ViewInfo> invalidViewInfo = new ArrayList<>();
        // Collector state is reset before the traversal and the cache is cleared again afterwards,
        // so no drawables are held between runs.
        viewInfoCollector.drawableCache.clear();
        viewInfoCollector.editFocus = false;
        viewInfoCollector.getAssortedView(viewInfoCollector.container, viewInfoCollector.rootView, validViewInfo, invalidViewInfo);
        doShadow(validViewInfo, validXAxis, validYAxis);
        doShadow(invalidViewInfo, invalidXAxis, invalidYAxis);
        // Invalid intervals are merged so that calculateNeedMinusLen never subtracts the same
        // overlapping stretch twice.
        List<Line> mergedInvalidXAxis = mergeLine(invalidXAxis);
        List<Line> mergedInvalidYAxis = mergeLine(invalidYAxis);
        float widthRate = (float) calculateCover(validXAxis, mergedInvalidXAxis, isMinusInvalid) / ViewUtils.screenWidth;
        float heightRate = (float) calculateCover(validYAxis, mergedInvalidYAxis, isMinusInvalid) / ViewUtils.screenHeight;
        DXRemoteLog.log("DrawCalculator2", "calculate: widthCoverRate=" + widthRate + " heightCoverRate=" + heightRate);
        recycle(validViewInfo, validXAxis, validYAxis);
        recycle(invalidViewInfo, invalidXAxis, invalidYAxis);
        recycle(mergedInvalidXAxis);
        recycle(mergedInvalidYAxis);
        viewInfoCollector.drawableCache.clear();
        // Each axis is capped or halved, for example width 0.5 gives 0.25 and height 0.9 gives
        // 0.4, for a total of 0.65.
        if (widthRate > 0.6f) {
            widthRate = 0.4f;
        } else {
            widthRate *= 0.5;
        }
        if (heightRate > 0.8f) {
            heightRate = 0.4f;
        } else {
            heightRate *= 0.5f;
        }
        DXRemoteLog.log("DrawCalculator2", "calculate: percent=" + (widthRate + heightRate));
        return widthRate + heightRate;
    }

    /**
     * Sweeps valid intervals sorted by start and grows one running span until a gap appears, then
     * adds its length minus the invalid overlap. For example, valid [0,10],[5,20],[30,40] with
     * invalid [15,35] gives (20-5)+(10-5)=20.
     */
    public final int calculateCover(List<Line> valid, List<Line> invalid, boolean isFilter) {
        int result = 0;
        int lastStart = 0;
        int lastEnd = 0;
        for (int i = 0; i < valid.size(); i++) {
            Line line = valid.get(i);
            // 无覆盖或无交
            if (lastEnd <= line.start) {
                // 更新区间
                result = result + (lastEnd - lastStart) - calculateNeedMinusLen(lastStart, lastEnd, invalid, isFilter);
                lastStart = line.start;
                lastEnd = line.end;
                // 覆盖
            } else if (lastEnd < line.end) {
                lastEnd = line.end;
            }
        }
        result = result + (lastEnd - lastStart) - calculateNeedMinusLen(lastStart, lastEnd, invalid, isFilter);
        return result;
    }

    /**
     * Expects invalid to be sorted and non-overlapping, which allows the early break. An interval
     * that only touches the span at an endpoint adds 0. Returns 0 when filtering is off or the
     * list is null.
     */
    public final int calculateNeedMinusLen(int start, int end, List<Line> invalid, boolean isFilter) {
        int minus = 0;
        if (isFilter && invalid != null) {
            for (Line line : invalid) {
                // 在区间之前，跳过
                if (line.end < start) {
                    continue;
                }
                // 不在尾部区间，说明没有相交不用减
                if (end < line.start) {
                    break;
                }
                minus += Math.min(line.end, end) - Math.max(line.start, start);
            }
        }
        return minus;
    }

    /**
     * Appends to whatever the lists already hold and then sorts by start only, which is the order
     * both calculateCover and mergeLine depend on.
     */
    public final void doShadow(List<ViewInfo> originalRect, List<Line> xAxisRectList, List<Line> yAxisRectList) {
        if (originalRect == null) {
            return;
        }
        for (ViewInfo viewInfo : originalRect) {
            // xAxis
            Line xAxisRect = Line.obtain(viewInfo.left, viewInfo.right);
            Line yAxisRect = Line.obtain(viewInfo.top, viewInfo.bottom);
            xAxisRectList.add(xAxisRect);
            yAxisRectList.add(yAxisRect);
        }
        Collections.sort(xAxisRectList);
        Collections.sort(yAxisRectList);
    }

    /**
     * Emits a span each time the next interval starts at or after the current end. For example,
     * [2,5],[4,8],[10,12] yields (0,0),(2,8),(10,12), and the leading zero-length span adds
     * nothing to any later sum.
     */
    public final List<Line> mergeLine(List<Line> source) {
        int start = 0;
        int end = 0;
        List<Line> result = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            Line line = source.get(i);
            // 无覆盖或无交
            if (end <= line.start) {
                // 保存区间
                Line merge = Line.obtain(start, end);
                result.add(merge);
                // 更新区间
                start = line.start;
                end = line.end;
                // 覆盖
            } else if (end < line.end) {
                end = line.end;
            }
        }
        // A final span is kept only when it is non-empty, so an empty source gives an empty list.
        if (start != end) {
            Line merge = Line.obtain(start, end);
            result.add(merge);
        }
        return result;
    }

    public final void recycle(List<ViewInfo> viewInfoList, List<Line> xAxis, List<Line> yAxis) {
        if (viewInfoList != null) {
            for (ViewInfo viewInfo : viewInfoList) {
                viewInfo.recycle();
            }
            viewInfoList.clear();
        }
        recycle(xAxis);
        recycle(yAxis);
    }

    /**
     * Fields are zeroed even when the pool is full and the object is dropped. Lines still
     * referenced elsewhere must not be recycled, since the pool hands them out again.
     */
    public final void recycle(List<Line> lineList) {
        if (lineList != null) {
            for (Line line : lineList) {
                // 放回对象池
                if (Line.queue.size() < 100) {
                    Line.queue.add(line);
                }
                line.start = 0;
                line.end = 0;
            }
            lineList.clear();
        }
    }

    public static class Line implements Comparable {
        /**
         * Shared by all instances without synchronization and limited to 100 entries by recycle.
         */
        public static Queue<Line> queue = new LinkedList<>();
        public int start;
        public int end;

        public static Line obtain(int start, int end) {
            Line line = queue.poll();
            if (line == null) {
                line = new Line();
            }
            line.start = start;
            line.end = end;
            return line;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            Line line = (Line) o;
            if (start > line.start) {
                return 1;
            } else if (start == line.start) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
