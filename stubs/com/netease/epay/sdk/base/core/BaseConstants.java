// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): fixed facts of the device that its reports carry.
package com.netease.epay.sdk.base.core;

import android.os.Build;

public class BaseConstants {
    public static final String PHONE_MODEL_NAME = Build.MANUFACTURER + " " + Build.MODEL;
}
