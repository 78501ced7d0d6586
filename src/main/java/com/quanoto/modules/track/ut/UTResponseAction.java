/*
 * Tracking action in the "ut" category; when the inherited builder exists, its constructor sets
 * the ACTION_TYPE_CLICK text as the action type and "2006" as the UT event id.
 */
package com.quanoto.modules.track.ut;

import com.quanoto.modules.track.BaseAction;

import java.io.Serializable;

public class UTResponseAction extends BaseAction implements Serializable {
    public static final String ACTION_TYPE_CLICK = "出现";
    public static final String UT_CLICK_EVENTID = "2006";

    public UTResponseAction() {
        super();
        if (actionBuilder != null) {
            actionBuilder.buildCategory("ut");
            actionBuilder.buildActionType(ACTION_TYPE_CLICK);
            actionBuilder.builderUTEventId(UT_CLICK_EVENTID);
        }
    }
}
