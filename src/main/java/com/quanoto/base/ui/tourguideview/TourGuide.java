/*
 * Groups two sets of constants. Technique names a click or a swipe in one of four directions, and
 * MotionType says whether clicks, swipes or both are accepted; the class holds no state or
 * methods.
 */
package com.quanoto.base.ui.tourguideview;

/**
 * 作用：提供TourGuide适用情况的常量的集合
 *	1·TourGuide动作类型（点击/水平滑动/竖直滑动）
 * 	2·TourGuide滑动方式类型（所有情况/只能点击/只能滑动）
 */
@SuppressWarnings("unused")
public final class TourGuide {
    /**
     * 枚举类
     * 作用：提供所有可用动作的集合（点击/左水平滑动/右水平滑动/竖直方向向上滑动/竖直方向向下滑动）
     */
    public enum Technique {
        Click,	               // 点击
        HorizontalLeft,        // 左水平滑动
        HorizontalRight,       // 右水平滑动
        VerticalUpward,        // 竖直方向向上滑动
        VerticalDownward;      // 竖直方向向下滑动
    }
	/**
     * 枚举类
	 * 作用：提供TourGuide适用的情况集合（所有情况可用、只能点击、只能滑动）
	 */
	public enum MotionType {
        AllowAll,
        ClickOnly,
        SwipeOnly;
	}
}
