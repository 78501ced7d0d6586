package com.quanoto.modules.weex.component.video;

/**
 * Completion listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
 */
public final class WeexVideoPlayer$CompletionHandler implements VideoMedia.OnCompletionListener {
    public final WeexVideoPlayer this$0;

    public WeexVideoPlayer$CompletionHandler(WeexVideoPlayer player) {
        this.this$0 = player;
    }
}
