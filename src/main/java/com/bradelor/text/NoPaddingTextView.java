/*
 * A text view that shifts its drawn text to cancel the extra space the font reserves above or
 * below the glyphs. The constructor reads a position attribute once, sets the matching gravity and
 * keeps the value in textPosition. Each onDraw then moves the canvas by an offset taken from the
 * current font metrics before the normal text drawing runs.
 */
package com.bradelor.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import res.StyleableAttrs;

public class NoPaddingTextView extends AppCompatTextView {

    private final static int POSITION_BOTTOM = 0;
    private final static int POSITION_TOP = 1;
    private Paint.FontMetricsInt mFontMetricsInt;
    private int textPosition;

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setAntiAlias(true);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.styleable, defStyleAttr, 0);
        // Index 0 of the styleable array is the position, -1 when unset; any value other than 0 or
        // 1 leaves both gravity and drawing unchanged.
        final int position = typedArray.getInt(0, -1);
        typedArray.recycle();
        if (position == POSITION_BOTTOM) {
            setGravity(Gravity.BOTTOM);
        } else if (position == POSITION_TOP) {
            setGravity(Gravity.TOP);
        }
        this.textPosition = position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mFontMetricsInt == null) {
            mFontMetricsInt = new Paint.FontMetricsInt();
        }
        // Metrics are fetched again on every draw so a changed text size or typeface is picked up,
        // while the holder object is reused.
        getPaint().getFontMetricsInt(mFontMetricsInt);
        if (textPosition == POSITION_BOTTOM) {
            // Moves the text down by half the gap between the full line height and the text size;
            // with top -30, bottom 8 and size 32 that is (38 - 32) / 2 = 3 px.
            canvas.translate(0, ((mFontMetricsInt.bottom - mFontMetricsInt.top - getPaint().getTextSize()) / 2));
        } else if (textPosition == POSITION_TOP) {
            // top lies at or above ascent, so this moves the text up by the gap between them; top
            // -30 and ascent -28 give -2, two pixels up.
            canvas.translate(0, mFontMetricsInt.top - mFontMetricsInt.ascent);
        }
        super.onDraw(canvas);
    }
}
