/*
 * Holds the last recorded motion X and Y positions as public fields.
 */
package com.quanoto.base.ui.event;

/**
 * 有冲突的滑动事件
 */

public class MotionEventConflict {

    public float mLastMotionX;
    public float mLastMotionY;

}
