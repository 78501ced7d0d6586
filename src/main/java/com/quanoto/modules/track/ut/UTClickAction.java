/*
 * A click action with its own UT event id and an optional control name, which is set through the
 * builder that startBuild returns.
 */
package com.quanoto.modules.track.ut;

import android.text.TextUtils;

import app.session.PushUtils;

import com.quanoto.modules.track.BaseAction;

public class UTClickAction extends BaseAction {
    public static final int UT_CLICK_EVENTID = 2101;

    private String ctrName;

    public UTClickAction() {
        super(UT_CLICK_EVENTID);
    }

    /**
     * @return 返回监控位置的控件Name
     */
    public String getCtrName() {
        if (!TextUtils.isEmpty(ctrName)) {
            return ctrName;
        }
        // With no explicit name, the value comes from extractThirdSegment applied to the spm entry
        // of getUTValues.
        return PushUtils.extractThirdSegment(getUTValues().get("spm"));
    }

    @Override
    public UTClickBuilder startBuild() {
        // The builder is created once and reused, so repeated startBuild calls all configure this
        // same action.
        if (actionBuilder == null) {
            actionBuilder = new UTClickBuilder();
        }
        return (UTClickBuilder) actionBuilder;
    }

    public class UTClickBuilder extends ActionBuilder {

        public UTClickBuilder setCtrName(String controlName) {
            ctrName = controlName;
            return this;
        }
    }
}
