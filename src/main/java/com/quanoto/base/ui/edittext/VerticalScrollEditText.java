package com.quanoto.base.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.EditText;

/**
 * An EditText inside a scrolling container: while its own text can still scroll vertically, the
 * container does not take the drag, so the text scrolls instead of the page.
 */
public class VerticalScrollEditText extends EditText {

    public VerticalScrollEditText(Context context) {
        this(context, null);
    }

    public VerticalScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null && (canScrollVertically(1) || canScrollVertically(-1))) {
            int action = event.getActionMasked();
            // Held from the first touch until the finger lifts.
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
