package com.quanoto.modules.weex.component.video;

/**
 * Prepared listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
 */
public final class WeexVideoPlayer$PlayCompleteHandler implements VideoMedia.OnPreparedListener {
    public final WeexVideoPlayer this$0;

    public WeexVideoPlayer$PlayCompleteHandler(WeexVideoPlayer player) {
        this.this$0 = player;
    }
}
