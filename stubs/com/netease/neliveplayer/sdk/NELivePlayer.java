// Stand-in for NetEase's NELivePlayer video SDK (the maker's, never fetched): the same calls, handed on to
// Android's MediaPlayer. Buffer strategy and hardware decoding are MediaPlayer's own; auto-play is honoured.
package com.netease.neliveplayer.sdk;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import java.io.IOException;

public class NELivePlayer {
    public interface OnPreparedListener { void onPrepared(NELivePlayer player); }
    public interface OnCompletionListener { void onCompletion(NELivePlayer player); }
    public interface OnErrorListener { boolean onError(NELivePlayer player, int what, int extra); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChange(NELivePlayer player, int width, int height, int sarNum, int sarDen); }

    private final MediaPlayer player = new MediaPlayer();
    private boolean autoplay = true;
    private int bufferedPercent;
    private float volume = 1f;

    public static NELivePlayer create() {
        return new NELivePlayer();
    }

    protected NELivePlayer() {
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
    }

    public void setBufferStrategy(int strategy) {
    }

    public void setHardwareDecoder(boolean enabled) {
    }

    public void setShouldAutoplay(boolean autoplay) { this.autoplay = autoplay; }

    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(mp -> {
            if (autoplay) mp.start();
            if (l != null) l.onPrepared(this);
        });
    }

    public void setOnCompletionListener(OnCompletionListener l) { player.setOnCompletionListener(mp -> { if (l != null) l.onCompletion(this); }); }
    public void setOnErrorListener(OnErrorListener l) { player.setOnErrorListener((mp, what, extra) -> l != null && l.onError(this, what, extra)); }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        // The sample aspect ratio always comes back as 1:1 in this stub, since MediaPlayer gives
        // only width and height, while NELivePlayer reports the stream's own ratio.
        player.setOnVideoSizeChangedListener((mp, w, h) -> { if (l != null) l.onVideoSizeChange(this, w, h, 1, 1); });
    }

    public void setSurface(Surface surface) { player.setSurface(surface); }
    public void setDataSource(String path) throws IOException { player.setDataSource(path); }
    public void prepareAsync() { player.prepareAsync(); }
    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public void reset() { player.reset(); }
    public void release() { player.release(); }
    public boolean isPlaying() { return player.isPlaying(); }
    public void seekTo(long msec) { player.seekTo((int) msec); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public long getDuration() { return player.getDuration(); }
    /** How far the stream is buffered, in milliseconds. */
    public long getPlayableDuration() { return (long) player.getDuration() * bufferedPercent / 100; }
    public int getVideoWidth() { return player.getVideoWidth(); }
    public int getVideoHeight() { return player.getVideoHeight(); }
    public void setLooping(boolean looping) { player.setLooping(looping); }

    public void setVolume(float volume) {
        this.volume = volume;
        player.setVolume(volume, volume);
    }

    public void setMute(boolean mute) {
        float v = mute ? 0f : volume;
        player.setVolume(v, v);
    }

    public void setPlaybackSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }
}
