package com.quanoto.modules.weex.component.video;

/**
 * Base for media wrappers; configAndOpenMedia fills these listener fields before preparing.
 */
public abstract class AbstractVideoMedia implements VideoMedia {
    public VideoMedia.OnPreparedListener preparedListener;
    public VideoMedia.OnCompletionListener completionListener;
    public VideoMedia.OnBufferingUpdateListener bufferingUpdateListener;
    public VideoMedia.OnVideoSizeChangedListener videoSizeChangedListener;
    public VideoMedia.OnErrorListener errorListener;
    public VideoMedia.OnInfoListener infoListener;
    public WeexVideoPlayer player;

    public AbstractVideoMedia(WeexVideoPlayer player) {
        this.player = player;
    }

    public final int getPlayerState() {
        if (player != null) {
            return player.getCurrentPlayerState();
        }
        // no player attached
        return -2;
    }
}
