/*
 * Reports page appear and disappear events to the UT analytics tracker, for subclasses that
 * implement PageTrackable with shouldFlowTrack returning true. isPageAppear makes the two events
 * alternate, so triggers from both resume and visibility changes are not reported twice. A page
 * appears on resume when its host is the top activity, or on becoming visible while resumed. It
 * disappears on pause or when hidden; usedInMultiFragment gates only the pause and resume
 * triggers.
 */
package com.quanoto.modules.brick.component;

import androidx.fragment.app.FragmentActivity;

import com.quanoto.modules.track.ut.UTTrackWrapper;
import com.ut.mini.UTAnalytics;

import app.util.ActivityStack;
import app.util.DebugLog;
import app.share.ErrorLogger;
import app.stats.PageTrackable;

public class UTDotFragment extends BaseVisibilityFragment {

    private static final String TAG = "UTDotFragment";

    /**
     * True between onResume and onPause, so becoming visible before resume reports nothing.
     */
    private boolean isResume = false;
    private boolean isPageAppear = false;

    public boolean usedInMultiFragment() {
        return true;
    }

    private void onPageAppear() {
        if (isPageAppear) {
            return;
        }
        // For a fragment that does not track, isPageAppear stays false, and onPageDisAppear
        // returns at once.
        if (this instanceof PageTrackable && ((PageTrackable) this).shouldFlowTrack()) {
            // Set before the tracker call, so a throwing call still counts as appeared and is not
            // retried.
            isPageAppear = true;
            FragmentActivity activity = getActivity();
            try {
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
            // These two calls are outside the try block, so their exceptions reach the caller.
            UTTrackWrapper.setPageName(getActivity(), ((PageTrackable) this).getPageName());
            UTTrackWrapper.trackPageSpm(getActivity(), ((PageTrackable) this));
        }
    }

    private void onPageDisAppear() {
        if (!isPageAppear) {
            return;
        }
        // With no host activity the flag stays true, and a later call can still report the
        // disappearance.
        if (this instanceof PageTrackable && ((PageTrackable) this).shouldFlowTrack()
                && getActivity() != null) {
            isPageAppear = false;
            FragmentActivity activity = getActivity();
            try {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        if (usedInMultiFragment()) {
            onPageDisAppear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Only a fragment whose host is the top activity reports on resume; others wait for a
        // visibility change.
        if (usedInMultiFragment() && ActivityStack.getTopActivity() == getActivity()) {
            onPageAppear();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && isResume) {
            onPageAppear();
        }
        // Hiding reports a disappearance whether or not the fragment is resumed.
        if (!visible) {
            onPageDisAppear();
        }
        DebugLog.traceEvent("fragment onVisibilityChanged visible:" + visible + " isResume:" + isResume);
    }

}
