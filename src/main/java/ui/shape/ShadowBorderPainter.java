/*
 * Paints extra layers around a view's own drawing: a filled background under it, then corner
 * masks, a stroke and a shadow band over it, all configured once from the view's ShapeView
 * attributes. obtain gives a painter only when attrs exist and a fill color, shadow color or layer
 * flag is set. draw rebuilds the corner paths whenever the view's size differs from the last one,
 * then calls drawBackground, the view's drawing and drawContent in that order. With useLayer,
 * drawBackground opens an offscreen layer that drawContent closes, so the two must run as a pair,
 * and the paint, paths and rects are reused on every draw.
 */
package ui.shape;

import android.content.Context;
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

import util.CollectionUtils;

import res.StyleableAttrs;

import java.util.ArrayList;

public final class ShadowBorderPainter {

    /**
     * Holds the size the corner paths were last built for; draw compares it with the view's size,
     * and since both start at 0 the first non-empty draw builds the paths.
     */
    public int width;
    public int height;

    public int cornerRadius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;

    public int backgroundColor;

    /**
     * Color of the corner masks; drawBackground overwrites it with opaque white when useLayer is
     * set.
     */
    public int fillColor;

    public int strokeColor;
    public int strokeWidth;

    public int shadowColor;
    /**
     * Fractions of full alpha at the inner and outer edges of the shadow band; shadowColor's own
     * alpha is never used.
     */
    public float shadowStartAlpha;
    public float shadowEndAlpha;
    public int shadowRed;
    public int shadowGreen;
    public int shadowBlue;
    /**
     * Alpha at the outer edge (the offset) and the span added toward the inner edge; start 0.6 and
     * end 0.1 give an offset of 25 and a range of 153 - 25 = 128.
     */
    public int shadowAlphaRange;
    public int shadowAlphaOffset;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    /**
     * Largest side inset, where the shadow loop starts; at 0 no outlines are drawn, so the
     * division in that loop never sees zero.
     */
    public int maxInset;

    public boolean useLayer;

    public Paint paint;
    public Path topLeftPath;
    public Path topRightPath;
    public Path bottomLeftPath;
    public Path bottomRightPath;
    /**
     * Corner masks rebuilt by updatePaths; only corners with a positive radius are added.
     */
    public ArrayList<Path> paths;
    public RectF rectTemp;

    public static final int ONE_DP = CollectionUtils.dpToPx(1f);

    /**
     * One x,y pair per corner in top-left, top-right, bottom-right, bottom-left order, as
     * addRoundRect expects.
     */
    public float[] radii;
    /**
     * Shared rect that getInsetRect returns, so each call overwrites the previous result.
     */
    public RectF rectCache;
    public Path shadowPath;
    public Path borderPath;

    /**
     * Reads every value and then recycles the array, so the caller must not use it afterwards;
     * per-corner radii and per-side insets fall back to the shared radius and inset.
     */
    public ShadowBorderPainter(TypedArray array) {
        cornerRadius = array.getDimensionPixelSize(27, 0);
        topLeftRadius = array.getDimensionPixelSize(28, cornerRadius);
        topRightRadius = array.getDimensionPixelSize(29, cornerRadius);
        bottomRightRadius = array.getDimensionPixelSize(20, cornerRadius);
        bottomLeftRadius = array.getDimensionPixelSize(19, cornerRadius);
        backgroundColor = array.getColor(14, 0x0);

        strokeColor = array.getColor(15, 0x0);
        strokeWidth = array.getDimensionPixelSize(16, 0);
        fillColor = array.getColor(21, 0x0);
        shadowColor = array.getColor(32, 0x0);
        shadowStartAlpha = array.getFloat(30, 1f);
        shadowEndAlpha = array.getFloat(31, 0.0f);
        int defaultInset = array.getDimensionPixelSize(22, 0);
        insetLeft = array.getDimensionPixelSize(24, defaultInset);
        insetTop = array.getDimensionPixelSize(26, defaultInset);
        insetRight = array.getDimensionPixelSize(25, defaultInset);
        insetBottom = array.getDimensionPixelSize(23, defaultInset);
        maxInset = Math.max(Math.max(insetLeft, insetTop), Math.max(insetRight, insetBottom));
        useLayer = array.getBoolean(17, false);

        array.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paths = new ArrayList<>();
        rectTemp = new RectF();
        if (topLeftRadius > 0) {
            topLeftPath = new Path();
        }
        if (topRightRadius > 0) {
            topRightPath = new Path();
        }
        if (bottomLeftRadius > 0) {
            bottomLeftPath = new Path();
        }
        if (bottomRightRadius > 0) {
            bottomRightPath = new Path();
        }

        if (shadowColor != 0) {
            shadowRed = Color.red(shadowColor);
            shadowGreen = Color.green(shadowColor);
            shadowBlue = Color.blue(shadowColor);
            // The nested assignment sets shadowAlphaOffset before the subtraction uses it; start 1
            // and end 0 give an offset of 0 and a range of 255.
            shadowAlphaRange = (int) (shadowStartAlpha * 0xFF) - (shadowAlphaOffset = (int) (shadowEndAlpha * 0xFF));
            shadowPath = new Path();
            borderPath = new Path();
            rectCache = new RectF();
            radii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
        }

        // radii, borderPath and rectCache are also built when only a background or a stroke will
        // be drawn, since both use them through getInsetRect.
        if (radii == null && (backgroundColor != 0x0 || (strokeColor != 0x0 && strokeWidth > 0))) {
            borderPath = new Path();
            rectCache = new RectF();
            radii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
        }

        // When all four corners are equal they collapse into cornerRadius, so the stroke and
        // shadow take the drawRoundRect path; otherwise it is 0, so the stroke follows the
        // per-corner radii.
        if (topLeftRadius == topRightRadius
                && topLeftRadius == bottomRightRadius
                && topLeftRadius == bottomLeftRadius) {
            cornerRadius = topLeftRadius;
        } else {
            cornerRadius = 0;
        }
    }

    public static ShadowBorderPainter obtain(View view, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return null;
        }

        final Context context = view.getContext();
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.ShapeView, defStyleAttr, 0);

        // A stroke or background alone gives no painter; only a fill color, shadow color or layer
        // flag does. The array is recycled here, or by the constructor otherwise.
        if (!(array.hasValue(21)
                || array.hasValue(32)
                || array.hasValue(17))) {
            array.recycle();
            return null;
        }
        return new ShadowBorderPainter(array);
    }

    /** Styles the view's background from its attrs, then returns its painter as obtain does. */
    public static ShadowBorderPainter setUp(View view, @Nullable AttributeSet attrs, int defStyleAttr) {
        BackgroundStyler.applyStyle(view, attrs, defStyleAttr);
        return obtain(view, attrs, defStyleAttr);
    }

    /**
     * Draws a shaped view: the background goes under what viewDraw draws (the view and its
     * children), drawContent over it, with the paths first fitted to the view's size. A null
     * painter draws the plain view.
     */
    public static void draw(View view, @Nullable ShadowBorderPainter painter, Canvas canvas, Runnable viewDraw) {
        if (painter != null && (painter.width != view.getWidth() || painter.height != view.getHeight()))
            painter.updatePaths(view.getWidth(), view.getHeight());
        if (painter != null)
            painter.drawBackground(canvas);
        viewDraw.run();
        if (painter != null)
            painter.drawContent(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        // Offscreen layer so the corner paths can be cut out in drawContent
        if (useLayer) {
            canvas.saveLayer(0, 0, width, height, null,
                    Canvas.ALL_SAVE_FLAG);
            // Opaque white guarantees that drawContent enters its fill branch and reaches the
            // restore that closes this layer; full alpha also lets DST_OUT erase the corners
            // completely.
            fillColor = 0xFFFFFFFF;
        }

        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            borderPath.rewind();
            // The background is inset by the full stroke width, so it sits inside the stroke.
            borderPath.addRoundRect(getInsetRect(strokeWidth), radii, Path.Direction.CCW);
            canvas.drawPath(borderPath, paint);
        }
    }

    public final void drawContent(Canvas canvas) {
        paint.setAntiAlias(true);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (fillColor != 0) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            if (!CollectionUtils.isEmpty(this.paths)) {
                // DST_OUT erases the layer, including the view's drawing, wherever the corner
                // paths are drawn; without a layer, the corners are painted in fillColor over the
                // view instead.
                if (useLayer) {
                    paint.setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                }
                for (Path path : paths) {
                    canvas.drawPath(path, paint);
                }
            }
            if (useLayer) {
                canvas.restore();
                paint.setXfermode(null);
            }
        }

        if (strokeColor != 0 && strokeWidth > 0) {
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            if (cornerRadius != 0) {
                // Insetting by half the stroke width, rounded up, keeps the centered stroke inside
                // the content rect; a width of 3 gives an inset of 2.
                RectF rect = getInsetRect((strokeWidth + 1) / 2);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            } else {
                borderPath.rewind();
                borderPath.addRoundRect(getInsetRect((strokeWidth + 1) / 2), radii, Path.Direction.CCW);
                canvas.drawPath(borderPath, paint);
            }
        }

        if (shadowColor != 0) {
            shadowPath.rewind();
            // The clockwise outer rect and counter-clockwise inner round rect cancel inside, so
            // the clip keeps only the band between the view edge and the content rect.
            shadowPath.addRect(0, 0, width, height, Path.Direction.CW);
            rectCache.set(insetLeft, insetTop, width - insetRight, height - insetBottom);
            shadowPath.addRoundRect(rectCache, radii, Path.Direction.CCW);
            canvas.clipPath(shadowPath);

            paint.setStrokeWidth(ONE_DP);
            paint.setStyle(Paint.Style.STROKE);
            // Concentric outlines whose alpha fades from the outer edge toward the content
            int inset = maxInset;
            while (inset > 0) {
                // Alpha scales linearly with the inset: with offset 0, range 255 and maxInset 12,
                // inset 12 gives 255 and inset 6 gives 127.
                paint.setColor(Color.argb(shadowAlphaOffset + shadowAlphaRange * inset / maxInset,
                        shadowRed, shadowGreen, shadowBlue));
                rectCache.set(inset, inset, width - inset, height - inset);
                canvas.drawRoundRect(rectCache, cornerRadius, cornerRadius, paint);
                // inset is an int, so the half-dp step is truncated: with ONE_DP of 3, the passes
                // go 12, 10, 8.
                inset -= (ONE_DP * 0.5f);
            }
        }
    }

    /**
     * Content rect shrunk by the side insets and then by inset on each side; width 100, left and
     * right insets of 4 and inset 2 give left 6 and right 94.
     */
    public final RectF getInsetRect(int inset) {
        rectCache.set(insetLeft + inset, insetTop + inset,
                width - insetRight - inset, height - insetBottom - inset);
        return rectCache;
    }

    /**
     * Each corner mask joins a point at the corner to a quarter arc whose radius is the corner
     * radius plus strokeWidth; filling closes it into the wedge outside the arc.
     */
    public final void updatePaths(int width, int height) {
        this.width = width;
        this.height = height;
        paths.clear();

        if (topLeftRadius > 0) {
            topLeftPath.rewind();
            topLeftPath.moveTo(insetLeft - 1, insetTop - 1);
            rectTemp.set(insetLeft, insetTop,
                    insetLeft + (topLeftRadius + strokeWidth) * 2,
                    insetTop + (topLeftRadius + strokeWidth) * 2);
            // With radius 8, stroke 2 and insets 0, the oval spans 0 to 20, and the arc runs
            // counter-clockwise from its top point (10, 0) to its left point (0, 10).
            topLeftPath.arcTo(rectTemp, 270, -90, false);
            paths.add(topLeftPath);
        }

        if (topRightRadius > 0) {
            topRightPath.rewind();
            topRightPath.moveTo(this.width - insetRight, insetTop);
            rectTemp.set(this.width - (topRightRadius + strokeWidth) * 2 - insetRight,
                    insetTop,
                    this.width - insetRight,
                    insetTop + (topRightRadius + strokeWidth) * 2);
            topRightPath.arcTo(rectTemp, 0, -90, false);
            paths.add(topRightPath);
        }

        if (bottomRightRadius > 0) {
            bottomRightPath.rewind();
            bottomRightPath.moveTo(this.width - insetRight, height - insetBottom);
            rectTemp.set(this.width - (bottomRightRadius + strokeWidth) * 2 - insetRight,
                    height - (bottomRightRadius + strokeWidth) * 2 - insetBottom,
                    this.width - insetRight,
                    height - insetBottom);
            bottomRightPath.arcTo(rectTemp, 0, 90, false);
            paths.add(bottomRightPath);
        }

        if (bottomLeftRadius > 0) {
            bottomLeftPath.rewind();
            bottomLeftPath.moveTo(insetLeft - 1, height - insetBottom + 1);
            rectTemp.set(insetLeft,
                    height - (bottomLeftRadius + strokeWidth) * 2 - insetBottom,
                    insetLeft + (bottomLeftRadius + strokeWidth) * 2,
                    height - insetBottom);
            bottomLeftPath.arcTo(rectTemp, 180, -90, false);
            paths.add(bottomLeftPath);
        }
    }

}
