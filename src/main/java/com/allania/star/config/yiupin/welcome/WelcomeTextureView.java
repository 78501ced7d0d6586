/*
 * Plays one muted video from a Uri onto this view's SurfaceTexture, doing player setup and
 * teardown on a single background thread shared by all instances. start() queues stop and start
 * messages to that thread, where handleMessage runs them under a class-wide lock and openVideo
 * builds a MediaPlayer and calls prepareAsync. Preparation and surface creation may finish in
 * either order: onPrepared plays only when play was requested and the surface exists, and
 * otherwise onSurfaceTextureAvailable restarts through start(). Player events are re-posted to a
 * handler on the constructing thread before reaching the optional MediaPlayerCallback. setVideoUri
 * reads the video's dimensions up front so the texture can be sized before playback.
 */
package com.allania.star.config.yiupin.welcome;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

public class WelcomeTextureView extends ScalableTextureView implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        Handler.Callback, TextureView.SurfaceTextureListener {

    private static final int MSG_START = 1;//开始播放
    private static final int MSG_PAUSE = 4;//暂停播放
    private static final int MSG_STOP = 6;//停止
    /**
     * Started once in the static block and shared by every instance, so MSG_* work for all views
     * runs one message at a time on this thread.
     */
    private static final HandlerThread               sThread        = new HandlerThread("VideoPlayThread");
    private MediaPlayer mMediaPlayer;//播放器
    private Surface mSurface;
    private Uri              videoUri;
    /**
     * 播放器当前状态
     */
    private State mState;
    /**
     * 播放器的目标状态
     */
    private State mTargetState;
    /**
     * Bound to the looper of the thread that ran the constructor; callback calls are posted here
     * so the listener runs on that thread, not on the player thread.
     */
    private Handler          mHandler;
    private MediaPlayerCallback mMediaPlayerCallback;
    private boolean mIsVideoPrepared;
    /**
     * Uses this view as its Handler.Callback, so messages sent here run in handleMessage on
     * sThread.
     */
    private Handler          mVideoHandler;
    /**
     * Marks that playback was requested, so onPrepared can start at once; initMediaPlayer clears
     * it and openVideo sets it again.
     */
    private boolean          isCallPlay;
    /**
     * play() refuses to start while this is false; it is cleared before teardown in
     * onSurfaceTextureDestroyed.
     */
    private boolean          isSurfaceAvaliable;

    static {
        sThread.start();
    }

    public void setMediaCallback(MediaPlayerCallback mediaCallback) {
        mMediaPlayerCallback = mediaCallback;
    }

    public WelcomeTextureView(Context context) {
        super(context);
        init();
    }

    public WelcomeTextureView(Context context, AttributeSet edges) {
        super(context, edges);
        init();
    }

    public WelcomeTextureView(Context context, AttributeSet edges, int defStyle) {
        super(context, edges, defStyle);
        init();
    }

    private void init() {
        mState = State.UNINITIALIZED;
        mTargetState = State.UNINITIALIZED;
        mHandler = new Handler();
        mVideoHandler = new Handler(sThread.getLooper(), this);
        setSurfaceTextureListener(this);
    }

    @Override public boolean handleMessage(Message msg) {
        // Locks on the class, as stop() and onSurfaceTextureDestroyed do, so player release and
        // openVideo on these paths do not interleave across threads or instances.
        synchronized (WelcomeTextureView.class) {
            switch (msg.what) {
                case MSG_STOP:
                    // Passing true also clears mTargetState, so a later surface re-creation will
                    // not restart playback.
                    release(true);
                    break;
                case MSG_PAUSE://暂停
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                    // The state becomes PAUSE even when no player exists.
                    mState = State.PAUSE;
                    break;
                case MSG_START:// 开始播放视频
                    openVideo();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    public enum State {
        UNINITIALIZED,
        PLAY,
        STOP,
        PAUSE,
        PREPAREING,
        END,
        ERROR
    }

    @Override public void onCompletion(MediaPlayer mp) {
        // stop() sets STOP, and release() then turns it into UNINITIALIZED with the player gone,
        // so playing again goes through start() and openVideo rather than seekTo(0).
        stop();
        if (mMediaPlayerCallback != null) {
            mHandler.post(() -> {
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onVideoCompleted();
                }
            });
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mMediaPlayerCallback != null) {
            mHandler.post(() -> {
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onVideoError();
                }
            });
        }
        // Returning false makes MediaPlayer also call onCompletion, which releases the player.
        return false;
    }

    @Override public void onPrepared(MediaPlayer mp) {
        mIsVideoPrepared = true;
        // If the surface is missing, playback is not started here; onSurfaceTextureAvailable later
        // calls start(), which reopens the video.
        if (isCallPlay && isSurfaceAvaliable) {
            play();
        }
        if (mMediaPlayerCallback != null) {
            mHandler.post(() -> {
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onVideoPrepared();
                }
            });
        }
    }

    @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The texture is re-sized on mHandler's thread, and only when a callback has been set.
        setContentHeight(height);
        setContentWidth(width);
        if (mMediaPlayerCallback != null) {
            mHandler.post(() -> updateTextureViewSize());
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mMediaPlayerCallback != null) {
            mHandler.post(() -> {
            });
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mMediaPlayerCallback != null) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mHandler.post(() -> {
                });
            }
        }
        return true;
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, final int width, final int height) {
        mSurface = new Surface(surface);
        isSurfaceAvaliable = true;
        // mTargetState is still PLAY when start() ran before the surface existed, or when the
        // surface was destroyed, because release(false) keeps it.
        if (mTargetState == State.PLAY && videoUri != null) {
            start();
        }
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Cleared before taking the lock so a concurrent play() stops starting the player.
        isSurfaceAvaliable = false;
        synchronized (WelcomeTextureView.class) {
            // Keeps the target state so that playback restarts when the surface returns.
            release(false);
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
        // Returning true lets TextureView release the SurfaceTexture, since nothing renders to it
        // after this.
        return true;
    }

    @Override public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }

    public void stop() {
        synchronized (WelcomeTextureView.class) {
            // When a player exists, release() at once overwrites STOP with UNINITIALIZED; STOP
            // only stays when there was no player.
            if (mState != State.STOP && mState != State.END) {
                mState = State.STOP;
                release(true);
            }
        }
    }

    /**
     * Resets and releases the player and drops the reference; state is changed only when a player
     * existed. false keeps mTargetState so a returning surface can restart playback.
     */
    private void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mState = State.UNINITIALIZED;
            if (cleartargetstate) {
                mTargetState = State.UNINITIALIZED;
            }

        }
    }

    /**
     * 初始化视频播放器
     */
    public void openVideo() {
        // Skips while preparing or playing, so repeated MSG_START messages do not rebuild a
        // working player.
        if (mState == State.PREPAREING || mState == State.PLAY) {
            return;
        }

        if (videoUri == null) {
            return;
        }
        // Keeps mTargetState; release leaves mMediaPlayer null, so a new player is always built
        // next.
        release(false);
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            // Must come after initMediaPlayer, which clears the flag; it lets onPrepared start
            // playback.
            isCallPlay = true;
            mState = State.PREPAREING;
            prepare();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            mState = State.ERROR;
            if (mMediaPlayerCallback != null) {
                mMediaPlayerCallback.onVideoError();
            }
        } catch (IllegalStateException e) {
            ThrowableExtension.printStackTrace(e);
            mState = State.ERROR;
            if (mMediaPlayerCallback != null) {
                mMediaPlayerCallback.onVideoError();
            }
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            mState = State.ERROR;
            if (mMediaPlayerCallback != null) {
                mMediaPlayerCallback.onVideoError();
            }
        }
    }

    /**
     * onVideoError may be called directly on the calling thread from openVideo, play or
     * initMediaPlayer, but through mHandler from the player event paths.
     */
    public interface MediaPlayerCallback {
        void onVideoPrepared();

        void onVideoCompleted();

        /**
         * The returned boolean is not read by this view.
         */
        boolean onVideoError();
    }

    public void setVideoUri(Uri uri) {
        videoUri = uri;
        // Runs on the caller's thread and opens the Uri with MediaMetadataRetriever to size the
        // view before playback.
        reCropVideoSize();
    }

    /**
     * 准备播放器并播放
     */
    private void prepare() throws IOException, IllegalStateException, IllegalArgumentException {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // Listeners are attached before the data source so no event from preparation is
            // missed.
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setDataSource(getContext(), videoUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setLooping(false);
            // Returns at once; onPrepared follows on success, and onError otherwise.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setVolume(0, 0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            mState = State.ERROR;
            if (mMediaPlayerCallback != null) {
                mHandler.post(() -> {
                    if (mMediaPlayerCallback != null) {
                        mMediaPlayerCallback.onVideoError();
                    }
                });
            }
        }

    }

    /**
     * 手动设置视频的宽高
     */
    private void reCropVideoSize() {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int width = 0;
        int height = 0;
        try {
            retr.setDataSource(getContext(), videoUri);
            String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing key yields 0; an open or parse failure falls into the empty catch and
            // leaves both at 0.
            width = !TextUtils.isEmpty(w) ? Integer.parseInt(w) : 0;
            height = !TextUtils.isEmpty(h) ? Integer.parseInt(h) : 0;
        } catch (Exception e) {
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
            }
        }
        setContentHeight(height);
        setContentWidth(width);
        updateTextureViewSize();
    }

    private boolean isInPlaybackState() {
        // True for PLAY, PAUSE, STOP or END with a live player.
        return (mMediaPlayer != null && mState != State.ERROR && mState != State.UNINITIALIZED
                && mState != State.PREPAREING);
    }

    public void start() {
        // Recorded first so onSurfaceTextureAvailable can retry if the surface is not ready yet.
        mTargetState = State.PLAY;
        if (isInPlaybackState()) {
            // Queued before MSG_START on the same thread, so the old player is released before the
            // new one opens.
            mVideoHandler.obtainMessage(MSG_STOP).sendToTarget();
        }
        if (videoUri != null && mSurface != null) {
            mVideoHandler.obtainMessage(MSG_START).sendToTarget();
        }
    }

    /**
     * 初始化视频
     */
    private void initMediaPlayer() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            if (!isHardwareAccelerated()) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            mState = State.ERROR;
            if (mMediaPlayerCallback != null) {
                mMediaPlayerCallback.onVideoError();
            }
        }

        // Set after the try, so a failure in the catch path still ends with UNINITIALIZED rather
        // than ERROR.
        mIsVideoPrepared = false;
        isCallPlay = false;
        mState = State.UNINITIALIZED;
    }

    public void play() {
        if (videoUri == null) {
            return;
        }
        // Recorded before the readiness checks so a later onPrepared can start playback.
        isCallPlay = true;
        if (!mIsVideoPrepared
                || !isSurfaceAvaliable
                || mState == State.PLAY) {
            return;
        }

        if (mMediaPlayer == null) {
            return;
        }

        // PAUSE resumes from the current position; END or STOP rewinds to 0 first.
        if (mState == State.PAUSE) {
            mState = State.PLAY;
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                mState = State.ERROR;
                ThrowableExtension.printStackTrace(e);
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onVideoError();
                }
            }
        } else if (mState == State.END || mState == State.STOP) {
            // 从结束或停止状态回到开头重新播放
            mState = State.PLAY;
            try {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
            } catch (Exception e) {
                mState = State.ERROR;
                ThrowableExtension.printStackTrace(e);
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onVideoError();
                }
            }
        } else {
            // Reached from PREPAREING when onPrepared calls play().
            mState = State.PLAY;
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                mState = State.ERROR;
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onVideoError();
                }
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void pause() {
        // Runs on the caller's thread, unlike MSG_PAUSE; isPlaying() keeps pause() off a player
        // that is not running.
        if (mState != State.PAUSE && mState != State.STOP && mState != State.END) {
            mState = State.PAUSE;
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public State getCurrentState() {
        return mState;
    }

}
