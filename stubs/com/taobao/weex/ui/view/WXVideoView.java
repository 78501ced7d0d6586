/* Stand-in for com.taobao.weex.ui.view.WXVideoView (Weex SDK, not served to this build): the video host and its wrapper. */
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class WXVideoView extends VideoView {
    public WXVideoView(Context context) { super(context); }

    public static class Wrapper extends FrameLayout {
        private final MediaController mediaController;

        public Wrapper(Context context) {
            super(context);
            mediaController = new MediaController(context);
        }

        public MediaController getMediaController() { return mediaController; }
    }
}
