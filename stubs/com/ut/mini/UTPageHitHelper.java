/* Stand-in for com.ut.mini.UTPageHitHelper (UT analytics SDK, not served to this build): answers the page name the tracker last saw. */
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() { return INSTANCE; }

    public String getCurrentPageName() { return UTAnalytics.getInstance().getDefaultTracker().currentPageName; }
}
