/*
 * TextView that shifts its drawing horizontally so the text and its left compound drawable are
 * centered together. The compound drawables are read once at construction. Before each draw, the
 * combined width is computed and the canvas is translated before the normal TextView drawing runs.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterDrawableTextview extends TextView {

    private static final String TAG = "RightDrawableButton";

    private Drawable[] drawables;

    public CenterDrawableTextview(Context context) {
        super(context);
        init();
    }

    public CenterDrawableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterDrawableTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Captured only here, so compound drawables set after construction are not used for the
        // offset.
        drawables = getCompoundDrawables();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 其中一个drawable还在
        if (drawables != null) {
            // Index 0 of getCompoundDrawables is the left drawable, despite the variable name.
            Drawable drawableRight = drawables[0];

            String text = getText().toString();
            float singleTextWid = getPaint().measureText(text);

            float textWid = singleTextWid;
            if (drawableRight != null) {
                int drawablePadding = this.getCompoundDrawablePadding();
                textWid += drawablePadding + drawableRight.getIntrinsicWidth();
                // Shifts by half the unused width. Example: view width 300, text 100, padding 10
                // and drawable 40 give a block of 150 and a shift of 75. With no left drawable,
                // nothing is translated.
                canvas.translate((this.getWidth() - textWid) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }

}
