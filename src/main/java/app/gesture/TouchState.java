package app.gesture;

import android.graphics.PointF;

/**
 * 记录手势事件的状态
 */
public final class TouchState {

    /** 手势模式 */
    public int mode = 0;

    public int flags = 0;

    /** 触摸坐标 X */
    public float touchX;
    /** 触摸坐标 Y */
    public float touchY;
    public int totalCount;
    /** 锁定的索引，小于 0 时不生效。 */
    public int lockedIndex = -1;
    public int lastIndex = 0;
    public int pointerCount = 0;  // 记录当前 Pointer 数量
    public PointF currentPoint = new PointF();  // 当前中心点坐标
    public PointF anchorPoint = new PointF();
    public boolean dragging = false;            // 记录用户是否在 View 上拖动了
    public int activePointerId = 0;
    public float minScale = 1.0f;               // 允许的最小缩放比例
    public float maxScale = 1.7f;               // 允许的最大缩放比例

    /**
     * lockedIndex 小于 0 时返回 totalCount，否则返回 lockedIndex。
     */
    public final int resolveIndex() {
        // Example: lockedIndex -1 with totalCount 5 gives 5; lockedIndex 2 gives 2 whatever
        // totalCount is.
        return lockedIndex < 0 ? totalCount : lockedIndex;
    }

    public final boolean hasPointers() {
        return pointerCount > 0;
    }

    /**
     * A negative pointerCount makes both hasPointers and noPointers return false.
     */
    public final boolean noPointers() {
        return pointerCount == 0;
    }
}
