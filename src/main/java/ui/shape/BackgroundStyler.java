/*
 * Turns a view's ShapeView attributes into a RoundCornerDrawable and sets it as the view's
 * background. Corner shape, stroke, solid color and gradient are read in that order, and each is
 * applied only when present or non-zero. The attribute array is recycled after the last read. The
 * view's padding is saved and restored around setBackground, since setting a background can
 * replace the padding with the drawable's own.
 */
package ui.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import res.StyleableAttrs;

public final class BackgroundStyler {

    public static void applyStyle(View view, AttributeSet attrs, int defStyleAttr) {
        final Context context = view.getContext();
        RoundCornerDrawable drawable = new RoundCornerDrawable();
        // Indices point into the ShapeView array, the same one ShadowBorderPainter reads.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.ShapeView, defStyleAttr, 0);

        int leftTopRadius = array.getDimensionPixelSize(3, 0);
        int rightTopRadius = array.getDimensionPixelSize(4, 0);
        int rightBottomRadius = array.getDimensionPixelSize(1, 0);
        int leftBottomRadius = array.getDimensionPixelSize(0, 0);
        // Any non-zero corner radius switches to per-corner mode and leaves unset corners square;
        // the array holds an x,y pair per corner in top-left, top-right, bottom-right, bottom-left
        // order.
        if (leftTopRadius > 0
                || rightTopRadius > 0
                || rightBottomRadius > 0
                || leftBottomRadius > 0) {
            float[] radius = new float[]{
                    leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius
            };
            drawable.setCornerRadii(radius);
        } else {
            // The single radius is read only when there are no per-corner radii, and circle mode
            // only when that radius is also 0, so any radius outranks circle mode.
            int radius = array.getDimensionPixelSize(2, 0);
            if (radius > 0) {
                drawable.setCornerRadius(radius);
            } else {
                boolean useCircle = array.getBoolean(18, false);
                drawable.circleMode = useCircle;
            }
        }

        // A stroke needs a color; its width defaults to 0, and the line is dashed only when both
        // dash width and dash gap are above zero.
        if (array.hasValue(34)) {
            ColorStateList stateList = array.getColorStateList(34);
            int strokeWidth = array.getDimensionPixelSize(37, 0);
            int dashWidth = array.getDimensionPixelSize(36, 0);
            int dashGap = array.getDimensionPixelSize(35, 0);
            if (dashWidth > 0 && dashGap > 0) {
                drawable.setStroke(strokeWidth, stateList, dashWidth, dashGap);
            } else {
                drawable.setStroke(strokeWidth, stateList);
            }
        }

        if (array.hasValue(33)) {
            ColorStateList stateList = array.getColorStateList(33);
            // A color state list lets the fill change with the drawable state the view passes on.
            drawable.setColor(stateList);
        }

        final int startColor = array.getColor(11, 0x0);
        final int endColor = array.getColor(9, 0x0);
        // A color of 0 counts as unset, so a gradient between two transparent-black colors is
        // never built.
        if (startColor != 0x0
                || endColor != 0x0) {
            int gradientType = array.getInt(12, GradientDrawable.LINEAR_GRADIENT);
            final float gradientCenterX = RoundCornerDrawable.readFloat(array, 7);
            final float gradientCenterY = RoundCornerDrawable.readFloat(array, 8);
            // Presence, not value, picks the three-stop form, so an explicit center color of 0
            // still adds a middle stop.
            final boolean hasCenterColor = array.hasValue(6);
            // The float angle is truncated, so 67.9 becomes 67 before snapping.
            final int angle = (int) array.getFloat(5, 0);
            final int centerColor = array.getColor(6, 0x0);
            drawable.setGradientType(gradientType);
            drawable.setGradientCenter(gradientCenterX, gradientCenterY);
            if (hasCenterColor) {
                drawable.setColors(new int[]{
                        startColor,
                        centerColor,
                        endColor
                });
            } else {
                drawable.setColors(new int[]{
                        startColor,
                        endColor
                });
            }
            // Only linear and radial types get extra setup; a sweep gradient uses just the center
            // and colors.
            switch (gradientType) {
                case GradientDrawable.LINEAR_GRADIENT: {
                    // Snap the angle to the nearest multiple of 45 degrees
                    int preciseAngle = angle % 360;
                    int ruggedAngle = preciseAngle % 45;
                    // 100 has remainder 10 and drops to 90; 340 has remainder 25 and becomes (340
                    // + 45 - 25) % 360 = 0; a remainder of exactly 22 rounds down.
                    if (ruggedAngle != 0) {
                        if (ruggedAngle > 22) {
                            preciseAngle = (preciseAngle + 45 - ruggedAngle) % 360;
                        } else {
                            preciseAngle -= ruggedAngle;
                        }
                    }

                    GradientDrawable.Orientation orientation;

                    switch (preciseAngle) {
                        case 0:
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                            break;
                        case 45:
                            orientation = GradientDrawable.Orientation.BL_TR;
                            break;
                        case 90:
                            orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                            break;
                        case 135:
                            orientation = GradientDrawable.Orientation.BR_TL;
                            break;
                        case 180:
                            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                            break;
                        case 225:
                            orientation = GradientDrawable.Orientation.TR_BL;
                            break;
                        case 270:
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                            break;
                        // Among angles 0 to 359, only 315 lands here, giving TL_BR.
                        default:
                            orientation = GradientDrawable.Orientation.TL_BR;
                            break;
                    }
                    drawable.setOrientation(orientation);
                    break;
                }
                case GradientDrawable.RADIAL_GRADIENT: {
                    // The radial radius is in pixels, and is 0 when unset.
                    int gradientRadius = array.getDimensionPixelSize(10, 0);
                    drawable.setGradientRadius(gradientRadius);
                    break;
                }
            }
            // The level flag is read only when a gradient is set up.
            drawable.setUseLevel(array.getBoolean(13, false));
        }

        // The array must not be read after recycle.
        array.recycle();

        final int paddingLeft = view.getPaddingLeft();
        final int paddingTop = view.getPaddingTop();
        final int paddingRight = view.getPaddingRight();
        final int paddingBottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
