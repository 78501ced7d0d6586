/*
 * Draws the video controller overlay: it inflates the layout, connects its views to click, touch
 * and seek-bar listeners, and maps player state codes to which views are shown. onPlayStateChanged
 * and updateProgress take updates from the inherited mVideoPlayer, and taps call back into that
 * player to start, pause, resume, restart or seek. The flags mBuffering, mFirstStart and
 * topBottomVisible carry state between those calls, and a two-second CountDownTimer hides the
 * control layer again. The download button asks for storage permission, then saves the current
 * video source through an Rx observable while a loading dialog shows.
 */
package com.quanoto.modules.weex.component.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.jsbridge.BridgeHelper;
import app.permission.PermissionRequester;
import app.share.ShareImageHelper;
import app.util.ToastUtils;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanoto.modules.dialog.LoadingDialogFactory;
import com.quanoto.modules.media.MediaShareModel;

import io.reactivex.internal.functions.Functions;

import java.util.Formatter;
import java.util.Locale;

/**
 * 默认的播放器控制器实现，如果不喜欢，直接继承[AbstractWeexVideoController]实现自己的控制器
 */
public class DefaultVideoController extends AbstractWeexVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Bottom bar whose touch listener, set in enlargeSeekBar, passes touches near the seek bar on
     * to mSeek.
     */
    private LinearLayout mBottomLay;
    /**
     * Thin three-layer progress bar; setTopBottomVisible shows it only while mControlLay is
     * hidden, so only one of the two is on screen.
     */
    private SimpleVideoSeekView mBottomSeekView;
    /**
     * Control layer; topBottomVisible tracks whether it is shown.
     */
    private RelativeLayout mControlLay;

    private final Context mContext;

    /**
     * While this start button is visible, a tap on the controller does not toggle the controls,
     * and the loading text is left blank.
     */
    private FrameLayout mCenterStart;
    /**
     * Cover image; it is also what initBgImageView hands to the base class.
     */
    private SimpleDraweeView mImage;

    private LinearLayout mLoading;
    private TextView mLoadText;

    private LinearLayout mError;
    private TextView mRetry;

    private LinearLayout mCompleted;
    private TextView mReplay;

    private ViewGroup mRestartPauseLay;
    /**
     * mRestartBtn is shown while playing and mPauseBtn while paused, the same pairing onClick uses
     * when it pauses or resumes.
     */
    private ImageView mRestartBtn;
    private ImageView mPauseBtn;
    private TextView mPosition;
    private TextView mDuration;
    private SeekBar mSeek;
    private ImageView mDownloadBtn;

    /**
     * True from init until the first pass through state 3, so the controls can appear on first
     * start even if mBuffering is set.
     */
    private boolean mFirstStart;
    /**
     * Set by states 5 and 6 and cleared by states 0, 3, 4, 7 and reset; states 3 and 4 skip
     * showing the controls while it is set.
     */
    private boolean mBuffering;
    private boolean topBottomVisible;
    private FrameLayout mPlayClickRect;
    /**
     * Created lazily and reused; each start hides the controls two seconds later unless it is
     * cancelled first.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer;

    /**
     * mContext has to be assigned before init, because init inflates the layout with it.
     */
    public DefaultVideoController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * 显示更改亮度
     */
    @Override
    public void showChangeBrightness(int brightnessPercent) {

    }

    /**
     * 取消更改亮度显示
     */
    @Override
    public void hideChangeBrightness() {

    }

    /**
     * 显示更改音量
     */
    @Override
    public void showChangeVolume(int volumePercent) {

    }

    /**
     * 取消更改音量
     */
    @Override
    public void hideChangeVolume() {

    }

    /**
     * 视频时长
     */
    @Override
    public void setLenght(long duration) {

    }

    /**
     * The view is found in init, and the state handling below also shows and hides it.
     */
    @Override
    public ImageView initBgImageView() {
        return mImage;
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this controller and the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.weex_video_palyer_controller, this, true);
        mCenterStart = findViewById(R.id.weex_video_center_start);
        mImage = findViewById(R.id.weex_video_image);
        mBottomSeekView = findViewById(R.id.weex_video_bottom_seek_view);
        mControlLay = findViewById(R.id.weex_video_control_lay);
        mBottomLay = findViewById(R.id.weex_video_bottom_lay);
        mRestartPauseLay = findViewById(R.id.weex_video_restart_or_pause_lay);
        mPlayClickRect = findViewById(R.id.weex_video_restart_or_pause_rect);
        mRestartBtn = findViewById(R.id.weex_video_restart_to_pause);
        mPauseBtn = findViewById(R.id.weex_video_pause_to_restart);
        mDownloadBtn = findViewById(R.id.weex_video_download);
        mPosition = findViewById(R.id.weex_video_position);
        mDuration = findViewById(R.id.weex_video_duration);
        mSeek = findViewById(R.id.weex_video_seek);
        mLoading = findViewById(R.id.weex_video_loading);
        mLoadText = findViewById(R.id.weex_video_load_text);
        mError = findViewById(R.id.weex_video_error);
        mRetry = findViewById(R.id.weex_video_retry);
        mCompleted = findViewById(R.id.weex_video_completed);
        mReplay = findViewById(R.id.weex_video_replay);

        mControlLay.setOnClickListener(this);
        mCenterStart.setOnClickListener(this);
        mPlayClickRect.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mCompleted.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        mDownloadBtn.setOnClickListener(this);
        // The controller itself is a click target; a tap on it toggles the control layer in
        // onClick.
        setOnClickListener(this);
        enlargeSeekBar();
        // Makes the next state 3 show the controls even if buffering came first.
        mFirstStart = true;
    }

    // 扩大进度条的触摸区域：底部栏上靠近进度条的触摸转交给进度条处理
    private void enlargeSeekBar() {
        if (mBottomLay != null) {
            mBottomLay.setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (mSeek != null) {
                            Rect rect = new Rect();
                            mSeek.getHitRect(rect);
                            // Accepts touches up to 100 px above or below the seek bar within its
                            // horizontal span; for a hit rect of top 20, bottom 60, left 10, right
                            // 310, a touch at (160, 130) passes and reaches the bar at x 150.
                            if (event.getY() >= (rect.top - 100) && event.getY() <= (rect.bottom + 100) && event.getX() >= rect.left && event.getX() <= rect.right) {
                                // The forwarded event is placed on the middle of the hit rect, so
                                // any accepted touch counts as being on the bar.
                                float y = (float) (rect.top + (rect.height() / 2));
                                float x = event.getX() - rect.left;
                                if (x < 0.0f) {
                                    x = 0.0f;
                                } else if (x > ((float) rect.width())) {
                                    x = (float) rect.width();
                                }
                                // The bottom bar consumes the touch only if the seek bar does.
                                return mSeek.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
                            }
                        }
                        // Returning false leaves touches outside the widened area to normal
                        // handling.
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        }
    }

    private static String formatTime(long milliseconds) {
        // Non-positive values and anything of 24 hours or more show as 00:00.
        if (milliseconds <= 0 || milliseconds >= 86400000) {
            return "00:00";
        }
        // For example, 3,725,000 ms gives 3725 s, split into 1 h, 2 min and 5 s, which formats as
        // 1:02:05; 65,000 ms gives 01:05.
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder builder = new StringBuilder();
        Formatter mFormatter = new Formatter(builder, Locale.getDefault());
        String format;
        if (hours > 0) {
            format = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            return format;
        }
        format = mFormatter.format("%02d:%02d", minutes, seconds).toString();
        return format;
    }

    /**
     * Lets callers show or hide the start button directly; the null check covers calls made before
     * init has found the view.
     */
    public void showCenterStartBtn(boolean need) {
        if (mCenterStart != null) {
            mCenterStart.setVisibility(need ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 播放状态改变
     *
     * @param playState 播放状态
     */
    public void onPlayStateChanged(int playState) {
        // Every state that shows the loading, error or completed view hides the control layer
        // first; unlisted codes change nothing.
        switch (playState) {
            // Shows loading with the playing-side button and starts the auto-hide timer.
            case 5:
                mBuffering = true;
                setTopBottomVisible(false);
                mLoading.setVisibility(View.VISIBLE);
                mRestartBtn.setVisibility(View.VISIBLE);
                mPauseBtn.setVisibility(View.GONE);
                // With the start button visible, the loading view shows without text so it does
                // not cover the button with a label.
                if (mCenterStart.getVisibility() != View.VISIBLE) {
                    mLoadText.setText("加载中...");
                } else {
                    mLoadText.setText("");
                }
                startDismissTopBottomTimer();
                return;
            // Same as state 5, but it shows the paused-side button and cancels the auto-hide
            // timer, so the controls stay as they are.
            case 6:
                mBuffering = true;
                mLoading.setVisibility(View.VISIBLE);
                setTopBottomVisible(false);
                mRestartBtn.setVisibility(View.GONE);
                mPauseBtn.setVisibility(View.VISIBLE);
                if (mCenterStart.getVisibility() != View.VISIBLE) {
                    mLoadText.setText("加载中...");
                } else {
                    mLoadText.setText("");
                }
                cancelDismissTopBottomTimer();
                return;
            // Empties played and buffered progress but keeps the full background track, stops
            // progress updates and shows the cover with the replay view.
            case 7:
                setVideoProgress(0, 0, 100);
                cancelUpdateProgressTask();
                setTopBottomVisible(false);
                mBottomSeekView.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                mCompleted.setVisibility(View.VISIBLE);
                mBuffering = false;
                return;
            // Stops progress updates and shows the error view, whose retry text restarts playback
            // in onClick.
            case -1:
                cancelUpdateProgressTask();
                setTopBottomVisible(false);
                mError.setVisibility(View.VISIBLE);
                return;
            // Returns to the idle look, with the start button, cover and paused-side button
            // showing and no progress bar.
            case 0:
                mBuffering = false;
                setTopBottomVisible(false);
                mCenterStart.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.VISIBLE);
                mRestartBtn.setVisibility(View.GONE);
                mPauseBtn.setVisibility(View.VISIBLE);
                mBottomSeekView.setVisibility(View.GONE);
                mCompleted.setVisibility(View.GONE);
                return;
            // Shows loading with text and clears the error, completed, thin bar and start button.
            case 1:
                setTopBottomVisible(false);
                mLoading.setVisibility(View.VISIBLE);
                mLoadText.setText("加载中...");
                mError.setVisibility(View.GONE);
                mCompleted.setVisibility(View.GONE);
                mBottomSeekView.setVisibility(View.GONE);
                mCenterStart.setVisibility(View.GONE);
                return;
            case 2:
                startUpdateProgressTask();
                return;
            case 3:
                // Shows the controls unless this follows buffering, except on the first start, and
                // then clears both flags.
                if (!mBuffering || mFirstStart) {
                    setTopBottomVisible(true);
                }
                mFirstStart = false;
                mImage.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                mCompleted.setVisibility(View.GONE);
                // A player that must be reset keeps the start button visible, so a tap on it goes
                // through onClick to restartPlay.
                if (mVideoPlayer != null && mVideoPlayer.isMustReset()) {
                    mCenterStart.setVisibility(View.VISIBLE);
                } else {
                    mCenterStart.setVisibility(View.GONE);
                }
                mRestartBtn.setVisibility(View.VISIBLE);
                mPauseBtn.setVisibility(View.GONE);
                mBuffering = false;
                return;
            case 4:
                mLoading.setVisibility(View.GONE);
                mCompleted.setVisibility(View.GONE);
                mRestartBtn.setVisibility(View.GONE);
                mPauseBtn.setVisibility(View.VISIBLE);
                // Shows the controls only if they are hidden and no buffering came before; the
                // timer is then cancelled, so they stay up while paused.
                if (!mBuffering && !topBottomVisible) {
                    setTopBottomVisible(true);
                }
                cancelDismissTopBottomTimer();
                mBuffering = false;
                return;
            default:
                return;
        }
    }

    private void cancelDismissTopBottomTimer() {
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
        }
    }

    private void startDismissTopBottomTimer() {
        // Cancelling before starting makes each call restart the full two seconds instead of
        // adding a second countdown.
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            mDismissTopBottomCountDownTimer = new CountDownTimer(2000, 2000) {
                public final void onTick(long millisUntilFinished) {
                }

                public final void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

    /**
     * 恢复控制器
     */
    public void reset() {
        // All three progress values are set to 0 here, so even the background track of the thin
        // bar is blank until a state sets it to 100.
        mBuffering = false;
        topBottomVisible = false;
        cancelUpdateProgressTask();
        cancelDismissTopBottomTimer();
        setVideoProgress(0, 0, 0);
        mCenterStart.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.VISIBLE);
        setTopBottomVisible(false);
        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mCompleted.setVisibility(View.GONE);
    }

    /**
     * 更新进度，包括进度条进度，展示的当前播放位置时长，总时长等
     */
    public void updateProgress() {
        long currentPosition = mVideoPlayer.getCurrentPosition();
        long totalDuration = mVideoPlayer.getDuration();
        // The percentage truncates, so 30,000 ms of 120,000 ms gives 25; a zero or negative
        // duration gives 0 and avoids dividing by zero.
        setVideoProgress(totalDuration > 0 ? (int) (currentPosition * 100.0f / totalDuration) : 0, mVideoPlayer.getBufferPercentage(), 100);
        mPosition.setText(formatTime(currentPosition));
        mDuration.setText(formatTime(totalDuration));
    }

    /**
     * The seek bar gets played and buffered progress; SimpleVideoSeekView draws its down layer
     * first, so played goes to the up layer on top, buffered to the center, and the third value to
     * the full-width background.
     */
    private void setVideoProgress(int downProgress, int centerProgress, int upProgress) {
        mSeek.setProgress(downProgress);
        mSeek.setSecondaryProgress(centerProgress);
        mBottomSeekView.setUpPercent((float) downProgress);
        mBottomSeekView.setCenterPercent((float) centerProgress);
        mBottomSeekView.setDownPercent((float) upProgress);
        // The seek view setters only store values, so this redraw is needed for them to appear.
        mBottomSeekView.invalidate();
    }

    public void onClick(View v) {

        if (v == mCenterStart) {
            // An idle player is started fresh; in any other state the start button restarts
            // playback.
            if (mVideoPlayer.isPlayerIdle()) {
                mVideoPlayer.startPlay();
            } else {
                mVideoPlayer.restartPlay();
            }
        } else if (v == mPlayClickRect) {
            // Pauses when playing or buffering while playing, and resumes when paused or buffering
            // while paused; in other states the tap does nothing.
            if (mVideoPlayer.isPlayerPlaying() || mVideoPlayer.isPlayerBufferingPlaying()) {
                mRestartBtn.setVisibility(View.GONE);
                mPauseBtn.setVisibility(View.VISIBLE);
                mVideoPlayer.pausePlay();
            } else if (mVideoPlayer.isPlayerPaused() || mVideoPlayer.isPlayerBufferingPaused()) {
                mRestartBtn.setVisibility(View.VISIBLE);
                mPauseBtn.setVisibility(View.GONE);
                mVideoPlayer.restartPlay();
            }
        } else if (v == mRetry) {
            mVideoPlayer.restartPlay();
        } else if (v == mCompleted) {
            mVideoPlayer.restartPlay();
        } else if (v == mDownloadBtn) {
            // The URL is read at tap time, so the save uses the source that was current when the
            // button was pressed.
            final String url = mVideoPlayer.getVideoSrc();
            PermissionRequester.requestPermissions(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    (context, permissions) -> saveVideo(url), null, null);
        } else if (v == this && (mVideoPlayer.isPlayerPlaying() || mVideoPlayer.isPlayerPaused() || mVideoPlayer.isPlayerBufferingPlaying() || mVideoPlayer.isPlayerBufferingPaused())) {
            if (mCenterStart.getVisibility() != View.VISIBLE) {
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    /**
     * The control layer and the thin bar always get opposite visibility.
     */
    private void setTopBottomVisible(boolean visible) {
        int i = View.VISIBLE;
        if (visible) {
            mControlLay.setVisibility(View.VISIBLE);
            topBottomVisible = true;
            // The auto-hide timer only runs when not paused, so paused playback keeps its controls
            // until the next tap.
            if (!mVideoPlayer.isPlayerPaused() && !mVideoPlayer.isPlayerBufferingPaused()) {
                startDismissTopBottomTimer();
            }
        } else {
            mControlLay.setVisibility(View.GONE);
            topBottomVisible = false;
            cancelDismissTopBottomTimer();
        }
        SimpleVideoSeekView simpleVideoSeekView = mBottomSeekView;
        if (visible) {
            i = View.GONE;
        }
        simpleVideoSeekView.setVisibility(i);
    }

    public void onPlayModeChanged(int playMode) {
    }

    public void setImage(@DrawableRes int res) {
        if (mImage != null) {
            mImage.setImageResource(res);
        }
    }

    public void setImageUrl(String url) {
        if (mImage != null) {
            mImage.setImageURI(url);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag that ends while paused resumes playback before seeking.
        if (mVideoPlayer.isPlayerBufferingPaused() || mVideoPlayer.isPlayerPaused()) {
            mVideoPlayer.restartPlay();
        }
        // The seek bar runs from 0 to 100, so progress 25 on a 200,000 ms video seeks to 50,000
        // ms.
        long seekProgress = (long) (mVideoPlayer.getDuration() * seekBar.getProgress() / 100.0f);
        mVideoPlayer.seekToPlay(seekProgress);
        // Restarts the two-second countdown so the controls hide after the drag.
        startDismissTopBottomTimer();
    }

    public void saveVideo(String url) {
        // The dialog is passed to both callbacks, so it is dismissed on success and on failure.
        final ProgressDialog dialog = LoadingDialogFactory.createLoadingDialog(mContext, "正在保存视频");
        // Each emitted model counts as a save and shows the success toast, an error shows the
        // failure toast, and completion does nothing more.
        ShareImageHelper.createShareObservable(new MediaShareModel(url, 2, false), "mp4", true).subscribe(
                model -> onVideoSaved(dialog, (MediaShareModel) model),
                exception -> onVideoSaveFailed(dialog, (Throwable) exception),
                Functions.EMPTY_ACTION);
    }

    public static void onVideoSaved(ProgressDialog dialog, MediaShareModel model) {
        BridgeHelper.dismissSafely(dialog);
        ToastUtils.showToast("视频已保存到相册", 0);
    }

    public static void onVideoSaveFailed(ProgressDialog dialog, Throwable exception) {
        BridgeHelper.dismissSafely(dialog);
        ToastUtils.showToast("保存视频失败", 0);
    }
}
