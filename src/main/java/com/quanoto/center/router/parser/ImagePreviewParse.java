/*
 * Router parser for /image/preview. It reads imgUrls, a JSON array of strings, plus position and
 * longPress from the query and builds a BannerImagePopActivity intent. Missing or unparsable input
 * yields null.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.allania.base.router.RouterParser;
import com.allania.base.widget.image.BannerImagePopActivity;
import com.allania.base.widget.image.BannerImgPopBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImagePreviewParse implements RouterParser {
    @Override
    public boolean match(Uri uri) {
        // Exact path only, with any host. A trailing slash does not match.
        return TextUtils.equals(uri.getPath(), "/image/preview");
    }

    @Override
    public Intent parse(Context context, Uri uri, Intent intent) {
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // Each name maps to its first decoded value, since getQueryParameter returns the first
        // occurrence.
        HashMap hashMap = new HashMap();
        for (String str : queryParameterNames) {
            String queryParameter = uri.getQueryParameter(str);
            if (queryParameter != null) {
                hashMap.put(str, queryParameter);
            }
        }
        // After decoding, imgUrls must be text such as ["u1","u2"]. A missing or empty value
        // returns null.
        String str2 = (String) hashMap.get("imgUrls");
        if (!TextUtils.isEmpty(str2)) {
            try {
                List<String> parseArray = JSON.parseArray(str2, String.class);
                if (parseArray == null) {
                    return null;
                }
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(parseArray);
                int i = 0;
                String str3 = (String) hashMap.get("position");
                if (!(str3 == null || TextUtils.isEmpty(str3))) {
                    // A non-numeric position throws and makes the whole parse return null.
                    // "position=1" selects index 1.
                    i = Integer.parseInt(str3);
                }
                String str4 = (String) hashMap.get("longPress");
                boolean z = false;
                if (str4 != null && !TextUtils.isEmpty(str4)) {
                    // parseBoolean is true only for "true", ignoring case. Any other text gives
                    // false.
                    z = Boolean.parseBoolean(str4);
                }
                return BannerImagePopActivity.createIntent(context, new BannerImgPopBuilder(arrayList).setPosition(i).setNeedLongPress(z));
            } catch (Exception e) {
                Log.e("ImagePreviewParse", "ImagePreviewParse.parse: ", e);
                return null;
            }
        }
        return null;
    }
}
