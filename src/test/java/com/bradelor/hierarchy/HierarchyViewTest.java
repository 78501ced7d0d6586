/*
 * Exercises the badge view that shows the view-tree depth: after a manual layout pass it must dock
 * near the right screen edge, and a click must add a GuideView overlay to the activity's decor
 * view whose first child's text lists the view tree. A touch on that overlay then removes it and
 * clears the badge's mIsShowGuide flag. The helper scans only the decor view's direct children, so
 * the overlay counts as shown only when it is added there.
 */
package com.bradelor.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradelor.guide.GuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.CollectionUtils;

/** Guide highlight badge view: the badge docks at the right edge; a tap opens GuideManager's overlay with the view tree. */
@RunWith(RobolectricTestRunner.class)
public class HierarchyViewTest {

    /**
     * Returns the first GuideView among the decor's direct children, or null, which the test reads
     * as no overlay.
     */
    private static GuideView findGuide(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tapShowsGuideWithViewTreeUntilTouched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        HierarchyView badge = new HierarchyView(activity);
        root.addView(badge, new FrameLayout.LayoutParams(-2, -2));
        // One layout pass by hand: the badge asks for another after each (it sets its text every time).
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Global layout listeners do not fire on their own here, so the docking and depth checks
        // below depend on this explicit dispatch.
        badge.getViewTreeObserver().dispatchOnGlobalLayout();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        // Expected left margin is the screen width less 30 dp, for example 1080 px at a density of
        // 1 gives 1050.
        assertEquals(CollectionUtils.getScreenWidth() - CollectionUtils.dpToPx(30), params.leftMargin);
        // The badge text must parse as an integer; any other text throws NumberFormatException and
        // fails the test.
        assertTrue("the badge shows the tree depth", Integer.parseInt(badge.getText().toString()) > 2);

        // Zero specs are unspecified, so the badge takes its own measured size and gets real
        // bounds before it is clicked.
        badge.measure(0, 0);
        badge.layout(0, 0, badge.getMeasuredWidth(), badge.getMeasuredHeight());
        badge.performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideView guide = findGuide(decor);
        assertNotNull("GuideManager adds its overlay to the decor view", guide);
        assertTrue(badge.mIsShowGuide);
        String tree = ((TextView) guide.getChildAt(0)).getText().toString();
        // The tree text opens with the decor view's line followed by a dash-prefixed child line,
        // and the content frame is listed with its id name.
        assertTrue(tree, tree.startsWith("DecorView\n-"));
        assertTrue(tree, tree.contains("FrameLayout @+id/content\n"));

        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (5, 5), with no preceding down, is enough to dismiss the overlay.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(findGuide(decor));
        assertFalse(badge.mIsShowGuide);
    }
}
