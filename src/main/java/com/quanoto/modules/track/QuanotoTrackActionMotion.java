/*
 * Tracking backend built on the UT analytics SDK. initTrack creates the shared UTTracker,
 * registers the activity lifecycle callbacks and enables real-time tracking. After that,
 * DotContext activities whose shouldFlowTrack returns true get UT page appear and disappear events
 * on resume and pause, and the SDK is told to skip the other DotContext activities. sendAction
 * adds the page's spmB when it can and routes each action to a click, exposure or custom UT
 * tracker by event ID. sendAction sends nothing until initTrack has set mTracker, so
 * initialization must come first.
 */
package com.quanoto.modules.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.statistics.DotContext;
import com.quanoto.modules.track.ut.UTClickTracker;
import com.quanoto.modules.track.ut.UTCustomTracker;
import com.quanoto.modules.track.ut.UTExposureTracker;
import com.quanoto.modules.track.ut.UTTrackWrapper;
import com.quanoto.modules.track.ut.UTTracker;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class QuanotoTrackActionMotion implements ITrackActionMotion {

    /**
     * Static, so every instance shares it; volatile, so the double-checked creation in initTrack
     * makes it visible to other threads. Any ITracker may be stored here, but only a UTTracker
     * leads to events being sent.
     */
    public static volatile ITracker mTracker;

    /**
     * activity生命周期
     */
    public Application.ActivityLifecycleCallbacks sLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppHelper.d(activity.getClass().getSimpleName(), "--------> onCreate()");
            try {
                if (activity instanceof DotContext) {
                    DotContext context = (DotContext) activity;
                    if (!context.shouldFlowTrack()) { //容错,以防UTSDK加入activity统计
                        try {
                            // Opting out of flow tracking tells the SDK's default tracker to skip
                            // this activity as a page; SDK failures are uploaded, while other
                            // failures in this callback are only logged.
                            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
                        } catch (Throwable throwable) {
                            ExceptionUtils.uploadCatchedException(throwable);
                        }
                    }
                }
            } catch (Throwable e) {
                AppHelper.e("motion", e);
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppHelper.d(activity.getClass().getSimpleName(), "--------> onResume()");
            try {
                if (activity instanceof DotContext) {
                    DotContext context = (DotContext) activity;
                    if (context.shouldFlowTrack()) {
                        try {
                            // Paired with pageDisAppear in onActivityPaused; both are gated by the
                            // same shouldFlowTrack check.
                            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
                        } catch (Throwable throwable) {
                            ExceptionUtils.uploadCatchedException(throwable);
                        }
                        if (context instanceof DotContext) {
                            if (context.shouldFlowTrack()) {
                                //更新pageName
                                UTTrackWrapper.setPageName(activity, context.getPageName());
                                //更新spmc,便于自动采集点击事件的SPM
                                UTTrackWrapper.trackPageSpm(activity, context);
                            }
                            // Forwards promotion parameters from the launching Intent's data URI
                            // as page properties. push_flag wins, issb is read only when push_flag
                            // is absent, and point is added only alongside issb. For
                            // "...?issb=1&point=3" the properties are {issb=1, point=3}; for
                            // "...?push_flag=a&issb=1" they are only {push_flag=a}; with neither
                            // parameter, no properties are set.
                            Uri data = activity.getIntent().getData();
                            if (AppHelper.isObjectNotNull(data)) {
                                String url = data.toString();
                                //透传链接中的推广参数
                                if (!TextUtils.isEmpty(url)) {
                                    HashMap<String, String> properties = new HashMap<>(5);
                                    String flag = UrlUtils.getUrlParam(url, "push_flag");
                                    if (!TextUtils.isEmpty(flag)) {
                                        properties.put("push_flag", flag);
                                        UTTrackWrapper.setPageProperties(activity, properties);
                                    } else {
                                        String issb = UrlUtils.getUrlParam(url, "issb");
                                        if (!TextUtils.isEmpty(issb)) {
                                            properties.put("issb", issb);
                                            String point = UrlUtils.getUrlParam(url, "point");
                                            if (!TextUtils.isEmpty(point)) {
                                                properties.put("point", point);
                                            }
                                            UTTrackWrapper.setPageProperties(activity, properties);
                                        }
                                    }
                                }
                                AppHelper.d("UT_SPEC", data.toString());
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                // A failure anywhere in the resume path, including the page name and SPM updates,
                // is uploaded instead of thrown.
                ExceptionUtils.uploadCatchedException(throwable);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppHelper.d(activity.getClass().getSimpleName(), "--------> onPause()");
            try {
                if (activity instanceof DotContext) {
                    DotContext context = (DotContext) activity;
                    if (context.shouldFlowTrack()) {
                        try {
                            // Closes the UT page opened in onActivityResumed.
                            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                        } catch (Throwable throwable) {
                            ExceptionUtils.uploadCatchedException(throwable);
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUtils.uploadCatchedException(e);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppHelper.d(activity.getClass().getSimpleName(), "--------> onDestroy()");
        }
    };


    /**
     * 初始化
     *
     * @param application applicaton
     */
    @Override
    public void initTrack(Application application) {
        try {
            // Double-checked creation; the lock is the TrackActionMotion class object, not this
            // class.
            if (mTracker == null) {
                synchronized (TrackActionMotion.class) {
                    if (mTracker == null) {
                        mTracker = new UTTracker();
                    }
                }
            }
            // Registration happens on every call, so calling initTrack more than once adds these
            // callbacks again and runs them twice per lifecycle event.
            application.registerActivityLifecycleCallbacks(sLifecycleCallbacks);
            // Enabling and real-time tracking are tried only for a UTTracker; a failure here is
            // logged and does not undo the callback registration.
            if(mTracker instanceof UTTracker) {
                UTTracker UTTracker = (UTTracker) QuanotoTrackActionMotion.mTracker;
                try {
                    if(UTTracker != null) {
                        UTTracker.enable();
                        UTTrackWrapper.startRealTimeTrack();
                    }
                } catch (Throwable throwable) {
                    AppHelper.e("motion", throwable);
                }
            }

        } catch (Throwable throwable) {
            AppHelper.e("motion", throwable);
        }
    }

    @Override
    public void sendAction(Context context, BaseAction action) {
        try {
            // Nothing is sent for a null action or before initTrack has set mTracker.
            if (action != null && mTracker != null) {
                // spmB is added only when the context is a DotContext that flow-tracks;
                // TrackActionMotion passes the top activity when its caller gives null.
                if (context instanceof DotContext) {
                    DotContext dotContext = (DotContext) context;
                    if (dotContext.shouldFlowTrack()) {
                        action.startBuild().buildSpmB(dotContext.getSpmbPageID());
                    }
                }
                if (mTracker instanceof UTTracker) {
                    try {
                        // 按事件ID选择对应的上报方式，其余事件按自定义事件上报
                        int utEventId = action.getUtEventId();
                        // A new tracker is built for each action; for example, an action with
                        // event ID 2001 goes to UTCustomTracker.
                        if (utEventId == 2101) {
                            new UTClickTracker().track(action);
                        } else if (utEventId == 2201) {
                            new UTExposureTracker().track(action);
                        } else {
                            new UTCustomTracker().track(action);
                        }
                    } catch (Exception e) {
                        // Exceptions from the UT trackers are uploaded; other Throwables reach the
                        // outer catch and are only logged.
                        ExceptionUtils.uploadCatchedException(e);
                    }
                }
            }
        } catch (Throwable t) {
            AppHelper.e("motion", t);
        }
    }

}
