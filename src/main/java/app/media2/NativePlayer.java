/*
 * Wraps an Android MediaPlayer as a video backend and forwards its events to the handler objects
 * held in the base class's listener fields. A single static nested listener is registered for all
 * eight MediaPlayer callbacks and holds the NativePlayer only weakly. Each callback looks up the
 * owner, checks the matching handler field, casts it to a specific WeexVideoPlayer handler type
 * and updates that player's state. reset and release clear every handler field and register the
 * listener again, so later events reach the listener but find null handlers and are ignored.
 */
package app.media2;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.text.TextUtils;

import com.quanoto.modules.weex.component.video.AbstractVideoMedia;
import com.quanoto.modules.weex.component.video.PausePlayTask;
import com.quanoto.modules.weex.component.video.ResizeTextureView;
import com.quanoto.modules.weex.component.video.WeexVideoPlayer;

import java.lang.ref.WeakReference;

public final class NativePlayer extends AbstractVideoMedia {

    /**
     * Only the creation of mediaPlayer is guarded by this lock; every other method reads
     * mediaPlayer without it.
     */
    public final Object playerLock = new Object();

    public MediaPlayer mediaPlayer;

    public WeakPlayerListener listener;

    public NativePlayer(WeexVideoPlayer videoPlayer) {
        super(videoPlayer);

        synchronized (playerLock) {
            mediaPlayer = new MediaPlayer();
        }
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        mediaPlayer.setAudioStreamType(3);

        // The listener must exist before attachListeners runs, or null would be registered for
        // every callback.
        listener = new WeakPlayerListener(this);

        attachListeners();
    }

    @Override
    public final void release() {
        mediaPlayer.release();
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        infoListener = null;
        attachListeners();
    }

    @Override
    public final void reset() {
        mediaPlayer.reset();
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        infoListener = null;
        // Handler fields stay null until the owner assigns new ones, so events after a reset
        // change nothing.
        attachListeners();
    }

    public final void attachListeners() {
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnTimedTextListener(listener);
    }

    @Override
    public final void start() {
        mediaPlayer.start();
    }

    @Override
    public final void seekTo(long mills) throws IllegalStateException {
        // The position in milliseconds is cast to int because MediaPlayer.seekTo takes an int.
        mediaPlayer.seekTo((int) mills);
    }

    public static final class WeakPlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener,
            MediaPlayer.OnTimedTextListener {

        /**
         * Once the player has been collected, get returns null and each callback returns without
         * acting.
         */
        public final WeakReference<NativePlayer> owner;

        public WeakPlayerListener(NativePlayer impl) {
            owner = new WeakReference<>(impl);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && nativePlayer.preparedListener != null) {
                // This assumes preparedListener is a PreparedHandler and throws otherwise.
                WeexVideoPlayer.PreparedHandler handler = (WeexVideoPlayer.PreparedHandler) nativePlayer.preparedListener;
                handler.this$0.changePlayerState(2);
                // Playback starts right after state 2 is set. A saved position is applied first
                // and a nonzero skipToPosition second, so with both set, for example saved 30000
                // and skip 5000, playback ends at 5000.
                nativePlayer.start();
                if (handler.this$0.continueFromLastPosition) {
                    nativePlayer.seekTo(WeexVideoPlayer.getSavedPlayPosition(handler.this$0.mContext, handler.this$0.mUrl));
                }
                if (handler.this$0.skipToPosition != 0L) {
                    nativePlayer.seekTo(handler.this$0.skipToPosition);
                }
                if (!handler.this$0.mAutoPlay && TextUtils.isEmpty(handler.this$0.mVideoImage) && handler.this$0.mUseShowFirst) {
                    // With no autoplay, no cover image and mUseShowFirst set, the player starts
                    // anyway and a pause task runs 20 ms later.
                    handler.this$0.postDelayed(new PausePlayTask(handler.this$0), 20L);
                }
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && nativePlayer.bufferingUpdateListener != null) {
                ((WeexVideoPlayer.BufferingHandler) nativePlayer.bufferingUpdateListener).this$0.mBufferPercentage = percent;
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && nativePlayer.completionListener != null) {
                WeexVideoPlayer.CompletionHandler handler = (WeexVideoPlayer.CompletionHandler) nativePlayer.completionListener;
                handler.this$0.changePlayerState(7);
                handler.this$0.mContainer.setKeepScreenOn(false);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Seek completion is received but produces no state change.
            NativePlayer nativePlayer = owner.get();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && nativePlayer.videoSizeChangedListener != null) {
                ((WeexVideoPlayer.VideoSizeChangedHandler) nativePlayer.videoSizeChangedListener).this$0.mTextureView.adaptVideoSize(width, height);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && nativePlayer.errorListener != null) {
                WeexVideoPlayer.ErrorHandler handler = (WeexVideoPlayer.ErrorHandler) nativePlayer.errorListener;
                // Error codes -38 and Integer.MIN_VALUE don't switch the player to the error state
                if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE) {
                    handler.this$0.changePlayerState(-1);
                }
                // Returning true tells MediaPlayer the error was handled, so OnCompletionListener
                // is not called; false, when there is no handler, lets completion fire.
                return true;
            }
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && nativePlayer.infoListener != null) {
                // Maps the info code to a player state. Rendering start gives 3. Buffering start
                // gives 6 only when the current state is 4 or 6, otherwise 5 stays. Buffering end
                // gives 3 from state 5, 4 from state 6, and otherwise -2. Not seekable gives
                // 10100, and any other code gives -2. For example, buffering end while in state 6
                // moves to 4.
                int realStatus = 5;
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    realStatus = 3;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (nativePlayer.getPlayerState() == 4 || nativePlayer.getPlayerState() == 6) {
                        realStatus = 6;
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (nativePlayer.getPlayerState() == 5) {
                        realStatus = 3;
                    } else {
                        realStatus = -2;
                    }
                    if (nativePlayer.getPlayerState() == 6) {
                        realStatus = 4;
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                    //NOT_SEEKABLE
                    realStatus = 10100;
                } else {
                    realStatus = -2;
                }

                WeexVideoPlayer.InfoHandler handler = (WeexVideoPlayer.InfoHandler) nativePlayer.infoListener;
                // -2 and 10100 leave the player state untouched; any other value is applied
                // through changePlayerState.
                if (realStatus != -2) {
                    if (realStatus == 10101) {
                        ResizeTextureView textureView = handler.this$0.mTextureView;
                        if (textureView != null) {
                            textureView.setRotation(extra);
                        }
                    } else if (realStatus != 10100) {
                        handler.this$0.changePlayerState(realStatus);
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public void onTimedText(MediaPlayer mp, TimedText text) {
            NativePlayer nativePlayer = owner.get();
            if (nativePlayer != null && text != null) {
                text.getBounds();
                text.getText();
            }
        }
    }
}
