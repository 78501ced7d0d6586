/*
 * Event that carries one AppMessageBoxList4Push payload; the field stays null until
 * setAppMessageBoxList4Push is called and is returned by reference.
 */
package com.allania.star.biz.push.event;

import com.allania.star.biz.push.model.push.AppMessageBoxList4Push;
import com.allania.star.facade.common.event.BaseEvent;

public class PushEvent extends BaseEvent {


    private static final long serialVersionUID = 8154447672256264352L;

    private AppMessageBoxList4Push mAppMessageBoxList4Push;

    public AppMessageBoxList4Push getAppMessageBoxList4Push() {
        return mAppMessageBoxList4Push;
    }

    public void setAppMessageBoxList4Push(AppMessageBoxList4Push appMessageBoxList4Push) {
        mAppMessageBoxList4Push = appMessageBoxList4Push;
    }
}
