/* Stand-in for com.taobao.weex.ui.component.WXVideo (Weex SDK, not served to this build): the video component; its host is a WXVideoView.Wrapper. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.FrameLayout;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXVideoView;

public class WXVideo extends WXComponent<FrameLayout> {
    public WXVideo(WXSDKInstance instance, WXVContainer parent, String type, boolean isLazy, BasicComponentData data) { super(instance, parent, isLazy, data); }

    public WXVideo(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) { super(instance, parent, isLazy, data); }

    @Override
    protected FrameLayout initComponentHostView(Context context) { return new WXVideoView.Wrapper(context); }
}
