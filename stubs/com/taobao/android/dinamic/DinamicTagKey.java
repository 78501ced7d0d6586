/* Stand-in for com.taobao.android.dinamic.DinamicTagKey (Alibaba-family SDK, not served to this build): the keys of the view tags that
 * the engine sets. View.setTag(int, Object) takes an id of an app package: these use package id 0x7e, which aapt gives to nothing here. */
package com.taobao.android.dinamic;

public class DinamicTagKey {
    public static final int TAG_CURRENT_IMAGE_NAME = 0x7e000001;
}
