package com.quanoto.modules.weex.component.video;

/**
 * Error listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
 */
public final class WeexVideoPlayer$ErrorHandler implements VideoMedia.OnErrorListener {
    public final WeexVideoPlayer this$0;

    public WeexVideoPlayer$ErrorHandler(WeexVideoPlayer player) {
        this.this$0 = player;
    }
}
