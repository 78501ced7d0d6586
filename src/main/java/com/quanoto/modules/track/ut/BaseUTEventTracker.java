/*
 * Fills in a tracking action's page name and SPM before it is sent. send first resolves the
 * current page name, then, when the action carries no SPM, builds one from the action's values and
 * that page name and writes it back into the action. Both results stay in the public fields until
 * the next call overwrites them.
 */
package com.quanoto.modules.track.ut;

import android.app.Activity;
import android.text.TextUtils;

import com.quanoto.base.util.ActivityUtils;
import com.quanoto.modules.statistics.DotContext;
import com.quanoto.modules.track.BaseAction;
import com.ut.mini.UTPageHitHelper;

import java.util.Map;

public class BaseUTEventTracker<T extends BaseAction> implements IUTEventTracker<T> {
    public String spm;
    public String pageName;

    @Override
    public void send(T action) {
        pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        // When the analytics helper reports no current page, the top activity supplies the name;
        // with no top activity, pageName stays empty.
        if(TextUtils.isEmpty(pageName)){
            Activity topActivity = ActivityUtils.getTopActivity();
            if(topActivity != null){
                if(topActivity instanceof DotContext){
                    pageName = ((DotContext)topActivity).getPageName();
                }else{
                    pageName = topActivity.getLocalClassName();
                }
            }
        }
        spm = action.getSpm();
        if(TextUtils.isEmpty(spm)){
            // Four dot-separated segments, e.g. values {spmb=home} give a217h0.home.nil.nil. A
            // null pageName with no spmb is appended as the text null.
            StringBuilder buffer = new StringBuilder();
            buffer.append("a217h0").append(".");
            Map<String, String> values = action.getValues();
            String pageb = values.get("spmb");
            if(TextUtils.isEmpty(pageb)) pageb = pageName;
            buffer.append(pageb).append(".");
            String pagec = values.get("spmc");
            if(TextUtils.isEmpty(pagec)) pagec = "nil";
            buffer.append(pagec).append(".");
            String paged = values.get("spmd");
            if(TextUtils.isEmpty(paged)) paged = "nil";
            buffer.append(paged);

            spm = buffer.toString();
            action.startBuild().buildUTSpm(spm);
        }
    }
}
