/*
 * Estimates what share of a container's on-screen area is covered by content views. A
 * ViewInfoCollector walks the container's tree and fills pooled ViewInfo rectangles. Each
 * rectangle is padded, cut to the container's screen bounds and turned into a start line and an
 * end line. A sweep over the sorted lines then feeds a LineTreeCalculatorWithPadding.Tree to sum
 * the covered area. The result is that sum divided by the container's visible area, or 1 when the
 * walk met a focusable EditText, and every ViewInfo goes back to the shared pool before returning.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;

import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.monitor.impl.data.ICalculator;
import com.taobao.monitor.impl.data.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecificViewAreaCalculator implements ICalculator {
    public final View container;
    public final View rootView;

    public SpecificViewAreaCalculator(View container, View rootView) {
        this.container = container;
        this.rootView = rootView;
    }

    @Override
    public float calculate() {
        ViewInfoCollector viewInfoCollector = new ViewInfoCollector(container, rootView);
        viewInfoCollector.drawableCache.clear();
        viewInfoCollector.editFocus = false;
        ArrayList<ViewInfo> can = new ArrayList<>();
        // The invalid list is passed as null, so views tagged "invalid_view" end their branch of
        // the walk but are not recorded, and only valid ones reach the sweep.
        viewInfoCollector.getAssortedView(viewInfoCollector.container, viewInfoCollector.rootView, can, null);

        LineTreeCalculatorWithPadding l = new LineTreeCalculatorWithPadding();

        final View mRoot = container;
        final View mRootView = rootView;

        float result = 0;

        // With nothing collected the result stays 0 and the whole sweep is skipped.
        if (can.size() != 0) {
            // 获取父容器的位置用于校正子控件的位置
            int[] parentLocation = ViewUtils.getAbsLocationInWindow(mRoot, mRootView);
            // Container bounds are cut to the screen; for example, a container at y = -50 with
            // height 2000 on a 1920-high screen gives top 0 and bottom 1920.
            int top = Math.max(0, parentLocation[1]);
            int bottom = Math.min(ViewUtils.screenHeight, parentLocation[1] + mRoot.getHeight());
            int left = Math.max(0, parentLocation[0]);
            int right = Math.min(ViewUtils.screenWidth, mRoot.getWidth() + parentLocation[0]);

            int totalWidth = right - left > 0 ? right - left : 0;
            int totalHeight = bottom - top > 0 ? bottom - top : 0;
            int totalArea = totalWidth * totalHeight;
            // A container wholly off screen gives zero area, and skipping it avoids dividing by
            // zero below.
            if (totalArea != 0) {
                List<LineTreeCalculatorWithPadding.Line> lineList = new ArrayList<>();
                for (ViewInfo viewInfo : can) {
                    // Each rectangle is widened by its padding and then cut to the container band;
                    // one lying wholly above or below the band gets a top greater than its bottom
                    // and adds no lines.
                    int bleftTop = Math.max(top, viewInfo.top - viewInfo.paddingTop);
                    int bleftBottom = Math.min(bottom, viewInfo.bottom + viewInfo.paddingBottom);
                    if (bleftTop <= bleftBottom) {
                        int leftX = viewInfo.left - viewInfo.paddingLeft < left ? left : viewInfo.left - viewInfo.paddingLeft;
                        LineTreeCalculatorWithPadding.Line lineStart = LineTreeCalculatorWithPadding.Line.access$200(leftX, bleftTop, bleftBottom);
                        // Direction 0 marks a start line, which is inserted into the tree below,
                        // and direction 1 marks an end line, which is deleted.
                        lineStart.direction = 0;

                        int rightX = viewInfo.right + viewInfo.paddingRight > right ? right : viewInfo.right + viewInfo.paddingRight;
                        LineTreeCalculatorWithPadding.Line lineEnd = LineTreeCalculatorWithPadding.Line.access$200(rightX, bleftTop, bleftBottom);
                        lineEnd.direction = 1;

                        lineList.add(lineStart);
                        lineList.add(lineEnd);
                    }
                }

                if (lineList.size() != 0) {
                    Collections.sort(lineList, new LineTreeCalculatorWithPadding.LineComparator(null));

                    LineTreeCalculatorWithPadding.Tree tree = new LineTreeCalculatorWithPadding.Tree(0, top, bottom);
                    int square = 0;
                    int highCount = 0;
                    int lowCount = 0;
                    for (LineTreeCalculatorWithPadding.Line line : lineList) {
                        // Area is added only when x moves forward. The strip from the previous x
                        // to this one is charged tree.totalLength minus one per unit of width, and
                        // only if totalLength exceeds 1; for example, lowCount 100, line.x 300 and
                        // totalLength 501 add 200 * 500 = 100000.
                        if (line.x > lowCount) {
                            highCount = tree.totalLength;
                            if (highCount > 1) {
                                square += (line.x - lowCount) * (--highCount);
                            }
                            lowCount = line.x;
                        }

                        // The tree is updated only after the strip up to this x has been counted,
                        // so a line's own span affects only strips to its right.
                        if (line.direction == 0) {
                            l.doTreeAction(tree, line, LineTreeCalculatorWithPadding.INSERT);
                        } else {
                            l.doTreeAction(tree, line, LineTreeCalculatorWithPadding.DELETE);
                        }
                    }

                    // For example, a square of 1036800 over a 1080 by 1920 area (2073600) gives
                    // 0.5.
                    float radio = square * 1.0f / (totalArea);
                    result = radio;

                    for (LineTreeCalculatorWithPadding.Line line : lineList) {
                        if (line != null)
                            LineTreeCalculatorWithPadding.Line.access$100(line);
                    }
                }
            }
        }
        DXRemoteLog.log("DrawCalculator2", "SpecificViewAreaCalculator calculate percent = " + result);
        // Recycling has to come after the sweep, because a pooled ViewInfo can be handed out again
        // and overwritten.
        for (ViewInfo viewInfo : can) {
            viewInfo.recycle();
        }
        viewInfoCollector.drawableCache.clear();
        // A focusable EditText found during the walk overrides the measured ratio with full
        // coverage.
        return viewInfoCollector.editFocus ? 1f : result;
    }
}
