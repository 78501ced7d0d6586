/*
 * Holds the settings for a mask: a background color, a shape style and two click flags. The public
 * constructor picks a translucent black color, the Circle style and enableClick true.
 */
package com.quanoto.base.ui.tourguideview;

import android.graphics.Color;

/**
 * Overlay类作用：遮罩的参数集，包括背景色和遮罩形状
 */
@SuppressWarnings("unused")
public final class Overlay {
	/**背景颜色*/
    public int mBackgroundColor;
    public boolean enableClick;
    public boolean disableClick;
    public Style style;
    
    public Overlay() {
        this(Color.parseColor("#B2000000"), Style.Circle);
    }
    
    /**
     * Overlay构造方法
     * 参数：整数类型的颜色值、遮罩显示形状（圆/椭圆/长方形）
     */
	private Overlay(int backgroundColor, Style style) {
        this.enableClick = true;
		mBackgroundColor = backgroundColor;
		this.style = style;
	}
	
	/**
	 * 枚举类，规定遮罩显示的形状（圆/椭圆/长方形）
	 */
	public enum Style {
        Circle,
        Rectangle,
        Oval,
	}
}
