package com.bradelor.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import app.guide.HighlightTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide overlay: dims the whole view and leaves each highlight target clear (a rounded hole of the
 * target's radius, widened by its offset); the hint views added as children draw on top.
 */
public class GuideView extends RelativeLayout {
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<HighlightTarget> targets = new ArrayList<>();

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        dimPaint.setColor(0x99000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The targets to highlight, as HighlightTarget items. */
    public void setDate(List targets) {
        this.targets = targets == null ? new ArrayList<>() : targets;
        invalidate();
    }

    /** Drops the targets once the guide is dismissed. */
    public void recycler() {
        targets = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        for (HighlightTarget target : targets) {
            // Target bounds are in screen coordinates.
            RectF bounds = target.getBounds();
            bounds.offset(-location[0], -location[1]);
            bounds.inset(-target.offset, -target.offset);
            canvas.drawRoundRect(bounds, target.getRadius(), target.getRadius(), clearPaint);
        }
        canvas.restoreToCount(layer);
    }
}
