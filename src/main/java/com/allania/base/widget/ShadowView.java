/*
 * Frame layout that draws a layered shadow as nested rounded-rectangle outlines stepping inward
 * from chosen edges. The constructor reads the colour, width, alpha, radius, layer count, border
 * flag and edge mask from styled attributes, then derives a per-layer stroke width and one colour
 * per layer. onDraw strokes layer i inset by i stroke widths on the masked edges, with alpha
 * rising toward the inside. Only the colour can change later, through setShadowColor.
 */
package com.allania.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定方向多层阴影 view
 */

public class ShadowView extends FrameLayout {
    /**
     * 默认阴影大小
     */
    private static final int DEFAULT_SHADOW_WIDTH = 15;
    /**
     * 默认阴影颜色
     */
    private static final int DEFAULT_SHADOW_COLOR = 0xDFDFDF;
    /**
     * 默认阴影最大 alpha
     */
    private static final float DEFAULT_MAX_ALPHA = 0.3f;
    /**
     * 默认阴影四角圆角半径
     */
    private static final int DEFAULT_RADIUS = 15;
    /**
     * 默认阴影层数
     */
    private static final int DEFAULT_SHADOW_DEGREE = 9;

    /**
     * Edge bits for mShadowType. onDraw tests the same values 1, 2, 4 and 8 as literals, and the
     * default mask 15 selects all four edges.
     */
    private static final int BORDER_LEFT = 1;
    private static final int BORDER_TOP = 1 << 1;
    private static final int BORDER_RIGHT = 1 << 2;
    private static final int BORDER_BOTTOM = 1 << 3;

    /**
     * 阴影颜色
     */
    private int mShadowColor;
    /**
     * 阴影宽度
     */
    private int mShadowWidth;
    /**
     * 阴影圆角半径
     */
    private int mRadius;
    /**
     * 阴影最大透明度，不同的阴影阴影画笔的透明度不一样，由深到浅渐渐变浅到透明
     */
    private float mMaxAlpha;
    /**
     * 阴影层数
     */
    private int mDegree;
    /**
     * 阴影画笔
     */
    private Paint mPaint;
    /**
     * 阴影画笔宽度（每层的阴影宽度）
     */
    private int mStokeWidth;
    /**
     * 阴影方向
     */
    private int mShadowType;
    /**
     * 是否画边框
     */
    private boolean mBorder;

    /**
     * 每层阴影颜色
     */
    private List<Integer> mDrawColors;

    /**
     * 画出需要阴影的范围
     */
    private RectF mStrokeRectF;

    public ShadowView(@NonNull Context context) {
        this(context, null);
    }

    public ShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);//有些布局，比如LinearLayout默认设置为true,它就不会执行onDraw方法了，因此需要将该属性设置为false

        // Attributes are read by index into CommonUtils.shadowAttrs, so these indices must follow
        // that array's order.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CommonUtils.shadowAttrs, defStyleAttr, 0);
        mShadowColor = typedArray.getColor(1, DEFAULT_SHADOW_COLOR);
        mShadowWidth = (int) typedArray.getDimension(4, DEFAULT_SHADOW_WIDTH);
        mMaxAlpha = typedArray.getFloat(3, DEFAULT_MAX_ALPHA);
        mRadius = (int) typedArray.getDimension(5, DEFAULT_RADIUS);
        mDegree = typedArray.getInteger(2, DEFAULT_SHADOW_DEGREE);
        mBorder = typedArray.getBoolean(0, false);
        mShadowType = typedArray.getInt(6, 15);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Clamped to at least 1 so the stroke width and the per-layer alpha never divide by zero.
        if (mDegree <= 0) mDegree = 1;
        // Ceiling of width over layers, so the layers together cover at least the shadow width: 15
        // px over 9 layers gives 15 / 9 = 1, plus 1 for the remainder, a 2 px stroke.
        mStokeWidth = mShadowWidth / mDegree + (mShadowWidth % mDegree == 0 ? 0 : 1);
        mPaint.setStrokeWidth(mStokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        setDrawColor();
        mStrokeRectF = new RectF();
    }

    /**
     * 为画出阴影线着色
     */
    private void setDrawColor() {
        mDrawColors = new ArrayList<>();
        // Alpha step per layer: with the defaults, 255 * 0.3 / 9 = 8.5 rounds to 9, so the colours
        // built below carry alpha 9, 18 and so on up to 72.
        int maxAlpha = Math.round(255 * mMaxAlpha / mDegree);//从深到浅，每层alpha 的值
        // Builds mDegree - 1 colours, not mDegree; when mBorder is set, the full shadow colour is
        // appended as the last, innermost layer.
        for (int i = 1; i < mDegree; i++) {
            int drawColor = mShadowColor & 0x00FFFFFF;
            int alpha = maxAlpha * i;
            drawColor |= alpha << 24;// 把alpha设置到画笔中
            mDrawColors.add(drawColor);
        }
        if (mBorder) mDrawColors.add(mShadowColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {//绘制所有层
            // Layer i uses colour i, so the outermost outline is the faintest. The loop stops at
            // the shorter of mDegree and the colour list, which draws mDegree - 1 layers when
            // there is no border.
            for (int i = 0; i < mDegree && i < mDrawColors.size(); i++) {
                mPaint.setColor(mDrawColors.get(i));
                int padding = i * mStokeWidth;
                // Skips a layer once its inset would leave no area, so small views just get fewer
                // layers.
                if (measuredWidth > 2 * padding && measuredHeight > 2 * padding) {
                    // Only edges whose bit is set move inward; the others stay on the view's
                    // bounds, so the shadow steps in only on the chosen sides.
                    mStrokeRectF.left = (mShadowType & 1) > 0 ? padding : 0;
                    mStrokeRectF.top = (mShadowType & 2) > 0 ? padding : 0;
                    mStrokeRectF.right = (mShadowType & 4) > 0 ? measuredWidth - padding : measuredWidth;
                    mStrokeRectF.bottom = (mShadowType & 8) > 0 ? measuredHeight - padding : measuredHeight;
                    canvas.drawRoundRect(mStrokeRectF, mRadius, mRadius, mPaint);
                }
            }
        }
    }

    /**
     * Rebuilds the layer colours from the new colour and redraws; alpha, width and layer count
     * keep their constructed values.
     */
    public void setShadowColor(int color) {
        mShadowColor = color;
        setDrawColor();
        invalidate();
    }
}
