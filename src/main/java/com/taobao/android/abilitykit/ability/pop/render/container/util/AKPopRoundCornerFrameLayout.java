/*
 * Draws a FrameLayout with rounded corners, using one of two routes chosen in setRadius. On API
 * levels 22 through 28, radius patterns where the rounded corners share one radius and the others
 * are zero get an outline provider with clipToOutline, and dispatchDraw then draws normally. Every
 * other case turns outline clipping off and creates two paints, after which dispatchDraw renders
 * the children into an offscreen layer and erases each rounded corner with a DST_OUT path. The
 * radii, paints, flag and target view all live in the shared AKRoundCornerLayoutUtil helper, so no
 * rounding appears until setRadius runs.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AKPopRoundCornerFrameLayout extends FrameLayout {

    /**
     * Holds the four radii, both paints, the outline flag and the view it acts on; it is built
     * around this layout in the constructor, so it is never null afterwards.
     */
    public AKRoundCornerLayoutUtil mRoundCornerLayoutHelper;

    /**
     * The shorter constructors pass null attributes and a zero default style to the three-argument
     * one, so every path creates the helper.
     */
    public AKPopRoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public AKPopRoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AKPopRoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRoundCornerLayoutHelper = new AKRoundCornerLayoutUtil(this);
    }

    /**
     * With no radius ever set both paints are null, so the children are drawn unchanged.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Outline clipping already cuts the corners, so the children draw directly with no layer.
        if (mRoundCornerLayoutHelper.useClipOutLine) {
            super.dispatchDraw(canvas);
            return;
        }
        if (mRoundCornerLayoutHelper.imagePaint == null || mRoundCornerLayoutHelper.roundPaint == null) {
            super.dispatchDraw(canvas);
        } else {
            RectF rect = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
            // Children are drawn into an offscreen layer the size of the canvas, so the DST_OUT
            // corner paths below erase only the children's pixels and not whatever lies beneath
            // the view; restore then composites the layer through imagePaint.
            canvas.saveLayer(rect, mRoundCornerLayoutHelper.imagePaint, 31);
            super.dispatchDraw(canvas);
            if (mRoundCornerLayoutHelper.topLeftRadius > 0 &&  mRoundCornerLayoutHelper.roundPaint != null) {
                // With r = 20 the wedge runs (0,20) to (0,0) to (20,0), then arcs inside the oval
                // 0..40 from its top point (20,0) counterclockwise 90 degrees to its left point
                // (0,20); filling it with roundPaint makes those pixels transparent.
                Path path = new Path();
                path.moveTo(0.0F, mRoundCornerLayoutHelper.topLeftRadius);
                path.lineTo(0.0F, 0.0F);
                path.lineTo(mRoundCornerLayoutHelper.topLeftRadius, 0.0F);
                RectF rectF = new RectF(0.0F, 0.0F, mRoundCornerLayoutHelper.topLeftRadius * 2.0F, mRoundCornerLayoutHelper.topLeftRadius * 2.0F);
                path.arcTo(rectF, -90.0F, -90.0F);
                path.close();
                canvas.drawPath(path, mRoundCornerLayoutHelper.roundPaint);
            }

            if (mRoundCornerLayoutHelper.topRightRadius > 0 &&  mRoundCornerLayoutHelper.roundPaint != null) {
                // Positions come from the view's own width: with width 300 and r = 20 the path
                // runs (280,0), (300,0), (300,20), then arcs in the oval 260..300 by 0..40 from
                // its right point back to its top point (280,0).
                int width = mRoundCornerLayoutHelper.mViewGroup.getWidth();
                Path path = new Path();
                path.moveTo(width - mRoundCornerLayoutHelper.topRightRadius, 0.0F);
                path.lineTo(width, 0.0F);
                path.lineTo((float)width, mRoundCornerLayoutHelper.topRightRadius);
                RectF rectF = new RectF(width - 2.0F * mRoundCornerLayoutHelper.topRightRadius, 0.0F, (float)width, 2.0F * mRoundCornerLayoutHelper.topRightRadius);
                path.arcTo(rectF, 0.0F, -90.0F);
                path.close();
                canvas.drawPath(path, mRoundCornerLayoutHelper.roundPaint);
            }

            if (mRoundCornerLayoutHelper.bottomLeftRadius > 0 &&  mRoundCornerLayoutHelper.roundPaint != null) {
                // The arc starts at the oval's bottom point (r, height) and sweeps clockwise 90
                // degrees to its left point (0, height - r).
                int height = mRoundCornerLayoutHelper.mViewGroup.getHeight();
                Path path = new Path();
                path.moveTo(0.0F, height - mRoundCornerLayoutHelper.bottomLeftRadius);
                path.lineTo(0.0F, (float)height);
                path.lineTo(mRoundCornerLayoutHelper.bottomLeftRadius, (float)height);
                RectF rectF = new RectF(0.0F, height - 2.0F * mRoundCornerLayoutHelper.bottomLeftRadius, 2.0F * mRoundCornerLayoutHelper.bottomLeftRadius, (float)height);
                path.arcTo(rectF, 90.0F, 90.0F);
                path.close();
                canvas.drawPath(path, mRoundCornerLayoutHelper.roundPaint);
            }

            if (mRoundCornerLayoutHelper.bottomRightRadius > 0 &&  mRoundCornerLayoutHelper.roundPaint != null) {
                // The arc starts at the oval's right point (width, height - r) and sweeps
                // clockwise to its bottom point (width - r, height).
                int height = mRoundCornerLayoutHelper.mViewGroup.getHeight();
                int width = mRoundCornerLayoutHelper.mViewGroup.getWidth();
                Path path = new Path();
                path.moveTo(width - mRoundCornerLayoutHelper.bottomRightRadius, (float)height);
                path.lineTo((float)width, (float)height);
                path.lineTo((float)width, height - mRoundCornerLayoutHelper.bottomRightRadius);
                RectF rectF = new RectF(width - 2.0F * mRoundCornerLayoutHelper.bottomRightRadius, height - 2.0F * mRoundCornerLayoutHelper.bottomRightRadius, (float)width, (float)height);
                path.arcTo(rectF, 0.0F, 90.0F);
                path.close();
                canvas.drawPath(path, mRoundCornerLayoutHelper.roundPaint);
            }

            canvas.restore();
        }
    }

    /**
     * One radius for all four corners always takes the all-equal branch on the outline-capable API
     * range.
     */
    public void setRadius(float radius){
        setRadius(radius, radius, radius, radius);
    }

    /**
     * Radii are stored first so dispatchDraw reads them on either route; a radius of zero or below
     * skips that corner there.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        mRoundCornerLayoutHelper.topLeftRadius = topLeftRadius;
        mRoundCornerLayoutHelper.topRightRadius = topRightRadius;
        mRoundCornerLayoutHelper.bottomLeftRadius = bottomLeftRadius;
        mRoundCornerLayoutHelper.bottomRightRadius = bottomRightRadius;
        // Outline clipping is tried only from LOLLIPOP_MR1 up to, but not including, Q; other
        // levels always fall through to the paint route. Branch order matters: all four equal is
        // tested first, so (0,0,0,0) or (16,16,16,16) take it, (16,16,0,0) takes the top-pair
        // branch and (16,8,0,0) matches none.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            if (mRoundCornerLayoutHelper.topLeftRadius == mRoundCornerLayoutHelper.topRightRadius && mRoundCornerLayoutHelper.topLeftRadius == mRoundCornerLayoutHelper.bottomLeftRadius && mRoundCornerLayoutHelper.bottomLeftRadius == mRoundCornerLayoutHelper.bottomRightRadius) {
                // The radius is truncated to an int for the provider, so 12.7 becomes 12; setting
                // useClipOutLine makes dispatchDraw skip its layer.
                mRoundCornerLayoutHelper.mViewGroup.setOutlineProvider(new AKRoundCornerLayoutUtil$1(mRoundCornerLayoutHelper, (int) mRoundCornerLayoutHelper.topLeftRadius));
                mRoundCornerLayoutHelper.mViewGroup.setClipToOutline(true);
                mRoundCornerLayoutHelper.useClipOutLine =  true;
                return;
            } else if (mRoundCornerLayoutHelper.topLeftRadius == mRoundCornerLayoutHelper.topRightRadius && mRoundCornerLayoutHelper.bottomLeftRadius == 0.0F && mRoundCornerLayoutHelper.bottomRightRadius == 0.0F) {
                // This and the next three branches each need one equal pair of adjacent corners
                // (top, bottom, left, then right) with the other two at exactly 0.0, and pass that
                // pair's radius to their own provider class.
                mRoundCornerLayoutHelper.mViewGroup.setOutlineProvider(new AKRoundCornerLayoutUtil$2(mRoundCornerLayoutHelper, (int) mRoundCornerLayoutHelper.topLeftRadius));
                mRoundCornerLayoutHelper.mViewGroup.setClipToOutline(true);
                mRoundCornerLayoutHelper.useClipOutLine = true;
                return;
            } else if (mRoundCornerLayoutHelper.bottomLeftRadius == mRoundCornerLayoutHelper.bottomRightRadius && mRoundCornerLayoutHelper.topLeftRadius == 0.0F && mRoundCornerLayoutHelper.topRightRadius == 0.0F) {
                mRoundCornerLayoutHelper.mViewGroup.setOutlineProvider(new AKRoundCornerLayoutUtil$3(mRoundCornerLayoutHelper, (int) mRoundCornerLayoutHelper.bottomLeftRadius));
                mRoundCornerLayoutHelper.mViewGroup.setClipToOutline(true);
                mRoundCornerLayoutHelper.useClipOutLine =true;
                return;
            } else if (mRoundCornerLayoutHelper.topLeftRadius == mRoundCornerLayoutHelper.bottomLeftRadius && mRoundCornerLayoutHelper.topRightRadius == 0.0F && mRoundCornerLayoutHelper.bottomRightRadius == 0.0F) {
                mRoundCornerLayoutHelper.mViewGroup.setOutlineProvider(new AKRoundCornerLayoutUtil$4(mRoundCornerLayoutHelper, (int) mRoundCornerLayoutHelper.topLeftRadius));
                mRoundCornerLayoutHelper.mViewGroup.setClipToOutline(true);
                mRoundCornerLayoutHelper.useClipOutLine = true;
                return;
            } else if (mRoundCornerLayoutHelper.topRightRadius == mRoundCornerLayoutHelper.bottomRightRadius &&
                    mRoundCornerLayoutHelper.topLeftRadius == 0.0F && mRoundCornerLayoutHelper.bottomLeftRadius == 0.0F) {
                mRoundCornerLayoutHelper.mViewGroup.setOutlineProvider(new AKRoundCornerLayoutUtil$5(mRoundCornerLayoutHelper, (int) mRoundCornerLayoutHelper.topRightRadius));
                mRoundCornerLayoutHelper.mViewGroup.setClipToOutline(true);
                mRoundCornerLayoutHelper.useClipOutLine = true;
                return;
            }
        }
        // Clipping enabled by an earlier call is turned off, so moving from a matched pattern to
        // an unmatched one does not keep the old outline.
        if (mRoundCornerLayoutHelper.useClipOutLine) {
            mRoundCornerLayoutHelper.mViewGroup.setClipToOutline(false);
            mRoundCornerLayoutHelper.useClipOutLine = false;
        }
        // Paints are created once and reused; DST_OUT removes destination pixels where the source
        // is opaque, so opaque white clears each corner wedge completely.
        if (mRoundCornerLayoutHelper.roundPaint == null) {
            mRoundCornerLayoutHelper.roundPaint = new Paint();
            mRoundCornerLayoutHelper.roundPaint.setColor(Color.WHITE);
            mRoundCornerLayoutHelper.roundPaint.setAntiAlias(true);
            mRoundCornerLayoutHelper.roundPaint.setStyle(Paint.Style.FILL);
            mRoundCornerLayoutHelper.roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        if (mRoundCornerLayoutHelper.imagePaint == null) {
            // A null xfermode composites the layer with normal blending when it is restored.
            mRoundCornerLayoutHelper.imagePaint = new Paint();
            mRoundCornerLayoutHelper.imagePaint.setXfermode(null);
        }
    }
}
