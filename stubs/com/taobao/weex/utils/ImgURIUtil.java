/* Stand-in for com.taobao.weex.utils.ImgURIUtil (Weex SDK, not served to this build): loads a placeholder drawable named by a local:// URI from the app's drawables. */
package com.taobao.weex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ImgURIUtil {
    public static Drawable getDrawableFromLoaclSrc(Context context, Uri uri) {
        if (context == null || uri == null || !"local".equals(uri.getScheme())) return null;
        String name = uri.getPath() == null || uri.getPath().length() < 2 ? uri.getHost() : uri.getPath().substring(1);
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }
}
