package com.quanoto.base.ui.indexlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The list behind an {@link InboxLayoutScrollView}: it fades while an item's detail is open over
 * it and stops taking touches.
 */
public class InboxBackgroundScrollView extends ScrollView {

    public InboxBackgroundScrollView(Context context) {
        super(context);
    }

    public InboxBackgroundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setCovered(boolean covered, long duration) {
        setEnabled(!covered);
        animate().alpha(covered ? 0.3f : 1f).setDuration(duration).start();
    }
}
