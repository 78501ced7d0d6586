/*
 * Wraps an Android MediaPlayer and registers one AndroidMediaPlayerListenerHolder for all its
 * callbacks. The holder reaches the proxy through a weak reference. Each callback checks that the
 * matching listener field is set, then acts directly on the owning WeexVideoPlayer: it changes
 * state, starts or seeks, resizes the texture view or stores buffering progress. Seek-complete and
 * timed-text events are instead forwarded to their listeners. reset puts the platform player back
 * to idle, drops the data source and listeners, and registers the holder again.
 */
package com.quanoto.modules.weex.component.video;

import android.media.AudioManager;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class ProxySystemMediaPlayer extends AbstractVideoMedia implements IWeexVideoMedia {

    public MediaPlayer mInternalMediaPlayer;
    /**
     * Held while the constructor creates mInternalMediaPlayer.
     */
    public final Object mInitLock = new Object();
    public AndroidMediaPlayerListenerHolder mInternalListenerAdapter;
    /**
     * reset closes and clears this; if close fails, the error is printed and the field is still
     * set to null.
     */
    public MediaDataSource mMediaDataSource;
    public IWeexVideoMedia.OnSeekCompleteListener mOnSeekCompleteListener;
    public IWeexVideoMedia.OnTimedTextListener mOnTimedTextListener;

    public ProxySystemMediaPlayer(WeexVideoPlayer weexVideoPlayer) {
        super(weexVideoPlayer);
        synchronized (mInitLock) {
            mInternalMediaPlayer = new MediaPlayer();
        }
        mInternalMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mInternalListenerAdapter = new AndroidMediaPlayerListenerHolder(this);
        attachInternalListeners();
    }

    /**
     * Registers the single holder for all eight MediaPlayer callbacks; both the constructor and
     * reset call this.
     */
    public final void attachInternalListeners() {
        mInternalMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnTimedTextListener(mInternalListenerAdapter);
    }


    /**
     * Clears every listener field, which also turns off the holder's handling of callbacks gated
     * on those fields until they are set again.
     */
    public void reset() {
        mInternalMediaPlayer.reset();
        if (mMediaDataSource != null) {
            try {
                mMediaDataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMediaDataSource = null;
        }
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        mOnSeekCompleteListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        infoListener = null;
        mOnTimedTextListener = null;
        // Registers the holder again so the platform player reports to it after reset.
        attachInternalListeners();
    }

    public void seekTo(long msec) throws IllegalStateException {
        // Casts the long position to int, so values above Integer.MAX_VALUE milliseconds wrap.
        mInternalMediaPlayer.seekTo((int) msec);
    }

    /**
     * Every callback returns early, or returns false, once the proxy has been garbage-collected.
     */
    public static class AndroidMediaPlayerListenerHolder
            implements
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener,
            MediaPlayer.OnTimedTextListener {
        /**
         * Weak, so the listener registered on the platform player does not by itself keep the
         * proxy reachable.
         */
        public final WeakReference<ProxySystemMediaPlayer> mWeakMediaPlayer;

        public AndroidMediaPlayerListenerHolder(ProxySystemMediaPlayer mp) {
            mWeakMediaPlayer = new WeakReference<ProxySystemMediaPlayer>(mp);
        }

        public void onPrepared(MediaPlayer mp) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                if (weexMediaPlayer.preparedListener != null) {
                    final WeexVideoPlayer player = weexMediaPlayer.player;
                    // Sets state 2 and starts playback, then issues up to two seeks in order:
                    // first the saved position for this context and URL, then skipToPosition if it
                    // is nonzero.
                    player.changePlayerState(2);
                    weexMediaPlayer.mInternalMediaPlayer.start();
                    if (player.continueFromLastPosition) {
                        weexMediaPlayer.seekTo(WeexVideoPlayer.getSavedPlayPosition(player.mContext, player.mUrl));
                    }
                    if (player.skipToPosition != 0L) {
                        weexMediaPlayer.seekTo(player.skipToPosition);
                    }
                    // without autoplay or a cover image, stop on the first frame
                    if (!player.mAutoPlay && TextUtils.isEmpty(player.mVideoImage) && player.mUseShowFirst) {
                        // The pause runs 20 ms later through the view's message queue, not inside
                        // this callback.
                        player.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                player.pausePlay();
                            }
                        }, 20L);
                    }
                }
            }
        }

        public void onCompletion(MediaPlayer mp) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                if (weexMediaPlayer.completionListener != null) {
                    WeexVideoPlayer player = weexMediaPlayer.player;
                    // Sets state 7 and lets the screen turn off again.
                    player.changePlayerState(7);
                    player.mContainer.setKeepScreenOn(false);
                }
            }
        }

        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                if (weexMediaPlayer.infoListener != null) {
                    // Rendering start gives 3. Buffering start gives 6 only from state 4 or 6, and
                    // otherwise keeps the default 5. Buffering end gives 3 from state 5, 4 from
                    // state 6, and -2 otherwise. Not-seekable gives 10100, and any other code
                    // gives -2. For example, buffering start while in state 2 yields 5.
                    int status = 5;
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        status = 3;
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        if (weexMediaPlayer.getPlayerState() == 4 || weexMediaPlayer.getPlayerState() == 6) {
                            status = 6;
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        status = -2;
                        if (weexMediaPlayer.getPlayerState() == 5) {
                            status = 3;
                        }
                        if (weexMediaPlayer.getPlayerState() == 6) {
                            status = 4;
                        }
                    }else if(what ==  MediaPlayer.MEDIA_INFO_NOT_SEEKABLE){
                        status = 10100;
                    } else {
                        status = -2;
                    }
                    WeexVideoPlayer player = weexMediaPlayer.player;
                    // Status -2 and 10100 leave the state unchanged; 10101 rotates the texture
                    // view by extra degrees instead.
                    if (status != -2) {
                        if (status == 10101) {
                            ResizeTextureView textureView = player.mTextureView;
                            if (textureView != null) {
                                textureView.setRotation(extra);
                            }
                        } else if (status != 10100) {
                            player.changePlayerState(status);
                        }
                    }
                    // Returning true reports the info as handled; with no infoListener, the event
                    // is ignored and false is returned.
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                boolean handler = false;
                if (weexMediaPlayer.errorListener != null) {
                    // Returning true marks the error as handled; when false is returned,
                    // MediaPlayer goes on to call onCompletion.
                    handler = true;
                    // errors -38 and Integer.MIN_VALUE do not switch the player to the error state
                    if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE) {
                        weexMediaPlayer.player.changePlayerState(-1);
                    }
                }
                if (handler) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onTimedText(MediaPlayer mp, TimedText text) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                // A null TimedText is passed on as a null WeexTimedText.
                WeexTimedText weexTimedText = null;
                if (text != null) {
                    weexTimedText = new WeexTimedText(text.getBounds(), text.getText());
                }
                if (weexMediaPlayer.mOnTimedTextListener != null) {
                    weexMediaPlayer.mOnTimedTextListener.onTimedText(weexMediaPlayer, weexTimedText);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                if (weexMediaPlayer.videoSizeChangedListener != null) {
                    weexMediaPlayer.player.mTextureView.adaptVideoSize(width, height);
                }
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                if (weexMediaPlayer.mOnSeekCompleteListener != null) {
                    // Passes the proxy as the source, not the platform MediaPlayer.
                    weexMediaPlayer.mOnSeekCompleteListener.onSeekComplete(weexMediaPlayer);
                }
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            ProxySystemMediaPlayer weexMediaPlayer = mWeakMediaPlayer.get();
            if (weexMediaPlayer != null) {
                if (weexMediaPlayer.bufferingUpdateListener != null) {
                    // Only stores the percentage on the player; no listener is called.
                    weexMediaPlayer.player.mBufferPercentage = percent;
                }
            }
        }

    }
}
