/*
 * Starts an activity for a result and sends that result to a listener.
 */
package com.quanoto.core.app;

import android.content.Intent;

public interface OnActivityResultListenerCaller {

    void startActivityForResult(Intent intent, int requestCode, OnActivityResultListener listener);

}
