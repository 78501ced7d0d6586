/*
 * Connects activity lifecycle events to page tracking. A resume makes the activity the current
 * page, pausing the current page in state 10 sends a leave event, and a destroy evicts the
 * activity's cached page object. The other callbacks do nothing.
 */
package com.alibaba.aes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AESLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        AES.switchPage(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AESPageObject pageObject = AESPageCache.SingletonHolder.INSTANCE.getOrCreatePageObject(activity);
        if (pageObject == AES.currentPageObject && pageObject != null && pageObject.pageState == 10) {
            AES.sendLeave();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String pageKey = AESInternal.getPageKey(activity);
        // The key is rebuilt with the same name-plus-hashCode formula AESPageCache used to store
        // the entry.
        AESPageCache.SingletonHolder.INSTANCE.cache.remove(pageKey);
    }
}
