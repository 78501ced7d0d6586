/*
 * Event object carrying, in one public field, the Context to finish.
 */
package com.quanoto.modules.event;

import android.content.Context;

/**
 * Activity销毁事件，携带需要finish的Activity
 */
public class ActivityDestroyEvent {

    public Context finishActivity;

}
