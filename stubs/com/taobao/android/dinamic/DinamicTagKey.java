/* Stand-in for com.taobao.android.dinamic.DinamicTagKey (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic;

public class DinamicTagKey {
    public static final String TAG_CURRENT_IMAGE_NAME = "tag_current_image_name";
}
