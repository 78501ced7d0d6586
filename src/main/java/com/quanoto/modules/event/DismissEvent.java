/*
 * Event that carries a Context through a plain getter and setter.
 */
package com.quanoto.modules.event;

import android.content.Context;

import com.allania.star.facade.common.event.BaseEvent;

public class DismissEvent extends BaseEvent {

    private static final long serialVersionUID = 4988784467712670384L;

    /**
     * Held as a strong reference, so the context stays reachable for as long as the event is.
     */
    private Context finishActivity;

    public Context getFinishActivity() {
        return finishActivity;
    }

    public void setFinishActivity(Context finishActivity) {
        this.finishActivity = finishActivity;
    }
}
