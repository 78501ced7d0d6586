/*
 * An Android FrameLayout that plays a video from a URL on a TextureView, with a swappable
 * controller layered above it inside one inner container view. startPlay from idle acquires audio
 * focus, builds the media wrapper and attaches the texture view; the media is only opened once the
 * texture's surface becomes available, with this player's handler objects handed to the wrapper
 * first. Every state change goes through changePlayerState, which notifies the controller and then
 * an optional listener. For full-screen and tiny-window modes the inner container is moved between
 * this view and the activity's content view. release stores the play position per URL in shared
 * preferences before tearing the player down.
 */
package com.quanoto.modules.weex.component.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import app.media2.ActivityHelper;
import app.media2.NativePlayer;

public class WeexVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Window-mode values held in mCurrentMode; the enter and exit methods switch between them, and
     * release puts the player back to NORMAL.
     */
    public static final int NORMAL = 100;
    public static final int TINY_WINDOW = 101;
    public static final int FULL_SCREEN = 102;
    /**
     * Package-private so PausePlayTask can set it; the next restartPlay from state 3 or 4 clears
     * it and seeks to 0, so playback starts over instead of resuming at the paused spot.
     */
    boolean mMustReset;
    private boolean mUseNeMedia;
    public FrameLayout mContainer;
    private PlayerStateChangeListener mPlayerStateChangeListener;
    private AudioManager mAudioManager;
    public ResizeTextureView mTextureView;
    private VideoMedia mVideoMedia;
    /**
     * Only 1000 makes initMediaByType create a NativePlayer; setUseNeMedia always sets this value.
     */
    private int mPlayerType = 1000;
    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
    // 5 buffering while playing, 6 buffering while paused, 7 completed
    private int mCurrentState = 0;
    private int mCurrentMode = NORMAL;
    /**
     * Forwarded to the texture view here and again when the view is first created, so it can be
     * set before or after startPlay.
     */
    private boolean mNeedResize = true;
    public boolean mAutoPlay;
    /**
     * Set true only by the first global layout and cleared by runAutoPlay, so autoplay never fires
     * before layout and at most once per view.
     */
    private boolean canDoAutoPlay;
    public boolean continueFromLastPosition;
    public long skipToPosition;
    /**
     * Read only by the first-layout callback; PausePlayTask and a reopen after completion or error
     * clear it.
     */
    public boolean mUseShowFirst;
    public String mUrl, mVideoImage;
    public Context mContext;
    /**
     * Package-private for PausePlayTask; null until setController, and the window-mode methods
     * call it without a null check, so it must be set before any mode switch.
     */
    AbstractWeexVideoController mController;
    /**
     * Built once from mSurfaceTexture and reused on every reopen; releasePlayer releases and nulls
     * both.
     */
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;

    public WeexVideoPlayer(Context context) {
        super(context);
        init(context, null);
    }

    public WeexVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeexVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setNeedResize(boolean needResize) {
        mNeedResize = needResize;
        if (mTextureView != null) {
            mTextureView.setCanResize(mNeedResize);
        }
    }

    public void setUseShowFirst(boolean useShowFirst) {
        mUseShowFirst = useShowFirst;
    }

    /**
     * The argument is stored, but the player type is set to 1000 whatever it is.
     */
    public void setUseNeMedia(boolean useCsMedia) {
        this.mUseNeMedia = useCsMedia;
        setPlayerType(1000);
    }

    // 从上次记录的位置继续播放
    public void setContinuePlayLast(boolean continueFromLast) {
        continueFromLastPosition = continueFromLast;
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Every visible child lives in this inner container, so a mode switch moves a single view.
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
        // Fires once: the listener removes itself before anything else, so later layouts can't
        // trigger autoplay again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canDoAutoPlay = true;
                if (mAutoPlay) {
                    runAutoPlay();
                } else if (mUseShowFirst && TextUtils.isEmpty(mVideoImage)) {
                    // Without autoplay, show-first starts playback right away, but only when no
                    // cover image URL is set.
                    startPlay();
                }
            }
        });
    }

    private void initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Requested only when no audio manager is held, so at most once between releasePlayer
            // calls; the null listener matches the null passed to abandonAudioFocus there.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void initMediaByType() {
        // Creates a wrapper only when none is held; releasePlayer nulls it, so each start from
        // idle gets a fresh one. The cast below expects a NativePlayer.
        if (mVideoMedia == null) {
            if (mPlayerType == 1000) {
                mVideoMedia = new NativePlayer(this);
            }
            ((NativePlayer) mVideoMedia).mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    private void initTextureView() {
        // The texture view is created once; releasePlayer only detaches it, so later starts reuse
        // the same view.
        if (mTextureView == null) {
            mTextureView = new ResizeTextureView(mContext);
            mTextureView.setSurfaceTextureListener(this);
            mTextureView.setCanResize(mNeedResize);
        }
    }

    private void addTextureView() {
        // Removing first means a repeated start never adds the view twice; index 0 keeps it
        // beneath the controller.
        mContainer.removeView(mTextureView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mTextureView, 0, params);
    }

    /**
     * Handlers are built once per player, so every open wires the same instances into the wrapper.
     */
    private final VideoMedia.OnPreparedListener mOnPreparedListener = new PreparedHandler(this);

    private final VideoMedia.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new VideoSizeChangedHandler(this);

    private final VideoMedia.OnCompletionListener mOnCompletionListener = new CompletionHandler(this);

    private final VideoMedia.OnErrorListener mOnErrorListener = new ErrorHandler(this);

    private final VideoMedia.OnInfoListener mOnInfoListener = new InfoHandler(this);

    private final VideoMedia.OnBufferingUpdateListener mOnBufferingUpdateListener = new BufferingHandler(this);

    private void configAndOpenMedia() {
        mContainer.setKeepScreenOn(true);
        // The listeners are set before prepareAsync is called; the cast requires mVideoMedia to
        // extend AbstractVideoMedia.
        AbstractVideoMedia media = (AbstractVideoMedia) mVideoMedia;
        media.preparedListener = mOnPreparedListener;
        media.videoSizeChangedListener = mOnVideoSizeChangedListener;
        media.completionListener = mOnCompletionListener;
        media.errorListener = mOnErrorListener;
        media.infoListener = mOnInfoListener;
        media.bufferingUpdateListener = mOnBufferingUpdateListener;
        try {
            Context applicationContext = mContext.getApplicationContext();
            Uri uri = Uri.parse(mUrl);
            NativePlayer player = (NativePlayer) mVideoMedia;
            player.mediaPlayer.setDataSource(applicationContext, uri);
            // Relies on mSurfaceTexture already being set, which onSurfaceTextureAvailable does
            // before its first call; a reopen after completion or error reuses this Surface.
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            ((NativePlayer) mVideoMedia).mediaPlayer.setSurface(mSurface);
            ((NativePlayer) mVideoMedia).mediaPlayer.prepareAsync();
            // State 1 is set only if every call above succeeded; an exception sets the error state.
            changePlayerState(1);
        } catch (Exception e) {
            e.printStackTrace();
            changePlayerState(-1);
        }
    }

    public void setVideoSrc(String src) {
        // A new source doesn't restart a player that is already running; it only triggers autoplay
        // if enabled and not yet used.
        mUrl = src;
        runAutoPlay();
    }

    public String getVideoSrc() {
        return mUrl;
    }

    public void setVideoImage(String imageUrl) {
        mVideoImage = imageUrl;
        if (mController != null) {
            mController.setImageUrl(mVideoImage);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        runAutoPlay();
    }

    private void runAutoPlay() {
        // Example: with autoplay on and a URL set before layout, this does nothing until the
        // layout callback sets canDoAutoPlay and calls it; that call clears the flag, so a later
        // setVideoSrc won't autostart again.
        if (mAutoPlay && canDoAutoPlay && !TextUtils.isEmpty(mUrl)) {
            canDoAutoPlay = false;
            startPlay();
        }
    }

    public void setController(AbstractWeexVideoController mediaController) {
        // The old controller is removed before the new one is reset and bound; it is added last,
        // so it draws above the texture view at index 0.
        mContainer.removeView(mController);
        mController = mediaController;
        mController.reset();
        mController.setVideoPlayer(this);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(mController, params);
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // Only from idle are the pieces built; the media isn't opened here but in
        // onSurfaceTextureAvailable, once the newly attached texture view has a surface, which
        // moves the state to 1.
        if (mCurrentState == 0) {
            initAudioManager();
            initMediaByType();
            initTextureView();
            addTextureView();
        }
        // Example: called in state 3, the state is first set to 4 without notifying, so
        // changePlayerState(3) sees a change and reports playing again; the equal-state check
        // would otherwise swallow it. States 1, 2 and 5 match no branch and leave the player as it
        // is.
        if (mCurrentState == 4 || mCurrentState == 3) {
            ((NativePlayer) mVideoMedia).start();
            if (mCurrentState == 3) {
                mCurrentState = 4;
            }
            changePlayerState(3);
        } else if (mCurrentState == 6) {
            ((NativePlayer) mVideoMedia).start();
            changePlayerState(5);
        } else if (mCurrentState == 7 || mCurrentState == -1) {
            // From completion or error the same wrapper is reset and reopened on the existing
            // Surface, with show-first cleared first.
            mUseShowFirst = false;
            ((NativePlayer) mVideoMedia).reset();
            configAndOpenMedia();
        }
    }

    /**
     * 开始播放，并指定播放位置.
     *
     * @param skipPosition the position this player should skip to
     */
    public void startPlay(long skipPosition) {
        skipToPosition = skipPosition;
        startPlay();
    }

    /**
     * Same state handling as startPlay without the idle setup, so from idle it does nothing; it
     * also performs the rewind requested through mMustReset.
     */
    public void restartPlay() {
        if (mCurrentState == 4 || mCurrentState == 3) {
            ((NativePlayer) mVideoMedia).start();
            if (mMustReset) {
                // Clearing the flag before the seek means only the first restart after
                // PausePlayTask rewinds.
                mMustReset = false;
                ((NativePlayer) mVideoMedia).seekTo(0L);
            }
            if (mCurrentState == 3) {
                mCurrentState = 4;
            }
            changePlayerState(3);
        } else if (mCurrentState == 6) {
            ((NativePlayer) mVideoMedia).start();
            changePlayerState(5);
        } else if (mCurrentState == 7 || mCurrentState == -1) {
            mUseShowFirst = false;
            ((NativePlayer) mVideoMedia).reset();
            configAndOpenMedia();
        }
    }

    /**
     * 暂停.
     */
    public void pausePlay() {
        // Prepared or playing become paused, and buffering-while-playing becomes
        // buffering-while-paused. The second check runs after the first may have set 4, so at most
        // one branch fires; other states are ignored.
        if (mCurrentState == 3 || mCurrentState == 2) {
            ((NativePlayer) mVideoMedia).mediaPlayer.pause();
            changePlayerState(4);
        }
        if (mCurrentState == 5) {
            ((NativePlayer) mVideoMedia).mediaPlayer.pause();
            changePlayerState(6);
        }
    }

    /**
     * 将此播放器播放位置置为给定的时间
     *
     * @param ms the position the player should play to.
     */
    public void seekToPlay(long ms) {
        // Ignored when no wrapper is held, that is before a start from idle or after
        // releasePlayer.
        if (mVideoMedia != null) {
            ((NativePlayer) mVideoMedia).seekTo(ms);
        }
    }

    /**
     * 切换播放器播放状态.
     */
    public void changePlayerState(int state) {
        // Repeats are dropped, so neither the controller nor the listener hears the same state
        // twice in a row; the controller is always told before the listener.
        if (mCurrentState != state) {
            mCurrentState = state;
            if (mController != null) {
                mController.onPlayStateChanged(state);
            }
            if (mPlayerStateChangeListener != null) {
                mPlayerStateChangeListener.onPlayerStateChange(state);
            }
        }
    }

    public static long getSavedPlayPosition(Context context, String url) {
        try {
            // Positions are keyed by URL in one private preferences file; a missing key or any
            // exception yields 0.
            return context.getSharedPreferences("WEEX_VIDEO_PALYER_PLAY_POSITION", Context.MODE_PRIVATE)
                    .getLong(url, 0L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static void savePlayPosition(Context context, String url, long position) {
        try {
            // apply() writes asynchronously; failures are printed and ignored.
            context.getSharedPreferences("WEEX_VIDEO_PALYER_PLAY_POSITION", Context.MODE_PRIVATE)
                    .edit().putLong(url, position).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置播放器到normal mode.
     */
    public void release() {
        // Example: released while paused at 42000, 42000 is stored for this URL; released after
        // completion, 0 is stored. Idle, preparing, prepared or error store nothing, so any
        // earlier value stays.
        if (isPlayerPlaying() || isPlayerBufferingPlaying()
                || isPlayerBufferingPaused() || isPlayerPaused()) {
            savePlayPosition(mContext, mUrl, getCurrentPosition());
        } else if (isPlayerCompleted()) {
            savePlayPosition(mContext, mUrl, 0);
        }
        // Leaving full screen or the tiny window first puts the container back inside this view
        // before the player is torn down.
        if (getWindowMode() == FULL_SCREEN) {
            exitFullScreen();
        }
        if (getWindowMode() == TINY_WINDOW) {
            exitTinyWindow();
        }
        mCurrentMode = NORMAL;
        // releasePlayer reports idle while the state listener is still set.
        releasePlayer();
        if (mController != null) {
            mController.reset();
        }
        // Dropped only after releasePlayer, so the listener still received the change to idle.
        mPlayerStateChangeListener = null;
        // Only a hint for the runtime to collect garbage.
        Runtime.getRuntime().gc();
    }

    /**
     * 释放player.
     */
    public void releasePlayer() {
        // Back to idle first, so the next startPlay rebuilds the audio manager and wrapper and
        // reattaches the texture view.
        changePlayerState(0);
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
        if (mVideoMedia != null) {
            ((NativePlayer) mVideoMedia).release();
            // A null wrapper makes initMediaByType build a new one on the next start.
            mVideoMedia = null;
        }

        // The texture is still held at this point, so onSurfaceTextureDestroyed returns false and
        // the TextureView leaves it for the explicit release below.
        mContainer.removeView(mTextureView);

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            // Nulling it lets the next onSurfaceTextureAvailable adopt a new texture and open the
            // media again.
            mSurfaceTexture = null;
        }
    }

    /**
     * 获取播放器的类型.
     *
     * @return the type of the media player.
     */
    public int getMediaVideoPlayType() {
        // Always 1000, whatever setPlayerType stored.
        return 1000;
    }

    /**
     * 获取播放器状态.
     *
     * @return current state of the player.
     */
    public int getCurrentPlayerState() {
        return mCurrentState;
    }

    /**
     * set the Player Type.
     *
     * @param type player type
     */
    public void setPlayerType(int type) {
        mPlayerType = type;
    }

    /**
     * @return the media player.
     */
    public VideoMedia getMediaVideoPlayer() {
        return mVideoMedia;
    }

    public void setMediaVideoPlayer(VideoMedia videoMedia) {
        mVideoMedia = videoMedia;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        mPlayerStateChangeListener = listener;
    }

    /**
     * @return true if media player is idle.
     */
    public boolean isPlayerIdle() {
        return mCurrentState == 0;
    }

    /**
     * @return true if media player is preparing.
     */
    public boolean isPlayerPreparing() {
        return mCurrentState == 1;
    }

    /**
     * @return true if media player is prepared.
     */
    public boolean isPlayerPrepared() {
        return mCurrentState == 2;
    }

    /**
     * @return true if media player is error.
     */
    public boolean isPlayerError() {
        return mCurrentState == -1;
    }

    /**
     * @return true if media player is playing.
     */
    public boolean isPlayerPlaying() {
        return mCurrentState == 3;
    }

    /**
     * @return true if media player is paused.
     */
    public boolean isPlayerPaused() {
        return mCurrentState == 4;
    }

    /**
     * @return true if media player is buffering_paused.
     */
    public boolean isPlayerBufferingPaused() {
        return mCurrentState == 6;
    }

    /**
     * @return true if media player is buffering_playing.
     */
    public boolean isPlayerBufferingPlaying() {
        return mCurrentState == 5;
    }

    /**
     * @return true if media player playback is completed.
     */
    public boolean isPlayerCompleted() {
        return mCurrentState == 7;
    }

    /**
     * @return 获取缓冲百分比.
     */
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    public int mBufferPercentage;

    /**
     * @param mode 全屏或窗口A模式.
     * @return true if in mode, else false.
     */
    public boolean isWindowMode(int mode) {
        return mCurrentMode == mode;
    }

    /**
     * @return full screen, tiny window, normal mode
     */
    public int getWindowMode() {
        return mCurrentMode;
    }

    public void setWindowMode(int mode) {
        mCurrentMode = mode;
    }

    /**
     * Hides the action bar, sets the full-screen window flag, forces landscape, then moves the
     * container into the activity's content view at full size.
     */
    public void enterFullScreen() {
        if (isWindowMode(FULL_SCREEN)) {
            return;
        }
        // hide ActionBar, show full screen.
        if (ActivityHelper.getAppCompatActivity(mContext) != null) {
            ActionBar ab = ActivityHelper.getAppCompatActivity(mContext).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        ActivityHelper.getActivity(mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityHelper.getActivity(mContext).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        ViewGroup contentView = (ViewGroup) ActivityHelper.getActivity(mContext).
                findViewById(android.R.id.content);

        // The container sits in the content view in tiny-window mode and in this view otherwise,
        // so it is removed from whichever holds it.
        if (isWindowMode(TINY_WINDOW)) {
            contentView.removeView(mContainer);
        } else {
            this.removeView(mContainer);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentView.addView(mContainer, params);

        setWindowMode(FULL_SCREEN);
        mController.onPlayModeChanged(getWindowMode());
    }

    /**
     * Returns false and changes nothing unless in full screen; otherwise it restores the action
     * bar, clears the flag, forces portrait and puts the container back in this view, so it always
     * lands in normal mode.
     */
    public boolean exitFullScreen() {
        if (isWindowMode(FULL_SCREEN)) {
            // show ActionBar.
            if (ActivityHelper.getAppCompatActivity(mContext) != null) {
                ActionBar ab = ActivityHelper.getAppCompatActivity(mContext).getSupportActionBar();
                if (ab != null) {
                    ab.setShowHideAnimationEnabled(false);
                    ab.show();
                }
            }
            ActivityHelper.getActivity(mContext).getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ActivityHelper.getActivity(mContext).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ViewGroup contentView = (ViewGroup) ActivityHelper.getActivity(mContext).
                    findViewById(android.R.id.content);
            contentView.removeView(mContainer);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            this.addView(mContainer, params);

            setWindowMode(NORMAL);

            mController.onPlayModeChanged(getWindowMode());
            return true;
        }
        return false;
    }

    public void enterTinyWindow() {
        if (isWindowMode(TINY_WINDOW)) {
            return;
        }
        // The container leaves this view and floats over the activity's content view.
        this.removeView(mContainer);

        ViewGroup contentView = (ViewGroup) ActivityHelper.getActivity(mContext).
                findViewById(android.R.id.content);
        // set 0.6 * width.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.6f);
        // Example: a screen 1080 px wide gives a 648 px wide window and 1080 × 0.6 × 9 / 16 =
        // 364.5, truncated to 364 px high, a 16:9 box.
        int height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.6f * 9f / 16f);
        LayoutParams params = new LayoutParams(width, height);
        // Pinned to the bottom end corner with 8 dp margins, converted to pixels, e.g. 24 px each
        // at density 3.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f, mContext.getResources().getDisplayMetrics());
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f, mContext.getResources().getDisplayMetrics());
        contentView.addView(mContainer, params);

        setWindowMode(TINY_WINDOW);

        mController.onPlayModeChanged(getWindowMode());
    }

    /**
     * Returns false unless in tiny-window mode; otherwise moves the container back into this view
     * at full size and reports normal mode.
     */
    public boolean exitTinyWindow() {
        if (isWindowMode(TINY_WINDOW)) {
            ViewGroup contentView = (ViewGroup) ActivityHelper.getActivity(mContext).
                    findViewById(android.R.id.content);
            contentView.removeView(mContainer);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            this.addView(mContainer, params);

            setWindowMode(NORMAL);

            mController.onPlayModeChanged(getWindowMode());
            return true;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept and opens the media. Later calls, for instance after a mode
        // switch detaches and reattaches the texture view, put the kept texture back on the view
        // so the open Surface keeps rendering.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            configAndOpenMedia();
        } else {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is held tells the TextureView not to release it, so it
        // survives detachment; it returns true only after releasePlayer has dropped it.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public long getCurrentPosition() {
        // 0 when no wrapper is held; otherwise read directly from the wrapper's mediaPlayer,
        // whatever the state.
        return mVideoMedia != null ? ((NativePlayer) mVideoMedia).mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mVideoMedia != null ? ((NativePlayer) mVideoMedia).mediaPlayer.getDuration() : 0;
    }

    public int getVolume() {
        // The audio manager exists only from a start out of idle until releasePlayer, so outside
        // that span the volume reads 0 and setVolume does nothing.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public int getMaxVolume() {
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : 0;
    }

    public void setVolume(int value) {
        if (mAudioManager != null) {
            // Flags 0: no volume UI and no sound accompany the change.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        }
    }

    public boolean isMustReset() {
        return mMustReset;
    }

    public interface PlayerStateChangeListener {
        /**
         * Receives each distinct state from changePlayerState, using the codes listed on
         * mCurrentState.
         */
        void onPlayerStateChange(int state);
    }

    /**
     * Buffering listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
     */
    public static final class BufferingHandler implements VideoMedia.OnBufferingUpdateListener {
        /**
         * Final, so each handler stays bound to the player that created it.
         */
        public final WeexVideoPlayer this$0;

        public BufferingHandler(WeexVideoPlayer player) {
            this.this$0 = player;
        }
    }

    /**
     * Completion listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
     */
    public static final class CompletionHandler implements VideoMedia.OnCompletionListener {
        public final WeexVideoPlayer this$0;

        public CompletionHandler(WeexVideoPlayer player) {
            this.this$0 = player;
        }
    }

    /**
     * Error listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
     */
    public static final class ErrorHandler implements VideoMedia.OnErrorListener {
        public final WeexVideoPlayer this$0;

        public ErrorHandler(WeexVideoPlayer player) {
            this.this$0 = player;
        }
    }

    /**
     * Info listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
     */
    public static final class InfoHandler implements VideoMedia.OnInfoListener {
        public final WeexVideoPlayer this$0;

        public InfoHandler(WeexVideoPlayer player) {
            this.this$0 = player;
        }
    }

    /**
     * Prepared listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
     */
    public static final class PreparedHandler implements VideoMedia.OnPreparedListener {
        public final WeexVideoPlayer this$0;

        public PreparedHandler(WeexVideoPlayer player) {
            this.this$0 = player;
        }
    }

    /**
     * Video-size listener of a WeexVideoPlayer; app.media2.NativePlayer reaches the player through this$0.
     */
    public static final class VideoSizeChangedHandler implements VideoMedia.OnVideoSizeChangedListener {
        public final WeexVideoPlayer this$0;

        public VideoSizeChangedHandler(WeexVideoPlayer player) {
            this.this$0 = player;
        }
    }
}
