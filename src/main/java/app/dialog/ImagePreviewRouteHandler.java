/*
 * Turns an /image/preview URL into an intent for the full-screen banner image viewer. All query
 * parameters are first copied into a map. The imgUrls parameter is read as a JSON array of
 * strings, and optional position and longPress parameters set the starting image and long-press
 * support. Any parse failure is logged and yields null.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.allania.base.widget.image.BannerImagePopActivity;
import com.allania.base.widget.image.BannerImgPopBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.links.UrlHandler;

public final class ImagePreviewRouteHandler implements UrlHandler{

    @Override
    public Intent buildIntent(Context context, Uri uri, Intent intent) {
        Set<String> set = uri.getQueryParameterNames();
        Map<String,String> map = new HashMap<>();
        // getQueryParameter returns the first value of a repeated key, so only one value per name
        // reaches the map.
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        String imgUrlStr = map.get("imgUrls");
        if(!TextUtils.isEmpty(imgUrlStr)){
            try {
                List<String> urlList = JSON.parseArray(imgUrlStr,String.class);
                // A JSON null literal parses to null, and that case returns null without logging.
                if(urlList==null){
                    return null;
                }
                String positionStr = map.get("position");
                int position = 0;
                if(positionStr!=null && !TextUtils.isEmpty(positionStr)){
                    // A non-numeric position throws here and ends in the catch below, so the whole
                    // preview fails rather than falling back to 0. For example, position=1 with
                    // two URLs opens on the second image.
                    position = Integer.parseInt(positionStr);
                }
                boolean isLongPress = false;
                String longPressStr = map.get("longPress");
                if(longPressStr!=null&&!TextUtils.isEmpty(longPressStr)){
                    // parseBoolean is true only for "true" in any letter case; any other text
                    // leaves long-press off.
                    isLongPress = Boolean.parseBoolean(longPressStr);
                }
                return BannerImagePopActivity.createIntent(context,new BannerImgPopBuilder(new ArrayList<>(urlList)).setPosition(position).setNeedLongPress(isLongPress));

            } catch (Exception e) {
                Log.e("ImagePreviewParse", "ImagePreviewParse.parse: ", e);
            }
        }
        // This is reached when imgUrls is missing or empty, or after a logged parse failure.
        return null;
    }

    @Override
    public boolean matches(Uri uri) {
        return TextUtils.equals(uri.getPath(), "/image/preview");
    }
}
