/*
 * Plays one video, whose address comes in an intent extra, in a VideoView with media controls and
 * a loading overlay that hides once the player is prepared. A connectivity receiver is registered
 * in onCreate and unregistered in onDestroy. It pauses playback whenever the active network is not
 * Wi-Fi and asks once whether to go on. The lifecycle methods carry the playback position through
 * mPositionWhenPaused across pause, resume and state restore. The activity finishes when the video
 * ends or when the user declines mobile playback.
 */
package com.quanoto.modules.goodsdetail.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import app.util.DebugLog;

public class VideoActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Intent extra key for the video address; a missing or empty value leaves the view without a
     * URI.
     */
    public static final String VIDEO_URL = "video_url";

    private VideoView mVideoView;
    private LinearLayout mLoadingView;

    /**
     * Position in milliseconds to seek to on the next resume; -1 means none is pending.
     */
    private int mPositionWhenPaused = -1;

    /**
     * Set after the first mobile-network prompt and never cleared here, so later non-Wi-Fi
     * broadcasts only pause playback.
     */
    private boolean isDialogShow;
    private QuanotoDialog mHintDialog;

    private BroadcastReceiver mNetworkChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // On a non-Wi-Fi connection, pause and ask once before going on
                if (info != null && info.isAvailable() && info.getType() != ConnectivityManager.TYPE_WIFI) {
                    mVideoView.pause();
                    if (!isDialogShow) {
                        showDialog();
                        isDialogShow = true;
                    }
                }

            }
        }
    };

    private void init() {
        mVideoView = findViewById(R.id.videoView);
        mLoadingView = findViewById(R.id.ll_loading);
        // Attaching the controller gives the user play, pause and seek controls.
        MediaController controller = new MediaController(this);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.requestFocus();
        Intent intent = getIntent();
        if (intent != null) {
            String vieoUrl = intent.getStringExtra(VIDEO_URL);
            if (!TextUtils.isEmpty(vieoUrl)) {
                mVideoView.setVideoURI(Uri.parse(vieoUrl));
            }
        }
    }

    /**
     * Confirming resumes the paused video, while the cancel button, when the dialog exposes one,
     * closes the activity. The dialog is not cancelable, so the user must pick one of the two.
     */
    private void showDialog() {
        mHintDialog = DialogFactory.getInstance().
                createDialog(this, getString(R.string.video_in_2g_3g), "", getString(R.string.no), getString(R.string.yes));
        mHintDialog.setConfirmClickListener(v -> {
            mHintDialog.dismiss();
            mVideoView.start();
        });

        View cancelButton = mHintDialog.cancelButton;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> {
                mHintDialog.dismiss();
                finish();
            });
        }

        mHintDialog.setCancelable(false);
        mHintDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mNetworkChangedReceiver, intentFilter);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNetworkChangedReceiver != null) {
            unregisterReceiver(mNetworkChangedReceiver);
        }
    }

    @Override
    public void onPause() {
        // Captured before pausing so that resume can seek back; 12000 here becomes seekTo(12000)
        // on return.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.pause();
        // Dismissed along with the pause, while isDialogShow stays true.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs before onResume, so a position saved before the activity was recreated is sought
        // there.
        mPositionWhenPaused = savedInstanceState.getInt("position_when_pause");
    }

    @Override
    public void onResume() {
        DebugLog.traceMessage("mPositionWhenPaused:" + mPositionWhenPaused);
        // Seeks only when a position is pending and differs from the current one. With 12000 saved
        // and 0 current, it seeks to 12000 and then resets to -1, so a later resume without a
        // pause does not seek again.
        if (mPositionWhenPaused >= 0 && mPositionWhenPaused != mVideoView.getCurrentPosition()) {
            mLoadingView.setVisibility(View.GONE);
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
        // Runs on every resume, including the first, which starts the URI set in init.
        mVideoView.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onRestoreInstanceState reads back.
        outState.putInt("position_when_pause", mPositionWhenPaused);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reaching the end of the video closes the screen.
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false reports the error as unhandled, leaving it to the framework's default
        // handling.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mLoadingView.setVisibility(View.GONE);
    }
}
