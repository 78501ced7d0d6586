/*
 * Holds only the Direction enum, which names four sides for placing a tip.
 */
package com.quanoto.base.ui.tourguideview;

@SuppressWarnings("unused")
public final class ToolTip {
	/**
	 * 枚举类，用于确定提示显示的方向
	 */
	public enum Direction {
		UP,
		DOWN,
		LEFT,
		RIGHT;
	}
}
