package com.quanoto.modules.weex.component.video;

/**
 * Info listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
 */
public final class WeexVideoPlayer$InfoHandler implements VideoMedia.OnInfoListener {
    public final WeexVideoPlayer this$0;

    public WeexVideoPlayer$InfoHandler(WeexVideoPlayer player) {
        this.this$0 = player;
    }
}
