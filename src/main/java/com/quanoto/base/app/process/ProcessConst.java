/*
 * Builds process names once, at class load, by appending string-resource suffixes to the package
 * name. The results are the main, web and channel process names.
 */
package com.quanoto.base.app.process;

import android.content.Context;

import app.util.AppHelper;
import com.quanoto.base.R;

public class ProcessConst {

    public static final String MAIN_PROCESS;
    public static final String WEB_PROCESS;
    public static final String CHANNEL_PROCESS;

    static {
        // AppHelper.sApplication must be set before this class loads. If it is null, class
        // initialization fails.
        Context ctx = AppHelper.sApplication;
        MAIN_PROCESS = ctx.getPackageName();
        // For example, package a.b with a resource holding ":web" gives "a.b:web".
        WEB_PROCESS = MAIN_PROCESS + ctx.getString(R.string.process_web);
        ctx.getString(R.string.process_nim);
        ctx.getString(R.string.process_location);
        ctx.getString(R.string.process_tinker_patch);
        ctx.getString(R.string.process_push);
        CHANNEL_PROCESS = MAIN_PROCESS + ctx.getString(R.string.process_channel);
    }
}
