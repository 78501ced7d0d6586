package com.quanoto.modules.weex.component.video;

/**
 * Video-size listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
 */
public final class WeexVideoPlayer$VideoSizeChangedHandler implements VideoMedia.OnVideoSizeChangedListener {
    public final WeexVideoPlayer this$0;

    public WeexVideoPlayer$VideoSizeChangedHandler(WeexVideoPlayer player) {
        this.this$0 = player;
    }
}
