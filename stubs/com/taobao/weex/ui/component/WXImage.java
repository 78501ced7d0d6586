/* Stand-in for com.taobao.weex.ui.component.WXImage (Weex SDK, not served to this build): the image component; its host is a plain ImageView. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.ImageView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

/**
 * Only resize and resizeMode take effect here; the real image component also applies src and other
 * keys.
 */
public class WXImage extends WXComponent<ImageView> {
    public WXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) { super(instance, parent, data); }

    @Override
    protected ImageView initComponentHostView(Context context) { return new ImageView(context); }

    public void setResize(String resize) {
        ImageView v = getHostView();
        if (v == null) return;
        v.setScaleType("contain".equals(resize) ? ImageView.ScaleType.FIT_CENTER
                : "stretch".equals(resize) ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        if ("resize".equals(key) || "resizeMode".equals(key)) {
            setResize(param == null ? null : param.toString());
            return true;
        }
        return super.setProperty(key, param);
    }
}
