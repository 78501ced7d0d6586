/*
 * Draws rounded-corner masks, an inner fill and stroke, and a fading layered shadow for a view,
 * configured from ShapeView styled attributes. getInstance builds a helper only when a mask color,
 * shadow color or hollow flag is given, and the constructor turns the attributes into radii,
 * colors and preallocated paths. onSizeChanged must run first to record the size and rebuild the
 * corner paths. beforeDraw runs before the view's content and drawOver after it, because hollow
 * mode opens a layer in the first and restores it in the second. Scratch rects and paths are
 * shared between these calls and reused on every frame.
 */
package com.bradelor.shape;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanoto.modules.net.cookie.WebCookieManager;
import com.bradelor.R;

import java.util.ArrayList;
import java.util.List;

public class MaskHelper {
    /**
     * 阴影每层描边的宽度
     */
    public static final int HEIGHT_ALPHA_SHADOW_WIDTH = WebCookieManager.dp2px(1f);

    /**
     * 蒙层的圆角
     */
    public int mMaskRadius;
    /**
     * 蒙层左上角的弧度
     */
    public int mMaskTopLeftRadius;
    /**
     * 蒙层右上角的弧度
     */
    public int mMaskTopRightRadius;
    /**
     * 蒙层右下角的弧度
     */
    public int mMaskBottomRightRadius;
    /**
     * 蒙层左下角的弧度
     */
    public int mMaskBottomLeftRadius;
    /**
     * 蒙层中间区域填充色
     */
    public int mInsideSolidColor;
    /**
     * 蒙层中间区域描边颜色
     */
    public int mInsideStrokeColor;
    /**
     * 蒙层中间区域描边宽度
     */
    public int mInsideStrokeWidth;
    /**
     * 蒙层颜色
     */
    public int mMaskColor;
    /**
     * 阴影颜色
     */
    public int mShadowColor;
    /**
     * 阴影起始透明度
     */
    public float mShadowAlphaFrom;
    /**
     * 阴影结束透明度
     */
    public float mShadowAlphaTo;
    /**
     * 蒙层左侧距离
     */
    public int mMaskPaddingLeft;
    /**
     * 蒙层顶部距离
     */
    public int mMaskPaddingTop;
    /**
     * 蒙层右侧距离
     */
    public int mMaskPaddingRight;
    /**
     * 蒙层底部距离
     */
    public int mMaskPaddingBottom;
    /**
     * Starting inset and alpha divisor for the shadow rings; for example, paddings 4, 12, 4 and 8
     * give 12.
     */
    public int mMaxMaskPadding;
    /**
     * 是否是挖空
     */
    public boolean mIsHollow;

    /**
     * One anti-aliased paint is reused for every layer, and each draw step sets the color and
     * style it needs before drawing.
     */
    public Paint mPaint;
    /**
     * Holds the corner paths that onSizeChanged rebuilds, one for each corner with a positive
     * radius; it is empty before the first size change.
     */
    public List<Path> mMaskPathList;
    /**
     * Scratch oval bounds, reused for each corner arc in turn.
     */
    public RectF mMaskArcRectF;

    /**
     * Each corner path is allocated only when its radius is positive, so it stays null for square
     * corners and is never touched then.
     */
    public Path mMaskTopLeftPath;
    public Path mMaskTopRightPath;
    public Path mMaskBottomRightPath;
    public Path mMaskBottomLeftPath;

    /**
     * Holds the x and y radius of each corner in the order addRoundRect expects, starting at the
     * top left. It stays null unless a shadow, an inside fill or an inside stroke is configured.
     */
    public float[] mShadowRadii;
    /**
     * Holds the view rectangle plus the padded rounded rect, wound in opposite directions so that
     * the inner area becomes a hole in the clip.
     */
    public Path mShadowWrapPath;
    public Path mInsidePath;
    /**
     * Shared scratch rect written by getInsideRect and by the shadow loop, so a returned reference
     * is valid only until the next write.
     */
    public RectF mShadowRect;
    public int mColorR;
    public int mColorG;
    public int mColorB;
    /**
     * Alphas are scaled to 0–255 and truncated, so 0.5 gives 127. The offset is negative when the
     * end alpha is the larger one.
     */
    public int mShadowAlphaFromHex;
    public int mShadowAlphaToHex;
    public int mShadowAlphaOffset;

    /**
     * Set by onSizeChanged and zero until then, so drawing before it uses an empty area.
     */
    public int mWidth;
    public int mHeight;

    public MaskHelper(View view, TypedArray typedArray) {
        mMaskRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskRadius, 0);
        // The per-corner radii fall back to maskRadius, so one attribute can set all four; the
        // paddings below fall back to maskPadding in the same way.
        mMaskTopLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskTopLeftRadius, mMaskRadius);
        mMaskTopRightRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskTopRightRadius, mMaskRadius);
        mMaskBottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskBottomRightRadius, mMaskRadius);
        mMaskBottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskBottomLeftRadius, mMaskRadius);
        mInsideSolidColor = typedArray.getColor(R.styleable.ShapeView_insideSolidColor, Color.TRANSPARENT);
        mInsideStrokeColor = typedArray.getColor(R.styleable.ShapeView_insideStrokeColor, Color.TRANSPARENT);
        mInsideStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeView_insideStrokeWidth, 0);
        mMaskColor = typedArray.getColor(R.styleable.ShapeView_maskColor, Color.TRANSPARENT);
        mShadowColor = typedArray.getColor(R.styleable.ShapeView_shadowColor, Color.TRANSPARENT);
        mShadowAlphaFrom = typedArray.getFloat(R.styleable.ShapeView_shadowAlphaFrom, 1f);
        mShadowAlphaTo = typedArray.getFloat(R.styleable.ShapeView_shadowAlphaTo, 0f);
        int maskPadding = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskPadding, 0);
        mMaskPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskPaddingLeft, maskPadding);
        mMaskPaddingTop = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskPaddingTop, maskPadding);
        mMaskPaddingRight = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskPaddingRight, maskPadding);
        mMaskPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.ShapeView_maskPaddingBottom, maskPadding);
        mMaxMaskPadding = Math.max(Math.max(mMaskPaddingLeft, mMaskPaddingTop),
                Math.max(mMaskPaddingRight, mMaskPaddingBottom));
        mIsHollow = typedArray.getBoolean(R.styleable.ShapeView_isHollow, false);

        // The array is recycled here, so the caller must not read it after construction.
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mMaskPathList = new ArrayList<>();
        mMaskArcRectF = new RectF();

        if (mMaskTopLeftRadius > 0) {
            mMaskTopLeftPath = new Path();
        }
        if (mMaskTopRightRadius > 0) {
            mMaskTopRightPath = new Path();
        }
        if (mMaskBottomLeftRadius > 0) {
            mMaskBottomLeftPath = new Path();
        }
        if (mMaskBottomRightRadius > 0) {
            mMaskBottomRightPath = new Path();
        }

        // The shadow path, rect and radii are allocated only when a shadow color is set.
        if (mShadowColor != Color.TRANSPARENT) {
            mColorR = Color.red(mShadowColor);
            mColorG = Color.green(mShadowColor);
            mColorB = Color.blue(mShadowColor);

            mShadowAlphaFromHex = (int) (255 * mShadowAlphaFrom);
            mShadowAlphaToHex = (int) (255 * mShadowAlphaTo);
            mShadowAlphaOffset = mShadowAlphaFromHex - mShadowAlphaToHex;

            mShadowWrapPath = new Path();
            mInsidePath = new Path();
            mShadowRect = new RectF();
            // 顺序：左上、右上、右下、左下
            mShadowRadii = new float[8];
            mShadowRadii[0] = mShadowRadii[1] = mMaskTopLeftRadius;
            mShadowRadii[2] = mShadowRadii[3] = mMaskTopRightRadius;
            mShadowRadii[4] = mShadowRadii[5] = mMaskBottomRightRadius;
            mShadowRadii[6] = mShadowRadii[7] = mMaskBottomLeftRadius;
        }
        // Without a shadow, an inside fill or stroke still needs the inside path, rect and radii.
        // mShadowWrapPath stays null because only the shadow uses it.
        if (mShadowRadii == null
                && (mInsideSolidColor != Color.TRANSPARENT
                || (mInsideStrokeColor != Color.TRANSPARENT && mInsideStrokeWidth > 0))) {
            mInsidePath = new Path();
            mShadowRect = new RectF();
            mShadowRadii = new float[8];
            mShadowRadii[0] = mShadowRadii[1] = mMaskTopLeftRadius;
            mShadowRadii[2] = mShadowRadii[3] = mMaskTopRightRadius;
            mShadowRadii[4] = mShadowRadii[5] = mMaskBottomRightRadius;
            mShadowRadii[6] = mShadowRadii[7] = mMaskBottomLeftRadius;
        }

        // Equal per-corner radii become one radius, so the drawRoundRect branches are used;
        // differing ones leave 0, so the stroke follows the per-corner radii.
        if (mMaskTopLeftRadius == mMaskTopRightRadius
                && mMaskTopLeftRadius == mMaskBottomRightRadius
                && mMaskTopLeftRadius == mMaskBottomLeftRadius) {
            mMaskRadius = mMaskTopLeftRadius;
        } else {
            mMaskRadius = 0;
        }
    }

    /**
     * Returns null when there are no attributes or when none of mask color, shadow color or
     * isHollow is set.
     */
    public static MaskHelper getInstance(View view, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return null;
        }

        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView,
                defStyleAttr, 0);

        if (!(typedArray.hasValue(R.styleable.ShapeView_maskColor)
                || typedArray.hasValue(R.styleable.ShapeView_shadowColor)
                || typedArray.hasValue(R.styleable.ShapeView_isHollow))) {
            // The array is recycled here because the constructor, which recycles it otherwise, is
            // not reached.
            typedArray.recycle();
            return null;
        }

        return new MaskHelper(view, typedArray);
    }

    public void beforeDraw(Canvas canvas) {
        // Drawing into an offscreen layer lets DST_OUT in drawOver erase only the layer's pixels.
        // The mask color is set to white for good, so drawOver's mask branch runs and restores the
        // layer.
        if (mIsHollow) {
            canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
            mMaskColor = Color.WHITE;
        }

        // The fill is inset by the full stroke width so it sits inside the stroke. mInsidePath
        // exists here because a non-transparent inside color causes it to be allocated.
        if (mInsideSolidColor != Color.TRANSPARENT) {
            mPaint.setColor(mInsideSolidColor);
            mPaint.setStyle(Paint.Style.FILL);
            mInsidePath.rewind();
            mInsidePath.addRoundRect(getInsideRect(mInsideStrokeWidth), mShadowRadii, Path.Direction.CCW);
            canvas.drawPath(mInsidePath, mPaint);
        }
    }

    public void drawOver(Canvas canvas) {
        mPaint.setAntiAlias(true);
        // Adds anti-aliasing and bitmap filtering to every paint drawn on this canvas from here
        // on.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        if (mMaskColor != Color.TRANSPARENT) {
            mPaint.setColor(mMaskColor);
            mPaint.setStyle(Paint.Style.FILL);
            if (!WebCookieManager.isCollectionEmpty(mMaskPathList)) {
                if (mIsHollow) {
                    // DST_OUT with an opaque paint clears the layer under each corner path, so the
                    // corners become see-through instead of painted.
                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                }
                for (Path path : mMaskPathList) {
                    canvas.drawPath(path, mPaint);
                }
            }
            if (mIsHollow) {
                // Pairs with saveLayer in beforeDraw and composites the layer back onto the
                // canvas.
                canvas.restore();
                mPaint.setXfermode(null);
            }
        }

        if (mInsideStrokeColor != Color.TRANSPARENT && mInsideStrokeWidth > 0) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(mInsideStrokeColor);
            mPaint.setStrokeWidth(mInsideStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            if (mMaskRadius != 0) {
                // 如果描边宽度为奇数，+1保证绘制区域居中
                RectF rectF = getInsideRect((mInsideStrokeWidth + 1) / 2);
                canvas.drawRoundRect(rectF, mMaskRadius, mMaskRadius, mPaint);
            } else {
                mInsidePath.rewind();
                mInsidePath.addRoundRect(getInsideRect((mInsideStrokeWidth + 1) / 2), mShadowRadii,
                        Path.Direction.CCW);
                canvas.drawPath(mInsidePath, mPaint);
            }
        }

        if (mShadowColor != Color.TRANSPARENT) {
            // Under the default winding fill rule, the clockwise outer rect and the
            // counter-clockwise inner rect leave only the ring between them drawable.
            mShadowWrapPath.rewind();
            mShadowWrapPath.addRect(0, 0, mWidth, mHeight, Path.Direction.CW);
            mShadowRect.set(mMaskPaddingLeft, mMaskPaddingTop, mWidth - mMaskPaddingRight,
                    mHeight - mMaskPaddingBottom);
            mShadowWrapPath.addRoundRect(mShadowRect, mShadowRadii, Path.Direction.CCW);
            canvas.clipPath(mShadowWrapPath);

            mPaint.setStrokeWidth(HEIGHT_ALPHA_SHADOW_WIDTH);
            mPaint.setStyle(Paint.Style.STROKE);

            // Steps inward-to-outward from the largest padding toward the edge. A 1 px stroke
            // gives 20 − 0.5 = 19.5, truncated to 19, and a 3 px stroke gives 18.5, truncated to
            // 18. A zero max padding skips the loop, and with it the division.
            for (int i = mMaxMaskPadding; i > 0; i = (int) (i - HEIGHT_ALPHA_SHADOW_WIDTH * 0.5F)) {
                // Alpha goes from fromHex at the inner ring to toHex near the edge. With from 1,
                // to 0 and max 20, i = 10 gives 0 + 255 × 10 / 20 = 127 by integer division.
                mPaint.setColor(Color.argb(
                        (mShadowAlphaToHex + mShadowAlphaOffset * i / mMaxMaskPadding),
                        mColorR, mColorG, mColorB));
                mShadowRect.set(i, i, mWidth - i, mHeight - i);
                canvas.drawRoundRect(mShadowRect, mMaskRadius, mMaskRadius, mPaint);
            }
        }
    }

    /**
     * Returns the padded box inset by delta on every side, using the shared mShadowRect.
     */
    public final RectF getInsideRect(int delta) {
        mShadowRect.set(mMaskPaddingLeft + delta, mMaskPaddingTop + delta,
                mWidth - mMaskPaddingRight - delta, mHeight - mMaskPaddingBottom - delta);
        return mShadowRect;
    }

    /**
     * Rebuilds each corner path from the new size. The oval used for each arc grows by the inside
     * stroke width, so the mask also covers the stroke's curve.
     */
    public void onSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;

        mMaskPathList.clear();

        // 左上
        if (mMaskTopLeftRadius > 0) {
            mMaskTopLeftPath.rewind();
            // The path starts just outside the padded corner, adds a line to the top of the oval
            // (270°) and sweeps back to its left side (180°). The fill closes this back to the
            // start, leaving the piece outside the curve. With padding 10, radius 8 and stroke 2,
            // the oval is (10,10)–(30,30).
            mMaskTopLeftPath.moveTo(mMaskPaddingLeft - 1, mMaskPaddingTop - 1);
            mMaskArcRectF.set(mMaskPaddingLeft, mMaskPaddingTop,
                    mMaskPaddingLeft + 2 * (mMaskTopLeftRadius + mInsideStrokeWidth),
                    mMaskPaddingTop + 2 * (mMaskTopLeftRadius + mInsideStrokeWidth));
            mMaskTopLeftPath.arcTo(mMaskArcRectF, 270, -90);
            mMaskPathList.add(mMaskTopLeftPath);
        }

        // 右上
        if (mMaskTopRightRadius > 0) {
            mMaskTopRightPath.rewind();
            mMaskTopRightPath.moveTo(mWidth - mMaskPaddingRight, mMaskPaddingTop);
            mMaskArcRectF.set(mWidth - 2 * (mMaskTopRightRadius + mInsideStrokeWidth) - mMaskPaddingRight,
                    mMaskPaddingTop,
                    mWidth - mMaskPaddingRight,
                    mMaskPaddingTop + 2 * (mMaskTopRightRadius + mInsideStrokeWidth));
            // The path starts at the padded top-right corner and sweeps from the oval's right side
            // (0°) back to its top (270°).
            mMaskTopRightPath.arcTo(mMaskArcRectF, 0, -90);
            mMaskPathList.add(mMaskTopRightPath);
        }

        // 右下
        if (mMaskBottomRightRadius > 0) {
            mMaskBottomRightPath.rewind();
            mMaskBottomRightPath.moveTo(mWidth - mMaskPaddingRight, mHeight - mMaskPaddingBottom);
            mMaskArcRectF.set(mWidth - 2 * (mMaskBottomRightRadius + mInsideStrokeWidth) - mMaskPaddingRight,
                    mHeight - 2 * (mMaskBottomRightRadius + mInsideStrokeWidth) - mMaskPaddingBottom,
                    mWidth - mMaskPaddingRight,
                    mHeight - mMaskPaddingBottom);
            // The path sweeps from the right side (0°) clockwise to the bottom (90°).
            mMaskBottomRightPath.arcTo(mMaskArcRectF, 0f, 90f);
            mMaskPathList.add(mMaskBottomRightPath);
        }

        // 左下
        if (mMaskBottomLeftRadius > 0) {
            mMaskBottomLeftPath.rewind();
            // The start point is pushed one pixel left and down, outside the corner. The sweep
            // goes from the left side (180°) back to the bottom (90°).
            mMaskBottomLeftPath.moveTo(mMaskPaddingLeft - 1, mHeight - mMaskPaddingBottom + 1);
            mMaskArcRectF.set(mMaskPaddingLeft,
                    mHeight - 2 * (mMaskBottomLeftRadius + mInsideStrokeWidth) - mMaskPaddingBottom,
                    mMaskPaddingLeft + 2 * (mMaskBottomLeftRadius + mInsideStrokeWidth),
                    mHeight - mMaskPaddingBottom);
            mMaskBottomLeftPath.arcTo(mMaskArcRectF, 180f, -90);
            mMaskPathList.add(mMaskBottomLeftPath);
        }
    }
}
