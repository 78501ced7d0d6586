package com.bradelor.refresh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull to refresh: dragging the content down past the header and letting go asks for a refresh. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    // Content that takes no touches of its own (a plain view), so the layout gets the down itself.
    @Test
    public void pullDownOnPlainContentRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(-1, -1));
        layout.onFinishInflate();
        boolean[] refreshed = {false};
        layout.setOnRefreshListener(view -> refreshed[0] = true);
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 150; y <= 1100; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 1100, 0));
        assertTrue(refreshed[0]);
    }
}
