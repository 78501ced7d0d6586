/*
 * Puts a control overlay over a separately bound VideoView and drives playback from taps and
 * seek-bar drags. Taps reach onClick, which starts or pauses the player and moves the overlay
 * through the preparing, playing, paused, completed and error states in updateViewState.
 * MediaPlayer callbacks from the inner listener move the overlay through the same states. Two
 * handler loops share the view's fields: a once-a-second loop copies position and duration into
 * the seek bar and labels, and a check re-polls a few times after each start to see whether
 * playback began. bindVideoPlayerView must be called before setData, pause or any tap, since each
 * of those paths uses the player.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;

import java.util.Locale;

import app.util.PreferenceUtils;
import com.quanoto.base.util.StatusBarUtils;
import com.quanoto.base.util.ToastUtils;

public class GoodsDetailVideoControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    /**
     * Delay in ms before the overlay hides itself after a show that asks for auto-hide.
     */
    public static final long AUTO_HIDE_DELAY = 2000L;
    /**
     * Overlay states for updateViewState; the last one passed in is kept in mState.
     */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;
    /**
     * Retry thresholds for mPlayRunnable: it stops re-posting once its count passes
     * TIME_DELAY_ONE, and it shows the bad-network toast if the player is playing when the count
     * equals TIME_DELAY_TWO.
     */
    public static final int TIME_DELAY_ONE = 1;
    public static final int TIME_DELAY_TWO = 2;
    /**
     * Gap in ms between playback checks.
     */
    public static final long DELAY_INTERVAL = 2000L;
    public ControlListener mOnControlListener;


    public RelativeLayout mControlLayout;
    public ImageView mPlayPauseIv;
    public TextView mTipsTv;
    public ProgressBar mProgressBar;
    public RelativeLayout mBottomBar;
    public ImageButton mPlayBtn;
    public TextView mCloseTv;
    public SeekBar mSeekBar;
    public TextView mPositionTv;
    public TextView mDurationTv;
    public LinearLayout mMoveToLeft;

    /**
     * Last known playback position in ms, refreshed by the time loop; onPrepared seeks back to it
     * when mIsPreparing is set.
     */
    public int mCurrentPosition;
    public boolean mIsPreparing;
    public VideoView mVideoPlayerView;
    /**
     * Kept so that tapping the error button can reload the same source through setData.
     */
    public String mVideoUrl;
    private int mState;

    
    /**
     * Playback check posted DELAY_INTERVAL after each start. Trace with checks at 2 s, 4 s and 6
     * s: if the player is not playing at 2 s and 4 s, the check re-posts and the count rises to 1
     * and then 2; at 6 s the count is 2, so it stops, and it shows the bad-network toast only if
     * playback has begun by then. If the player is playing at 2 s or 4 s, the checks end with no
     * toast.
     */
    public Runnable mPlayRunnable = new Runnable() {
        // Held in the runnable itself, so the count carries over from one start to the next.
        public int retryCount;
        @Override
        public void run() {
            // Clears any other queued copy before deciding whether to post again.
            removeVideoBadNetWorkHandler();
            if (mVideoPlayerView.isPlaying() || retryCount > TIME_DELAY_ONE) {
                if (mVideoPlayerView.isPlaying()){
                    if (retryCount == TIME_DELAY_TWO) {
                        ToastUtils.show(getResources().getString(R.string.goodsdetail_evp_bad_network), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                mVideoBadNetWorkHandler.postDelayed(mPlayRunnable, DELAY_INTERVAL);
                retryCount++;
            }
        }
    };
    /**
     * One listener object serves the prepared, error and completion callbacks registered in
     * bindVideoPlayerView.
     */
    public PlayerEventListener listenerHolder = new PlayerEventListener();
    public Runnable mHideRunnable = () -> setLayerVisible(false, false);
    /**
     * Handler that queues only mPlayRunnable, so removeVideoBadNetWorkHandler cancels the check
     * without touching the hide or time loops.
     */
    public Handler mVideoBadNetWorkHandler = new Handler();

    public GoodsDetailVideoControlView(Context context) {
        this(context, null);
    }

    public GoodsDetailVideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailVideoControlView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public class PlayerEventListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            updateViewState(STATE_COMPLETED);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Shows the reload overlay. When the host is GoodsDetailActivity with mIsBlack set,
            // the status bar is switched back and the flag cleared. Returning true tells
            // MediaPlayer the error is handled, so onCompletion is not called as well.
            updateViewState(STATE_ERROR);
            Context context = getContext();

            if (context instanceof GoodsDetailActivity) {
                GoodsDetailActivity goodsDetailActivity = (GoodsDetailActivity) context;
                if (goodsDetailActivity.mIsBlack) {
                    StatusBarUtils.switchBlack((Activity) context);
                    goodsDetailActivity.mIsBlack = false;
                }
            }
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Any prepare lands in the playing state; when mIsPreparing is set, the player then
            // seeks back to mCurrentPosition, and the flag is cleared either way.
            updateViewState(STATE_PLAYING);
            if (mIsPreparing) {
                mVideoPlayerView.seekTo(mCurrentPosition);
            }
            mIsPreparing = false;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Copies duration and position into the seek bar and labels, as the time loop does.
            mSeekBar.setMax(mVideoPlayerView.getDuration());
            mSeekBar.setProgress(mVideoPlayerView.getCurrentPosition());
            mDurationTv.setText(formatTime(mVideoPlayerView.getDuration()));
            mPositionTv.setText(formatTime(mVideoPlayerView.getCurrentPosition()));
            mCurrentPosition = mVideoPlayerView.getCurrentPosition();
        }
    }

    private void init(){
        // Inflates the control layout into this FrameLayout; the lookups below expect its ids.
        inflate(getContext(), R.layout.goodsdetail_video_control_view, this);

        mControlLayout = findViewById(R.id.control_view);

        mPlayPauseIv = findViewById(R.id.video_play_pause);
        mTipsTv = findViewById(R.id.video_tips);
        mProgressBar = findViewById(R.id.video_progress);
        mBottomBar = findViewById(R.id.bottom_bar);
        mPlayBtn = findViewById(R.id.play_btn);
        mCloseTv = findViewById(R.id.close_tv);
        mSeekBar = findViewById(R.id.seeker);
        mPositionTv = findViewById(R.id.position);
        mDurationTv = findViewById(R.id.duration);
        mMoveToLeft = findViewById(R.id.move_to_left);

        // Clicks on the whole view, the play button, the close text and the play-pause icon all go
        // to onClick, which tells them apart by view.
        setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mPlayPauseIv.setOnClickListener(this);
    }

    private void setLayerVisible(boolean isShow, boolean autoHide){
        // Cancels any pending hide first so an earlier auto-hide cannot close a freshly shown
        // overlay.
        removeCallbacks(mHideRunnable);
        mControlLayout.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow && autoHide) {
            postDelayed(mHideRunnable, AUTO_HIDE_DELAY);
        }
        // The listener hears every call, hide or show, even when visibility did not change.
        if (mOnControlListener != null) {
            mOnControlListener.onControlsToggled();
        }
    }

    public void reset(){
        // With the URL cleared, a later error-button tap calls setData(null), which returns at
        // once.
        mVideoUrl = null;
        removeCallbacks(mHideRunnable);
    }

    public void bindVideoPlayerView(VideoView videoView){
        mVideoPlayerView = videoView;
        mVideoPlayerView.setOnPreparedListener(listenerHolder);
        mVideoPlayerView.setOnErrorListener(listenerHolder);
        mVideoPlayerView.setOnCompletionListener(listenerHolder);
    }

    public void setData(String videoUrl) {
        if (videoUrl == null) {
            return;
        }
        mVideoUrl = videoUrl;
        // Order matters: the play-button click runs startPlayVideoWithCheck, which starts the
        // player, queues the playback check and shows the playing state;
        // updateViewState(STATE_PREPARING) then replaces that with the spinner until onPrepared
        // switches back to playing.
        mVideoPlayerView.setVideoURI(Uri.parse(mVideoUrl));
        mPlayBtn.performClick();
        updateViewState(STATE_PREPARING);
        showGuide();
    }

    public void setOnControlListener(ControlListener listener){
        mOnControlListener = listener;
    }

    public void close(){
        // Goes through the close button's click path, so closing suspends the player and notifies
        // the listener the same way as a tap.
        mCloseTv.performClick();
    }

    public void removeVideoBadNetWorkHandler(){
        mVideoBadNetWorkHandler.removeCallbacks(mPlayRunnable);
    }

    public void pause(){
        // Acts only while playing, so a call during preparing or after completion leaves the
        // overlay unchanged.
        if (mVideoPlayerView.isPlaying()) {
            mVideoPlayerView.pause();
            updateViewState(STATE_PAUSED);
        }
    }

    private void showGuide(){
        // The flag defaults to true and is written false after the first showing, so the swipe
        // hint shows for 2 s only while the flag still reads true.
        if (PreferenceUtils.getBoolean("video_first_show", true)) {
            mMoveToLeft.setVisibility(VISIBLE);
            mMoveToLeft.postDelayed(() -> mMoveToLeft.setVisibility(GONE), 2_000);
            PreferenceUtils.putBoolean("video_first_show", false);
        }
    }

    public void updateViewState(int state){
        mState = state;
        // Each state sets the overlay, spinner, play-pause icon, tip, play-button image and bottom
        // bar. The time loop runs through getHandler(), so this needs the view attached to a
        // window.
        mVideoPlayerView.setVisibility(VISIBLE);
        switch (state) {
            case STATE_ERROR:
                setLayerVisible(true, false);
                mPlayPauseIv.setVisibility(VISIBLE);
                mPlayPauseIv.setImageResource(R.drawable.seeding_video_btn_restart);
                mTipsTv.setVisibility(VISIBLE);
                mTipsTv.setText("网络异常，点击重新加载");
                mProgressBar.setVisibility(GONE);

                mPlayBtn.setImageResource(R.drawable.evp_action_play);

                mBottomBar.setVisibility(GONE);
                // Error and completion stop the once-a-second time loop; paused leaves it running.
                getHandler().removeCallbacks(timeRunnable);
                break;
            case STATE_PLAYING:
                // Only the playing state auto-hides the overlay; the other states keep it shown.
                setLayerVisible(true, true);
                mProgressBar.setVisibility(GONE);
                mPlayPauseIv.setVisibility(GONE);
                mTipsTv.setVisibility(GONE);

                // 设置底边栏和播放按钮布局
                mPlayBtn.setImageResource(R.drawable.evp_action_pause);

                mBottomBar.setVisibility(VISIBLE);
                // Starts the time loop, which re-posts itself every second.
                getHandler().post(timeRunnable);
                break;
            case STATE_PAUSED:
                setLayerVisible(true, false);
                mProgressBar.setVisibility(GONE);
                mPlayPauseIv.setVisibility(GONE);
                mTipsTv.setVisibility(GONE);

                // 设置底边栏和播放按钮布局
                mPlayBtn.setImageResource(R.drawable.evp_action_play);

                mBottomBar.setVisibility(VISIBLE);
                break;
            case STATE_PREPARING:
                setLayerVisible(true, false);
                mProgressBar.setVisibility(VISIBLE);
                mPlayPauseIv.setVisibility(GONE);
                mTipsTv.setVisibility(GONE);

                // 设置底边栏和播放按钮布局
                mBottomBar.setVisibility(GONE);
                break;
            case STATE_COMPLETED:
                setLayerVisible(true, false);
                mPlayPauseIv.setVisibility(VISIBLE);
                mPlayPauseIv.setImageResource(R.drawable.seeding_video_btn_restart);
                mTipsTv.setVisibility(VISIBLE);
                mTipsTv.setText("重新播放");
                mProgressBar.setVisibility(GONE);

                // 设置底边栏和播放按钮布局
                mPlayBtn.setImageResource(R.drawable.evp_action_play);

                mBottomBar.setVisibility(GONE);
                getHandler().removeCallbacks(timeRunnable);
                break;
            default:
                break;
        }
    }

    private void startPlayVideoWithCheck() {
        mVideoPlayerView.start();
        // Every start queues a fresh playback check after DELAY_INTERVAL.
        mVideoBadNetWorkHandler.postDelayed(mPlayRunnable, DELAY_INTERVAL);
        updateViewState(STATE_PLAYING);
    }

    @Override
    public void onClick(View v) {
        // A tap on the video area plays when stopped; otherwise it toggles the overlay, with
        // auto-hide when it shows.
        if (v == this) {
            if (!mVideoPlayerView.isPlaying()) {
                mPlayBtn.performClick();
            } else if(mVideoPlayerView.isPlaying()){
                if (mControlLayout.getVisibility() == VISIBLE) {
                    setLayerVisible(false, false);
                } else {
                    setLayerVisible(true, true);
                }
            }
        } else if (v == mPlayBtn) {
            if (mVideoPlayerView.isPlaying()) {
                pause();
            } else {
                startPlayVideoWithCheck();
            }
        } else if(v == mCloseTv) {
            // Close suspends the player and cancels the playback check before telling the
            // listener.
            mVideoPlayerView.suspend();
            removeVideoBadNetWorkHandler();
            if (mOnControlListener != null) {
                mOnControlListener.onClose();
            }
        } else if (v == mPlayPauseIv) { //重新播放
            // After an error the source is reloaded from mVideoUrl; otherwise start is called
            // again, as after completion.
            if (mState == STATE_ERROR) {
                setData(mVideoUrl);
            } else {
                startPlayVideoWithCheck();
            }
        }
    }

    public Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Mirrors duration and position into the seek bar and labels and stores the position
            // in mCurrentPosition.
            mSeekBar.setMax(mVideoPlayerView.getDuration());
            mSeekBar.setProgress(mVideoPlayerView.getCurrentPosition());
            mDurationTv.setText(formatTime(mVideoPlayerView.getDuration()));
            mPositionTv.setText(formatTime(mVideoPlayerView.getCurrentPosition()));
            mCurrentPosition = mVideoPlayerView.getCurrentPosition();
            getHandler().postDelayed(timeRunnable, 1_000L);
        }
    };

    private String formatTime(long ms){
        // Minutes are not capped at 59 and partial seconds are dropped: 125000 ms gives 2 and 5,
        // so "02:05", and 3725000 ms gives "62:05".
        int minutes = (int) (ms / (1000 * 60)); //分钟
        int seconds = (int) ((ms / 1000) % 60); //秒数
        return String.join("",
                String.format(Locale.getDefault(), "%02d", minutes),
                ":",
                String.format(Locale.getDefault(), "%02d", seconds)
        );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops playback and both handler loops so nothing keeps running after the view leaves the
        // window.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.stopPlayback();
        }
        removeVideoBadNetWorkHandler();
        getHandler().removeCallbacks(timeRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the overlay shown without auto-hide while the user drags.
        setLayerVisible(true, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dragged position and resumes. The time loop is removed first so the post in
        // updateViewState does not add a second one.
        mVideoPlayerView.seekTo(seekBar.getProgress());
        mVideoPlayerView.start();
        getHandler().removeCallbacks(timeRunnable);
        updateViewState(STATE_PLAYING);
    }

    /**
     * 控制条蒙层的交互监听
     */
    public static class ControlListener {
        /**
         * 控制条蒙层隐藏或显示时回调
         */
        public void onControlsToggled() {
        }

        /**
         * 控制条上的关闭播放按钮点击后回调
         */
        public void onClose(){
            throw null;
        }
    }
}
