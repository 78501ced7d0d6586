/* Stand-in for com.taobao.weex.common.WXImageStrategy (Weex SDK, not served to this build): how one image is loaded, and who hears when it is done. */
package com.taobao.weex.common;

import android.widget.ImageView;
import java.util.Map;

public class WXImageStrategy {
    public String placeHolder;
    private ImageListener imageListener;

    public ImageListener getImageListener() { return imageListener; }

    public void setImageListener(ImageListener listener) { imageListener = listener; }

    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
