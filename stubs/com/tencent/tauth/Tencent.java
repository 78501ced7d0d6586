// Stand-in for QQ open SDK's Tencent entry point. QQ is not installed here, so no QQ result ever arrives: an
// activity result is not one of QQ's and is left to the caller.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /** Returns whether the result was a QQ one and handed to the listener: never, without QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
