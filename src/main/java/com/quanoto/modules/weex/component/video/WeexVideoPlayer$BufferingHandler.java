package com.quanoto.modules.weex.component.video;

/**
 * Buffering listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
 */
public final class WeexVideoPlayer$BufferingHandler implements VideoMedia.OnBufferingUpdateListener {
    public final WeexVideoPlayer this$0;

    public WeexVideoPlayer$BufferingHandler(WeexVideoPlayer player) {
        this.this$0 = player;
    }
}
