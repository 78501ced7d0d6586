package com.quanoto.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * View helpers: text-or-hide, lookups by id path or by class, a tag drawn into a bitmap, and
 * texts whose "●" is drawn as a round symbol.
 */
public final class ViewUtils {

    private static final String SYMBOL = "●";

    /**
     * Time of the last accepted click, read and set by the screens that drop fast repeated clicks.
     */
    public static long lastClickTime;

    private ViewUtils() {
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public static void setTextOrHide(CharSequence text, TextView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up each id inside the view found for the one before it; null when one is missing.
     */
    public static View findView(View root, int... ids) {
        View view = root;
        for (int id : ids) {
            if (view == null) {
                return null;
            }
            view = view.findViewById(id);
        }
        return view;
    }

    /**
     * The view itself or its first descendant (depth first) of the given class, else null.
     */
    public static <T> T find(View view, Class<T> clazz) {
        if (view == null) {
            return null;
        }
        if (clazz.isInstance(view)) {
            return clazz.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), clazz);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Draws the text in the given colour on the given background, sized to the text; null when the
     * background can't be loaded or the text is empty.
     */
    public static Bitmap createTextBitmap(Context context, int backgroundRes, String text, int colorRes) {
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }
        Drawable background = ContextCompat.getDrawable(context, backgroundRes);
        if (background == null) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ScreenUtils.dpToPxFloat(11));
        paint.setColor(ContextCompat.getColor(context, colorRes));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
        canvas.drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * The text with each "●" drawn as a dot of the given radius in px.
     */
    public static SpannableStringBuilder buildSymbolText(Context context, String text, String symbol, int radius) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(symbol)) {
            return builder;
        }
        int index = builder.toString().indexOf(symbol);
        while (index >= 0) {
            builder.setSpan(new SymbolSpan(radius, null), index, index + symbol.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = builder.toString().indexOf(symbol, index + symbol.length());
        }
        return builder;
    }

    /**
     * The text with its "●" drawn as a round icon holding the icon text ("?" when none is given).
     */
    public static SpannableStringBuilder buildIconText(Context context, String text, String iconText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int index = builder.toString().lastIndexOf(SYMBOL);
        if (index >= 0) {
            String label = TextUtils.isEmpty(iconText) ? "?" : iconText;
            builder.setSpan(new SymbolSpan(ScreenUtils.dpToPx(6), label), index, index + SYMBOL.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A filled circle in the text colour, with an optional label in white at its centre.
     */
    private static final class SymbolSpan extends ReplacementSpan {
        private final int mRadius;
        private final String mLabel;

        SymbolSpan(int radius, String label) {
            mRadius = Math.max(1, radius);
            mLabel = label;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mRadius * 2;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float centerY = y + (metrics.ascent + metrics.descent) / 2;
            canvas.drawCircle(x + mRadius, centerY, mRadius, paint);
            if (mLabel != null) {
                int color = paint.getColor();
                float size = paint.getTextSize();
                paint.setColor(0xFFFFFFFF);
                paint.setTextSize(mRadius * 1.5f);
                Paint.FontMetrics labelMetrics = paint.getFontMetrics();
                float labelWidth = paint.measureText(mLabel);
                canvas.drawText(mLabel, x + mRadius - labelWidth / 2,
                        centerY - (labelMetrics.ascent + labelMetrics.descent) / 2, paint);
                paint.setColor(color);
                paint.setTextSize(size);
            }
        }
    }
}
