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

    public abstract void seekTo(long mills) throws IllegalStateException;

    public abstract void reset();

    /**
     * The base holds no player of its own; a wrapper that owns one starts it.
     */
    public void start() {
    }

    /**
     * Drops the listener fields, so late callbacks reach nobody; a wrapper that owns a player
     * also releases it.
     */
    public void release() {
        preparedListener = null;
        completionListener = null;
        bufferingUpdateListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        infoListener = null;
    }

    public final int getPlayerState() {
        if (player != null) {
            return player.getCurrentPlayerState();
        }
        // no player attached
        return -2;
    }
}
