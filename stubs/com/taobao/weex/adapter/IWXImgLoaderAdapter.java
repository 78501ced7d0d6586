/* Stand-in for com.taobao.weex.adapter.IWXImgLoaderAdapter (Weex SDK, not served to this build): only what this tree calls. */
package com.taobao.weex.adapter;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.common.WXImageStrategy;
import android.widget.ImageView;

public interface IWXImgLoaderAdapter {
    void setImage(String a0, ImageView a1, WXImageQuality a2, WXImageStrategy a3);
}
