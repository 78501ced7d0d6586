/*
 * Computes a view's clipped screen rectangle and keeps reusable ViewInfo records in a static pool.
 * obtainWithCheck takes a pooled record or makes a new one and fills it, and recycle hands it
 * back. A caller must stop using a record once it is recycled, because the next obtainWithCheck
 * may return it and overwrite it.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.taobao.monitor.impl.data.ViewUtils;

import java.util.LinkedList;
import java.util.Queue;

public class ViewInfo {
    public int top;
    public int bottom;
    public int left;
    public int right;
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;

    /**
     * The pool is shared by all callers, and recycle keeps it to at most 100 records.
     */
    public static Queue<ViewInfo> queue = new LinkedList<>();

    public static ViewInfo obtainWithCheck(View view, View container) {

        ViewInfo viewInfo = queue.poll();
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
        }
        // When the parent is not a View no field is written, so a new record stays all zero and a
        // pooled one keeps its earlier values.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof View) {
            View mRoot = (View) viewParent;
            int[] parentLocation = ViewUtils.getAbsLocationInWindow(mRoot, container);
            // Parent bounds are cut to the screen; for example, a parent at x = -20 with width 300
            // gives left 0 and right 280.
            int top = Math.max(0, parentLocation[1]);
            int bottom = Math.min(ViewUtils.screenHeight, parentLocation[1] + mRoot.getHeight());
            int left = Math.max(0, parentLocation[0]);
            int right = Math.min(ViewUtils.screenWidth, mRoot.getWidth() + parentLocation[0]);

            boolean isText = view instanceof TextView;
            int[] location = ViewUtils.getAbsLocationInWindow(view, container);
            int bleft = Math.max(0, location[0]);
            int bright = Math.min(ViewUtils.screenWidth, location[0] + view.getWidth());
            int btop = Math.max(0, location[1]);
            int bbottom = Math.min(ViewUtils.screenHeight, location[1] + view.getHeight());

            // The view's rectangle is intersected with the parent's; with the parent above, a view
            // at x 250 with width 100 gets left 250 and right 280.
            viewInfo.left = Math.max(bleft, left);
            viewInfo.right = Math.min(bright, right);
            viewInfo.top = Math.max(btop, top);
            viewInfo.bottom = Math.min(bbottom, bottom);

            // Each side is padded by 10, and the sweep in the area calculator widens the rectangle
            // by these amounts.
            viewInfo.paddingLeft = 10;
            viewInfo.paddingTop = 10;
            viewInfo.paddingRight = 10;
            viewInfo.paddingBottom = 10;


            // Emptiness is judged on the view's own screen-clipped size, before the intersection
            // with the parent. For example, y -200 with height 100 gives btop 0 and bbottom -100,
            // so the record is zeroed, padding included.
            if (bright - bleft <= 0 || bbottom - btop <= 0) {
                viewInfo.left = 0;
                viewInfo.right = 0;
                viewInfo.top = 0;
                viewInfo.bottom = 0;
                viewInfo.paddingLeft = 0;
                viewInfo.paddingTop = 0;
                viewInfo.paddingRight = 0;
                viewInfo.paddingBottom = 0;
            }
        }
        return viewInfo;
    }

    public void recycle() {
        // Records past the 100th are not pooled and are left to garbage collection.
        if (queue.size() < 100) {
            queue.add(this);
        }
    }

    @Override
    public String toString() {
        return "ViewInfo{" +
                "top=" + top +
                ", bottom=" + bottom +
                ", left=" + left +
                ", right=" + right +
                '}';
    }
}
