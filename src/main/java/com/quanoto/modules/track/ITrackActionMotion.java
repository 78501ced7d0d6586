/*
 * Tracking backend contract: set up with the application, then send actions per context.
 */
package com.quanoto.modules.track;

import android.app.Application;
import android.content.Context;

public interface ITrackActionMotion {

    void initTrack(Application application);

    /**
     * 发送事件
     */
    void sendAction(Context context, BaseAction action);
}
