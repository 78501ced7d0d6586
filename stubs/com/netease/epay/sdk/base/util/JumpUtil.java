// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): opens one of its screens with the given extras.
package com.netease.epay.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class JumpUtil {
    private JumpUtil() {
    }

    public static void go2Activity(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
