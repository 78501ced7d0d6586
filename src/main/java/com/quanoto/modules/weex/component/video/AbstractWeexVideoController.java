/*
 * Base frame for video player controls. It listens to its own touches and, only in window mode
 * 102, turns swipes into seek, brightness or volume gestures on the attached WeexVideoPlayer. A
 * 1-second repeating task calls updateProgress. A seek gesture stops that task and restarts it
 * after seekToPlay. Subclasses draw the UI through the abstract callbacks, and setVideoPlayer must
 * be called before any touch reaches onTouch.
 */
package com.quanoto.modules.weex.component.video;

import app.media2.ActivityHelper;

import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public abstract class AbstractWeexVideoController extends FrameLayout implements View.OnTouchListener {

    /**
     * onTouch dereferences this without a check, so it must be set first.
     */
    public WeexVideoPlayer mVideoPlayer;
    private Context mContext;
    /**
     * Touch origin from ACTION_DOWN. Every move delta is measured from here, not from the previous
     * event.
     */
    private float mDownX;
    private float mDownY;
    /**
     * At most one of these three flags is set per gesture. The first move past THRESHOLD picks it,
     * and it holds until the next down.
     */
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    /**
     * Pixels a finger must travel on one axis before a gesture is chosen. The horizontal axis is
     * checked first.
     */
    private static final int THRESHOLD = 80;
    /**
     * Start values are captured when the gesture is chosen, so each move applies the total delta
     * to a fixed base.
     */
    private long mGestureDownPosition;
    private float mGestureDownBrightness;
    private int mGestureDownVolume;
    /**
     * The seek target is updated on each move but applied only on up or cancel.
     */
    private long mNewPosition;
    /**
     * Cleared by cancel so that a runnable already executing does not post itself again.
     */
    private boolean mRunTask;

    public AbstractWeexVideoController(Context context) {
        super(context);
        mContext = context;
        setOnTouchListener(this);
    }

    public void setVideoPlayer(WeexVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /**
     * 在这里更新 UI
     *
     * @param playState
     */
    public abstract void onPlayStateChanged(int playState);

    /**
     * 在这里更改 UI
     *
     * @param playMode
     */
    public abstract void onPlayModeChanged(int playMode);

    /**
     * 重置控制器，将控制器恢复到初始状态。
     */
    public abstract void reset();

    /**
     * 更新进度，包括进度条进度，展示的当前播放位置时长，总时长等
     */
    public abstract void updateProgress();

    /**
     * 滑动改变亮度时，显示序变亮布局
     *
     * @param percent
     */
    public abstract void showChangeBrightness(int percent);

    /**
     * 滑动改变音量时，显示序变音量布局
     *
     * @param percent
     */
    public abstract void showChangeVolume(int percent);

    /**
     * 隐藏序变亮布局
     */
    public abstract void hideChangeBrightness();

    /**
     * 隐藏序变音量布局
     */
    public abstract void hideChangeVolume();

    /**
     * Reposts itself every 1000 ms for as long as mRunTask stays true.
     */
    private Runnable mUpdateProgressRunnable = () -> {
        updateProgress();
        if (mRunTask) {
            postDelayed(this.mUpdateProgressRunnable, 1000);
        }
    };

    public void startUpdateProgressTask() {
        // Removing pending posts first keeps a second chain from starting alongside the first.
        cancelUpdateProgressTask();
        mRunTask = true;
        postDelayed(mUpdateProgressRunnable, 1000);
    }

    public void cancelUpdateProgressTask() {
        mRunTask = false;
        removeCallbacks(mUpdateProgressRunnable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 102: full-screen window mode
        if (mVideoPlayer.getWindowMode() == 102) {
            return doFullScreenTouchEvent(event);
        }
        return false;
    }

    private boolean doFullScreenTouchEvent(MotionEvent event) {
        // No gesture in these states. Both overlays are hidden and the event is left unconsumed.
        if (mVideoPlayer.isPlayerIdle()
                || mVideoPlayer.isPlayerError()
                || mVideoPlayer.isPlayerPreparing()
                || mVideoPlayer.isPlayerPrepared()
                || mVideoPlayer.isPlayerCompleted()) {
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    // Horizontal wins when both axes pass: a move of 90 px in x and 120 px in y
                    // becomes a seek.
                    if (absDeltaX >= THRESHOLD) {
                        cancelUpdateProgressTask();
                        mNeedChangePosition = true;
                        mGestureDownPosition = mVideoPlayer.getCurrentPosition();
                    } else if (absDeltaY >= THRESHOLD) {
                        // The left half of the view controls brightness and the right half
                        // controls volume.
                        if (mDownX < getWidth() * 0.5f) {
                            mNeedChangeBrightness = true;
                            WindowManager.LayoutParams lp = ActivityHelper.getActivity(mContext).getWindow().getAttributes();
                            mGestureDownBrightness = lp.screenBrightness;
                            // The system setting 0..255 is scaled to 0..1. For example, 128 gives
                            // about 0.5, and a missing setting defaults to 255, which gives 1.0.
                            if (mGestureDownBrightness < 0) {
                                mGestureDownBrightness = Settings.System.getInt(mContext.getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
                            }
                        } else {
                            mNeedChangeVolume = true;
                            mGestureDownVolume = mVideoPlayer.getVolume();
                        }
                    }
                }
                if (mNeedChangePosition) {
                    long duration = mVideoPlayer.getDuration();
                    // A full-width swipe spans the whole duration. With width 1000 and duration
                    // 60000 ms, 250 px to the right adds 15000 ms. The result is clamped to
                    // 0..duration.
                    long toPosition = (long) (mGestureDownPosition + duration * deltaX / getWidth());
                    mNewPosition = Math.max(0, Math.min(duration, toPosition));
                }

                if (mNeedChangeBrightness) {
                    // Screen y grows downward, so negating makes an upward swipe positive.
                    deltaY = -deltaY;
                    // A full-height swipe changes brightness by 3.0. For example, a height of 1000
                    // and 100 px up gives +0.3. A starting value of -1 (no override) is first
                    // replaced by the system brightness.
                    float deltaBrightness = deltaY * 3 / getHeight();
                    float newBrightness = mGestureDownBrightness + deltaBrightness;
                    newBrightness = Math.max(0, Math.min(newBrightness, 1));
                    float newBrightnessPercentage = newBrightness;
                    WindowManager.LayoutParams params = ActivityHelper.getActivity(mContext).getWindow().getAttributes();
                    params.screenBrightness = newBrightnessPercentage;
                    ActivityHelper.getActivity(mContext).getWindow().setAttributes(params);
                    int newBrightnessPercentageInt = (int) (newBrightnessPercentage * 100);
                    showChangeBrightness(newBrightnessPercentageInt);
                }
                if (mNeedChangeVolume) {
                    // Only one of brightness or volume is active per gesture, so deltaY is negated
                    // just once.
                    deltaY = -deltaY;
                    int maxVolume = mVideoPlayer.getMaxVolume();
                    // Three full volume ranges per view height. With max 15 and height 1000, a 100
                    // px upward swipe gives 4.5, truncated to 4.
                    int deltaVolume = (int) (maxVolume * deltaY * 3 / getHeight());
                    int newVolume = mGestureDownVolume + deltaVolume;
                    newVolume = Math.max(0, Math.min(maxVolume, newVolume));
                    mVideoPlayer.setVolume(newVolume);
                    int newVolumePercentage = (int) (newVolume * 100f / maxVolume);
                    showChangeVolume(newVolumePercentage);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the chosen gesture finishes: a seek plays from the new position and
                // restarts progress updates, while the others hide their overlay. Each case
                // consumes the event.
                if (mNeedChangePosition) {
                    mVideoPlayer.seekToPlay(mNewPosition);
                    startUpdateProgressTask();
                    return true;
                }
                if (mNeedChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        // Down events, move events, and up events with no gesture are not consumed here.
        return false;
    }

    /**
     * Image and length hooks for subclasses, which this class never calls itself.
     */
    public abstract ImageView initBgImageView();
    public abstract void setImageUrl(String imgUrl);
    public abstract void setImage(@DrawableRes int resId);
    public abstract void setLenght(long length);
    public abstract void showCenterStartBtn(boolean show);
}
