/*
 * Follows the guide that the consent step starts. One test pages to the last of the four pages and
 * taps it; the other drives the video panel with a raw swipe. Each test builds WelcomeActivity
 * from the intent that the consent splash started, then reads the next started activity and checks
 * that the welcome screen is finishing. findPager searches the window's view tree depth-first for
 * the pager.
 */
package com.allania.star.config.yiupin.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allania.star.login.ui.LoginActivity;
import com.quanoto.modules.main.controller.MainActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First-run welcome guide: four pages; a tap on the last one leads on (a logged-out user to login). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void lastPageTapLeadsLoggedOutUserToLogin() {
        Intent intent = shadowOf(Consent.agree()).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ViewPager pager = findPager(welcome.getWindow().getDecorView());
        assertEquals(4, pager.getAdapter().getCount());
        // Passing false skips the smooth-scroll animation, so the page changes at once; the idle
        // that follows lets the pager lay out the pages around index 3.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // The pager also keeps neighbouring pages as children, so the loop keeps the last child it
        // finds with a click listener and treats it as the final page's view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    // The video pager (WelcomePanel) ships no videos here: a swipe to the next page leads on to the main page, as a
    // video that fails to play does.
    @Test
    public void panelSwipeWithoutVideoLeadsToMain() {
        Intent intent = shadowOf(Consent.agree()).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Clears any start queued during the activity's own setup, so the next started activity
        // read below is the one the swipe causes.
        shadowOf(welcome).clearNextStartedActivities();
        WelcomePanel panel = new WelcomePanel(welcome);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at x 600 and moves to x 100 at the same height, a 500-pixel drag to
        // the left that asks for the next page.
        panel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 500, 0));
        panel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        // Idling runs whatever the panel posted in response to the swipe, so the start of the next
        // screen is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /**
     * Returns the first ViewPager found in a depth-first search in child order, or null when the
     * tree holds none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
