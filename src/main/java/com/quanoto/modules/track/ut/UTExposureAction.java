/*
 * An exposure action with its own event id and an optional view name set through its builder. When
 * no name is set, the name falls back to a segment of the spm value.
 */
package com.quanoto.modules.track.ut;

import android.text.TextUtils;

import app.session.PushUtils;

import com.quanoto.modules.track.BaseAction;

public class UTExposureAction extends BaseAction {
    public static final int UT_EXPOSYRE_EVENT_ID = 2201;

    private String viewName;

    public UTExposureAction() {
        super(UT_EXPOSYRE_EVENT_ID);
    }

    /**
     * @return 返回监控位置的控件Name
     */
    public String getViewName() {
        if (!TextUtils.isEmpty(viewName)) {
            return viewName;
        }
        return PushUtils.extractThirdSegment(getUTValues().get("spm"));
    }

    @Override
    public UTExposureBuilder startBuild() {
        // Creates one builder per action on the first call and returns that same builder on later
        // calls.
        if (actionBuilder == null) {
            actionBuilder = new UTExposureBuilder();
        }
        return (UTExposureBuilder) actionBuilder;
    }

    public class UTExposureBuilder extends ActionBuilder {

        public UTExposureBuilder setViewName(String viewName) {
            UTExposureAction.this.viewName = viewName;
            return this;
        }
    }
}
