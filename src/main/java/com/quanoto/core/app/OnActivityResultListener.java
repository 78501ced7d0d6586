/*
 * Callback that receives an activity result's request code, result code and data.
 */
package com.quanoto.core.app;

import android.content.Intent;

public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
