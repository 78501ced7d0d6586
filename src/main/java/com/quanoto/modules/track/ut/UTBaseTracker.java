/*
 * Common first step for the UT trackers: it works out the current page name and an spm string for
 * an action and keeps them in public fields, which subclasses read after calling super.track. The
 * page name comes from the UT page helper, with the top activity as a fallback. If the action has
 * no spm, one is built from the action's values and written back into the action.
 */
package com.quanoto.modules.track.ut;

import android.app.Activity;
import android.text.TextUtils;

import app.stats.PageTrackable;
import app.text.StringBuilderFactory;
import app.util.ActivityStack;

import com.quanoto.modules.track.BaseAction;
import com.ut.mini.UTPageHitHelper;

import java.util.Map;

public class UTBaseTracker<T extends BaseAction> implements UTActionCallback<T> {
    public String pageName;
    public String spm;

    @Override
    public void track(T action) {
        pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        // 如果没取到PageName 则通过topActivity提取
        if (TextUtils.isEmpty(pageName)) {
            Activity topActivity = ActivityStack.getTopActivity();
            if (topActivity != null) {
                if (topActivity instanceof PageTrackable) {
                    pageName = ((PageTrackable) topActivity).getPageName();
                } else {
                    pageName = topActivity.getLocalClassName();
                }
            }
        }

        // 拼接spm
        spm = action.getSpm();
        if (TextUtils.isEmpty(spm)) {
            Map<String, String> values = action.getValues();
            // Segment b falls back to pageName, and segments c and d fall back to the literal nil.
            // For example, values holding only spmc=banner give a tail of pageName.banner.nil
            // after the fixed prefix.
            StringBuilder stringBuilder = StringBuilderFactory.createWithSeparator("a217h0", ".");
            String spmb = values.get("spmb");
            stringBuilder.append(TextUtils.isEmpty(spmb) ? pageName : spmb).append(".");
            spmb = values.get("spmc");
            stringBuilder.append(TextUtils.isEmpty(spmb) ? "nil" : spmb).append(".");
            spmb = values.get("spmd");
            spm = stringBuilder.append(TextUtils.isEmpty(spmb) ? "nil" : spmb).toString();
            action.startBuild().buildUTSpm(spm);
        }
    }
}
