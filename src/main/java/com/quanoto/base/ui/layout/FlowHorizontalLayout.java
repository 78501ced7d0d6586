package com.quanoto.base.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A flow layout whose lines start at the left unless setLandscapeGravity says otherwise.
 */
public class FlowHorizontalLayout extends FlowLayout {
    public FlowHorizontalLayout(Context context) {
        this(context, null);
    }

    public FlowHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLandscapeGravity(Gravity.LEFT);
    }
}
