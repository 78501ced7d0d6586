package com.bradelor.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so that it shows its whole content inside a
 * scrolling parent instead of scrolling itself.
 */
public class ShowContentGridView extends GridView {

    public ShowContentGridView(Context context) {
        super(context);
    }

    public ShowContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowContentGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a measure spec can carry, at most: the grid measures every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
