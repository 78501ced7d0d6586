/* Stand-in for com.ut.mini.UTAnalytics (UT analytics SDK, not served to this build): the tracker: hits are logged (no upload), the current page name is kept for UTPageHitHelper. */
package com.ut.mini;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final Tracker tracker = new Tracker();
    public Application application;
    public IUTApplication utApplication;
    public String userNick;
    public String userId;
    public boolean autoPageTrack = true;

    public static UTAnalytics getInstance() { return INSTANCE; }

    public Tracker getDefaultTracker() { return tracker; }

    public void turnOffAutoPageTrack() { autoPageTrack = false; }

    public void updateUserAccount(String nick, String id, String openId) {
        userNick = nick;
        userId = id;
    }

    public void setAppApplicationInstance(Application app, IUTApplication utApp) {
        application = app;
        utApplication = utApp;
    }

    public static class Tracker {
        volatile String currentPageName;
        final Map<String, String> nextPageProperties = new HashMap<>();
        final Map<String, String> pageProperties = new HashMap<>();

        public void send(Map<String, String> hit) { Log.d("UTAnalytics", String.valueOf(hit)); }

        public void pageAppear(Object page) { pageAppearDonotSkip(page); }

        public void pageAppearDonotSkip(Object page) {
            if (page instanceof IUTPageTrack && ((IUTPageTrack) page).getPageName() != null) currentPageName = ((IUTPageTrack) page).getPageName();
            else if (page instanceof Activity) currentPageName = page.getClass().getSimpleName();
        }

        /**
         * Empty here, so a page's leaving is neither recorded nor sent, unlike the SDK's tracker,
         * which closes the page view on this call.
         */
        public void pageDisAppear(Object page) { }

        public void skipPage(Object page) { }

        public void updatePageName(Object page, String name) { currentPageName = name; }

        /**
         * The page argument is ignored, so properties given for different pages merge into one
         * map, whereas the SDK keeps them with the given page.
         */
        public void updatePageProperties(Object page, Map<String, String> properties) { if (properties != null) pageProperties.putAll(properties); }

        public void updateNextPageProperties(Map<String, String> properties) { if (properties != null) nextPageProperties.putAll(properties); }

        public void updatePageStatus(Object page, UTPageStatus status) { }
    }
}
