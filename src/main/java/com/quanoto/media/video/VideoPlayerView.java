/*
 * Hosts a full-size TextureView and drives a NELivePlayer through a small state machine: idle,
 * preparing, playing, paused, completed and error. Public calls such as start, pause, seekTo and
 * reset check mState on the calling thread and update it at once. The matching player calls are
 * queued on a background handler through runOnThread. Player callbacks come back through runOnUi
 * before they touch state or listeners. Preparing needs both a player, created lazily by
 * checkInit, and a Surface; when the surface is missing, isWaitForSurface defers prepareInternal
 * until onSurfaceTextureAvailable. Once prepared, the video size sets a matrix transform on the
 * TextureView, and while playing a self-posting runnable reports the position to listeners every
 * 300 ms.
 */
package com.quanoto.media.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanoto.media.PlayerTask;
import com.netease.neliveplayer.sdk.NELivePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器
 * 播放状态启动状态机，非法状态不执行，不响应接口
 */
public class VideoPlayerView extends FrameLayout {

    public static final String TAG = "VideoPlayerView";

    /**
     * 空闲
     */
    public static final int STATE_IDLE = 0;

    /**
     * 播放器准备中
     */
    public static final int STATE_PREPARING = 1;

    /**
     * 播放器播放中
     */
    public static final int STATE_PLAYING = 2;

    /**
     * 播放器暂停
     */
    public static final int STATE_PAUSED = 3;

    /**
     * 播放器播放完成
     */
    public static final int STATE_COMPLETED = 4;

    /**
     * 播放器错误
     */
    public static final int STATE_ERROR = 5;

    /**
     * mState is set right after a player task is queued, before the background handler runs it, so
     * it can run ahead of the player's real state; every public method gates on it rather than
     * asking the player.
     */
    private int mState = STATE_IDLE;
    /**
     * Set to true even when player creation throws, so a failed init is never retried and
     * mMediaPlayer stays null, which turns almost every public call into a no-op.
     */
    private boolean hasInit;
    private Uri mSource;
    /**
     * Null before checkInit succeeds and again after release; isReleased reports true in both
     * cases.
     */
    private NELivePlayer mMediaPlayer;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * Kept here as well as pushed to the player so that startInternal can apply it again on every
     * start.
     */
    private boolean isLooping;
    /**
     * Set when a prepare is requested before the surface exists; onSurfaceTextureAvailable
     * consumes it and reset clears it.
     */
    private boolean isWaitForSurface; // 等待surface准备完毕
    private boolean isHasSurface; // surface是否可用
    private boolean autoSeekToZeroPosition = true; // 播放完毕后从头来
    /**
     * Read only in adjustAspectRatio, so a change shows at the next prepare or video size change,
     * not at once.
     */
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER; // 自适应宽高
    private boolean isMute; // 是否静音
    /**
     * Created in initView; addOnPlayEventListener keeps nulls and duplicates out of it.
     */
    private List<PlayEventListener> mOnPlayEventListeners;
    private OnLoadErrorListener mOnLoadErrorListener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the TextureView and the listener list exist
     * before any public call.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mOnPlayEventListeners = new ArrayList<>();
        mTextureView = new TextureView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTextureView.setLayoutParams(layoutParams);
        addView(mTextureView);
        // This listener is the only place mSurface is created; without it prepareInternal would
        // never be reached from the idle state.
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
    }

    /**
     * 设置加载失败的监听
     */
    public void setOnLoadErrorListener(OnLoadErrorListener onLoadErrorListener) {
        this.mOnLoadErrorListener = onLoadErrorListener;
    }

    /**
     * 增加播放事件回调
     *
     * @param listener
     */
    public void addOnPlayEventListener(PlayEventListener listener) {
        // contains uses equals, so adding the same listener twice keeps a single entry and it gets
        // each event once.
        if (listener != null && !mOnPlayEventListeners.contains(listener)) {
            mOnPlayEventListeners.add(listener);
        }
    }

    /**
     * 删除播放事件回调
     *
     * @param listener
     */
    public void removeOnPlayEventListener(PlayEventListener listener) {
        if (listener != null) {
            mOnPlayEventListeners.remove(listener);
        }
    }

    /**
     * 删除所有播放回调
     */
    public void removeAllOnPlayEventListener() {
        if (mOnPlayEventListeners != null) {
            mOnPlayEventListeners.clear();
        }
    }

    /**
     * 获取当前视频源
     *
     * @return uri地址
     */
    public Uri getDataSource() {
        return mSource;
    }

    /**
     * 设置播放源
     *
     * @param source 视频源
     */
    public void setDataSource(Uri source) {
        // Only stored; it is read in prepareInternal, which runs only from STATE_IDLE, so
        // switching sources on a prepared player needs reset first.
        mSource = source;
    }

    /**
     * 设置是否循环播放，只有当播放器初始化后生效，在startInternal的时候才生效
     *
     * @param looping
     */
    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /**
     * 设置播放倍速
     */
    public void setPlaybackSpeed(float speed) {
        // Not cached, unlike looping and mute, so a speed set before the player exists or before
        // init is lost.
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackSpeed(speed);
        }
    }


    /**
     * 设置是否播放完成后自动将进度条 seek 到 0
     *
     * @param autoSeekToZeroPosition
     */
    public void setAutoSeekToZeroPosition(boolean autoSeekToZeroPosition) {
        this.autoSeekToZeroPosition = autoSeekToZeroPosition;
    }


    /**
     * 设置音量，只有当播放器初始化后生效
     *
     * @param volume
     */
    public void setVolume(float volume) {
        // Also not cached; calls made before checkInit have no effect.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    /**
     * 设置是否 mute 视频，只有当播放器初始化后生效，在startInternal的时候才生效
     *
     * @param isMute
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMute(isMute);
            Log.i(TAG, "player setMute: " + isMute);
        }
    }

    /**
     * 设置缩放模式，以中心缩放
     *
     * @param scaleType ScaleType.CENTER_CROP 铺满控件，居中裁剪显示
     *                  ScaleType.FIT_CENTER  在控件中居中完整显示
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    /**
     * Activity resume的时候
     */
    public void onActivityResume() {
        // Works because onSurfaceTextureDestroyed returns false while the view is alive, so the
        // old SurfaceTexture survives and can be reattached; setSurfaceTexture needs API 16 or
        // higher.
        if (!mTextureView.isAvailable() && mSurfaceTexture != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTextureView.setSurfaceTexture(mSurfaceTexture);
            }
        }
    }

    /**
     * Activity pause的时候
     */
    public void onActivityPause() {
        if (mMediaPlayer != null) {
            pause();
        }
    }

    /**
     * 启动播放器
     */
    public void start() {
        // The first start or prepareAsync creates the player; before that mMediaPlayer is null and
        // the branches below are skipped.
        checkInit();
        // A URI with no scheme, such as one parsed from "video.mp4", is rejected along with null.
        if (mSource == null || mSource.getScheme() == null) {
            Log.w(TAG, "data source is illegal!");
            return;
        }
        if (mMediaPlayer != null) {
            if (mState == STATE_ERROR) {
                // reset sets STATE_IDLE synchronously, so the recursive call takes the idle branch
                // and recurses only once.
                reset();
                start();
            } else if (mState == STATE_IDLE) { // 空闲的时候开始准备
                if (isHasSurface) {
                    prepareInternal();
                } else {
                    isWaitForSurface = true;
                }
            } else if (mState == STATE_PAUSED) { // 暂停的时候继续播放
                startInternal();
            } else if (mState == STATE_COMPLETED) { // 播放完毕后重新播放
                if (autoSeekToZeroPosition) { // 播放完毕后能够从起始位置播放
                    // The seek task is queued before startInternal's task on the same handler, so
                    // the player seeks to 0 before it starts again.
                    seekTo(0);
                }
                startInternal();
            }
        }
    }

    /**
     * 开始视频准备
     */
    public void prepareAsync() {
        checkInit();
        // Even though this only prepares, onPrepared calls startInternal once the video has a
        // non-zero size, so playback begins anyway.
        if (mMediaPlayer != null && mState == STATE_IDLE) {
            if (isHasSurface) {
                prepareInternal();
            } else {
                isWaitForSurface = true;
            }
        }
    }

    /**
     * 视频跳转
     *
     * @param msec
     */
    public void seekTo(final long msec) {
        // Listeners get the target position at once, before the queued seek has run on the player.
        if (mMediaPlayer != null && (mState == STATE_PLAYING
                || mState == STATE_PAUSED || mState == STATE_COMPLETED)) {
            runOnThread(new PlayerTask() {
                @Override
                public void execute() {
                    mMediaPlayer.seekTo(msec);
                    Log.i(TAG, "player seekTo: " + msec);
                }
            });

            for (PlayEventListener listener : mOnPlayEventListeners) {
                listener.onPositionChanged(msec);
            }
        }
    }

    /**
     * 暂停播放器,准备中的时候重置播放器
     */
    public void pause() {
        if (mMediaPlayer != null) {
            // A player that is still preparing is reset instead of paused, so a later start
            // prepares from scratch.
            if (mState == STATE_PREPARING) {
                reset();
            } else if (mState == STATE_PLAYING) {
                runOnThread(new PlayerTask() {
                    @Override
                    public void execute() {
                        mMediaPlayer.pause();
                        Log.i(TAG, "player pause");
                    }
                });
                mState = STATE_PAUSED;
                // Stops the periodic position reports; startInternal posts them again on resume.
                removeCallbacks(mPublishRunnable);
                Log.i(TAG, "status pause");
                for (PlayEventListener listener : mOnPlayEventListeners) {
                    if (listener != null) {
                        listener.onPause();
                    }
                }
            }
        }
    }

    /**
     * 重置播放器
     */
    public void reset() {
        if (mMediaPlayer != null) {
            // The player is copied into a local so the queued task still has it after release sets
            // the field to null.
            final NELivePlayer player = mMediaPlayer;
            runOnThread(new PlayerTask() {
                @Override
                public void execute() {
                    player.reset();
                    Log.i(TAG, "player reset");
                }
            });
            // reset runs from any non-null state, and it clears a pending surface wait so a later
            // surface does not prepare on its own.
            removeCallbacks(mPublishRunnable);
            mState = STATE_IDLE;
            isWaitForSurface = false;
            Log.i(TAG, "status idle");
            for (PlayEventListener listener : mOnPlayEventListeners) {
                if (listener != null) {
                    listener.onReset();
                }
            }
        }
    }

    public boolean isReleased() {
        return mMediaPlayer == null;
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mMediaPlayer != null) {
            // reset's task is queued before release's on the same handler, so the player is reset
            // before it is released, and listeners get onReset before the list is cleared.
            reset();
            final NELivePlayer player = mMediaPlayer;
            runOnThread(new PlayerTask() {
                @Override
                public void execute() {
                    player.release();
                    Log.i(TAG, "player release");
                }
            });

            // 置空没用的参数
            mMediaPlayer = null;
            mTextureView = null;
            mSurfaceTexture = null;
            mSurface = null;
            mOnPlayEventListeners.clear();
        }
    }

    /**
     * 获取当前播放器状态
     *
     * @return
     */
    public int getState() {
        return mState;
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        // Asks the player directly on the caller's thread, so the result can differ from mState
        // while queued tasks are still pending.
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * 当前视频总时长
     *
     * @return
     */
    public long getDuration() {
        // This and the next two getters return 0 when there is no player, either before init or
        // after release.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 当前播放位置
     *
     * @return
     */
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 当前可播放时长
     *
     * @return
     */
    public long getPlayableDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getPlayableDuration() : 0;
    }

    /**
     * 是否静音
     *
     * @return true 静音 false 不静音
     */
    public boolean isMute() {
        return isMute;
    }

    /**
     * 检测是否需要初始化内核
     */
    private void checkInit() {
        if (!hasInit) {
            // The check is repeated inside the lock on this view so that two threads entering
            // together create only one player.
            synchronized (VideoPlayerView.this) {
                if (!hasInit) {
                    try {
                        // Must run before any runOnThread call, since that method posts to this
                        // helper's handler.
                        VideoThumbnailHelper.INSTANCE.init(getContext());
                        mMediaPlayer = NELivePlayer.create();
                        mMediaPlayer.setBufferStrategy(3); // 设置缓冲策略
                        mMediaPlayer.setShouldAutoplay(false);// 避免onPrepared的时候自动响应播放
                        mMediaPlayer.setHardwareDecoder(true);
                        // The four listeners registered here are the only paths by which the
                        // player moves mState to completed or error or starts playback after
                        // preparing.
                        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                        mMediaPlayer.setOnErrorListener(mOnErrorListener);
                        Log.i(TAG, "player init");
                    } catch (Throwable t) {
                        Log.e(TAG, "player init error", t);
                    }
                    hasInit = true;
                }
            }
        }
    }

    /**
     * 准备播放器
     */
    private void prepareInternal() {
        // The surface, source and prepareAsync are queued in that order as one task, while mState
        // becomes PREPARING right away on this thread.
        runOnThread(new PlayerTask() {
            @Override
            public void execute() throws Throwable {
                mMediaPlayer.setSurface(mSurface);
                Log.i(TAG, "player setSurface");
                mMediaPlayer.setDataSource(mSource.toString());
                Log.i(TAG, "player setDataSource: " + mSource.toString());
                mMediaPlayer.prepareAsync();
                Log.i(TAG, "player prepareAsync");
            }
        });
        mState = STATE_PREPARING;
        Log.i(TAG, "status preparing");
        for (PlayEventListener listener : mOnPlayEventListeners) {
            if (listener != null) {
                listener.onPrepare();
            }
        }
    }

    /**
     * 开始播放
     */
    private void startInternal() {
        // Looping and mute are applied again on each start, so values set while the player was
        // busy or paused take effect here.
        runOnThread(new PlayerTask() {
            @Override
            public void execute() {
                mMediaPlayer.setLooping(isLooping);
                mMediaPlayer.setMute(isMute);
                mMediaPlayer.start();
                Log.i(TAG, "player start");
            }
        });
        mState = STATE_PLAYING;
        Log.i(TAG, "status start");
        for (PlayEventListener listener : mOnPlayEventListeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
        // Starts the position loop; pause, reset, completion and error remove it, so only one copy
        // runs at a time.
        post(mPublishRunnable);
    }

    /**
     * 调整纵横比
     *
     * @param videoWidth
     * @param videoHeight
     */
    private void adjustAspectRatio(int videoWidth, int videoHeight) {
        // Example: in a 1080x1920 view (ratio 0.5625), a 1920x1080 video (ratio 1.778) under
        // FIT_CENTER gets scaleY = 1080 / 1.778 = 607, a vertical factor of about 0.316 around the
        // centre, so it is letterboxed; under CENTER_CROP it gets scaleX = 1920 * 1.778 = 3413, a
        // horizontal factor of about 3.16, so the sides are cropped. Any other scale type keeps
        // both factors at 1.
        Matrix transform = new Matrix();
        float viewCenterX = mTextureView.getWidth() / 2;
        float viewCenterY = mTextureView.getHeight() / 2;

        float viewRatio = (float) mTextureView.getWidth() / mTextureView.getHeight();
        float videoRatio = (float) videoWidth / videoHeight;

        int scaleX = mTextureView.getWidth();
        int scaleY = mTextureView.getHeight();

        if (mScaleType == ImageView.ScaleType.CENTER_CROP) {
            if (videoRatio > viewRatio) {
                scaleX = (int) (mTextureView.getHeight() * videoRatio);
            } else {
                scaleY = (int) (mTextureView.getWidth() / videoRatio);
            }
        } else if (mScaleType == ImageView.ScaleType.FIT_CENTER) {
            if (videoRatio > viewRatio) {
                scaleY = (int) (mTextureView.getWidth() / videoRatio);
            } else {
                scaleX = (int) (mTextureView.getHeight() * videoRatio);
            }
        }

        // The TextureView first stretches the video to fill the view, so these factors are
        // relative to the view size, and scaling about the centre keeps the image centred.
        transform.postScale((float) scaleX / (float) mTextureView.getWidth(),
                (float) scaleY / (float) mTextureView.getHeight(), viewCenterX, viewCenterY);
        mTextureView.setTransform(transform);
    }

    /**
     * mediaplayer设置视频大小的回调
     */
    private NELivePlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new NELivePlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChange(final NELivePlayer neLivePlayer, int i, int i1, int i2, int i3) {
            runOnUi(new PlayerTask() {
                @Override
                public void execute() {
                    Log.i(TAG, "player sizeChanged");
                    adjustAspectRatio(neLivePlayer.getVideoWidth(), neLivePlayer.getVideoHeight());
                }
            });
        }
    };

    /**
     * mediaplayer准备完成后
     */
    private NELivePlayer.OnPreparedListener mOnPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final NELivePlayer neLivePlayer) {
            runOnUi(new PlayerTask() {
                @Override
                public void execute() {
                    Log.i(TAG, "player prepared");
                    // When either size is zero, nothing starts and mState stays PREPARING.
                    if (neLivePlayer.getVideoWidth() > 0 && neLivePlayer.getVideoHeight() > 0) {
                        adjustAspectRatio(neLivePlayer.getVideoWidth(), neLivePlayer.getVideoHeight());
                        // Autoplay is turned off in checkInit, so this call is what starts
                        // playback after preparing.
                        startInternal();
                    } else {
                        if (mOnLoadErrorListener != null) {
                            neLivePlayer.getVideoWidth();
                            neLivePlayer.getVideoHeight();
                        }
                    }
                }
            });
        }
    };

    /**
     * mediaplayer完成回调
     */
    private NELivePlayer.OnCompletionListener mOnCompletionListener = new NELivePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final NELivePlayer neLivePlayer) {
            runOnUi(new PlayerTask() {
                @Override
                public void execute() {
                    // After an error the completion is ignored, so mState stays ERROR and the next
                    // start takes the reset-and-retry path.
                    if (mState != STATE_ERROR) { // 播放完毕后产生complete回调
                        Log.i(TAG, "player " + "complete");
                        removeCallbacks(mPublishRunnable);
                        mState = STATE_COMPLETED;
                        Log.i(TAG, "status complete");
                        for (PlayEventListener listener : mOnPlayEventListeners) {
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * mediaplayer错误回调
     */
    private NELivePlayer.OnErrorListener mOnErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer neLivePlayer, int what, final int extra) {
            // Logged on the callback thread; the state change and the listener calls are posted to
            // the main thread.
            Log.e(TAG, "onError, what=" + what + ", extra=" + extra);
            runOnUi(new PlayerTask() {
                @Override
                public void execute() {
                    Log.i(TAG, "player error");
                    removeCallbacks(mPublishRunnable);
                    mState = STATE_ERROR;
                    Log.i(TAG, "status error");
                    for (PlayEventListener listener : mOnPlayEventListeners) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }
            });
            return false;
        }
    };

    /**
     * textureview的surface准备完毕监听
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "surface available");
            // Unlike the other player calls, setSurface here runs directly on the main thread, and
            // it is applied even when no prepare is pending so an already prepared player draws
            // onto the new surface.
            isHasSurface = true;
            mSurfaceTexture = surface;
            mSurface = new Surface(mSurfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
                Log.i(TAG, "player setSurface");
                if (isWaitForSurface) {
                    prepareInternal();
                    isWaitForSurface = false;
                }
                // The player is re-seeked to its current position only when it is playing or
                // paused, so its position is kept after the surface is swapped.
                if (mState == STATE_PLAYING || mState == STATE_PAUSED) {
                    mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.i(TAG, "surface destroyed");
            // Returning false keeps the SurfaceTexture for onActivityResume; once release has
            // cleared mTextureView, true lets the TextureView free it.
            return mTextureView == null;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * 定时发送播放状态
     */
    private Runnable mPublishRunnable = new PlayerTask() {
        @Override
        public void execute() {
            // Posted through View.post, so it runs on the main thread; it re-posts itself every
            // 300 ms even when not playing, until removeCallbacks stops it.
            if (mState == STATE_PLAYING) {
                for (PlayEventListener listener : mOnPlayEventListeners) {
                    if (mMediaPlayer != null) {
                        listener.onPositionChanged(mMediaPlayer.getCurrentPosition());
                    }
                }
            }
            postDelayed(this, 300);
        }
    };

    private void runOnUi(PlayerTask task) {
        // Runs the task at once when already on the main thread; otherwise it is posted to this
        // view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    private void runOnThread(PlayerTask task) {
        // Player calls run in FIFO order on one handler, which gives the seek-before-start and
        // reset-before-release orderings described above.
        VideoThumbnailHelper.INSTANCE.getHandler().post(task);
    }

    public interface OnLoadErrorListener {
    }

    /**
     * 播放事件回调
     */
    public static class PlayEventListener {
        public void onPrepare() {
        }

        public void onStart() {
        }

        public void onPositionChanged(long position) {
        }

        public void onPause() {
        }

        public void onComplete() {
        }

        public void onReset() {
        }

        public void onError() {
        }
    }
}
