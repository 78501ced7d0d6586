/*
 * Runs the welcome pager as a small state machine over page indices. Touch events choose a target
 * page, startVideo plays the clip for it, and the video callbacks toggle isInAnim and the skip
 * button. mAnimPage follows the page previewed during the current drag, while mCurrentPage changes
 * only on finger-up, so a drag can be previewed and undone before it takes effect. Every exit path
 * in this class goes through toMain.
 */
package com.allania.star.config.yiupin.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanoto.base.ui.listener.OnViewClickListener;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.track.ClickAction;
import com.quanoto.modules.track.ResponseAction;
import app.track.TrackDispatcher;
import com.quanoto.modules.track.ut.UTClickAction;
import com.allania.base.R;

import plugin.PluginLifecycle;
import service.ServiceRouter;

/**
 * Full-screen swipe pager of PAGER_COUNT pages. Each page change plays a video (with none, it
 * opens the main page, as a video error does). The skip button,
 * or a tap on the last page, opens the main page.
 */
public class WelcomePanel extends FrameLayout {

    private int mTouchSlop;
    private float mInitX;
    private float mDeltaX;
    /**
     * Starts at -1 on each gesture and becomes NEXT or PREV at the first page change. The opposite
     * direction is then ignored until ACTION_DOWN or ACTION_UP resets it to -1.
     */
    private int mMoveDir;

    private final static int PAGER_COUNT = 5;

    /**
     * NEXT and PREV also serve as the row index into VIDEO_RES_IDS, since startVideo reads
     * VIDEO_RES_IDS[direction][pageIndex].
     */
    private final int NEXT = 0;
    private final int PREV = 1;

    private int mCurrentPage;
    private boolean mNeedReplay;
    /**
     * The direction of the last clip started; onReplay uses it to replay the same clip.
     */
    private int mCurrentDir;
    private int mAnimPage;

    /**
     * Neighbours of mCurrentPage, clamped to 0..PAGER_COUNT-1. At an edge the neighbour equals the
     * current page, so the mAnimPage comparison in onTouchEvent blocks a swipe past the first or
     * last page.
     */
    private int mPrevPage;
    private int mNextPage;

    /**
     * True from onVideoPrepared until the clip completes or fails. While it is true, move events
     * only update mDeltaX.
     */
    private boolean isInAnim;

    private WelcomeTextureView mVideoView;
    private TextView mJumpOver;

    private static final int[][] VIDEO_RES_IDS = new int[][]{
    };

    public WelcomePanel(Context context) {
        this(context, null);
    }

    public WelcomePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomePanel(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mCurrentPage = 0;
        mNeedReplay = false;
        mMoveDir = -1;
        isInAnim = false;
        mCurrentPage = 0;
        mCurrentDir = NEXT;
        mAnimPage = mCurrentPage;
        mPrevPage = mCurrentPage;
        // Initial state: page 0, with the previous page clamped to 0 and the next page at 1.
        mNextPage = mCurrentPage + 1;

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //initVideo
        mVideoView = new WelcomeTextureView(context) {
            // Replays only if onRestart asked for it and nothing is playing. The flag is cleared
            // first, so a later surface callback does not start the clip again.
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                super.onSurfaceTextureAvailable(surface, width, height);
                if (mNeedReplay && getCurrentState() != WelcomeTextureView.State.PLAY) {
                    mNeedReplay = false;
                    onReplay();
                }
            }
        };
        mVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Screen size is handed to the video view as its view size before any layout pass has run.
        mVideoView.setViewWidth(screenWidth);
        mVideoView.setViewHeight(screenHeight);
        mVideoView.setMediaCallback(new WelcomeTextureView.MediaPlayerCallback() {
            @Override
            public final void onVideoPrepared() {
                LogUtil.i("Welcome -->> onPrepared anim page: " + mAnimPage);
                // The skip button shows on every page except the last. Its impression position is
                // 1-based, so page 0 reports "1".
                if (mAnimPage < PAGER_COUNT - 1) {
                    mJumpOver.setVisibility(VISIBLE);
                    TrackDispatcher.track(context, new ResponseAction().startBuild().buildActionType("出现").buildZone("跳过").buildPosition(String.valueOf(mAnimPage + 1)).commit());
                } else {
                    mJumpOver.setVisibility(GONE);
                }

                isInAnim = true;
            }

            @Override
            public final void onVideoCompleted() {
                LogUtil.i("Welcome -->> onCompletion anim page: " + mAnimPage);
                if (mAnimPage == PAGER_COUNT - 1) {
                    TrackDispatcher.track(context, new ResponseAction().startBuild().buildActionType("出现").buildZone("立即开启").commit());
                }
                // Clearing isInAnim here lets move events change pages again.
                isInAnim = false;
            }

            @Override
            public final boolean onVideoError() {
                // Clears isInAnim and records the failed page, 1-based, before leaving through
                // toMain.
                isInAnim = false;
                TrackDispatcher.track(getContext(), new ClickAction().startBuild().buildID(String.valueOf(mAnimPage + 1)).buildNextId("MainActivity")
                        .buildZone("WelcomePanel").buildPosition("WelcomeActivity").buildContent("视频加载异常").commit());
                toMain();
                return false;
            }
        });
        addView(mVideoView);

        //initJump
        mJumpOver = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(28));
        // The cast requires the panel to be created with a BaseActivity context; any other context
        // throws ClassCastException here. The button is 64x28 dp, pinned to the end edge 15 dp
        // below the status bar.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight((BaseActivity) context) + ScreenUtils.dpToPx(15);
        layoutParams.rightMargin = ScreenUtils.dpToPx(15);
        layoutParams.gravity = Gravity.END;
        mJumpOver.setLayoutParams(layoutParams);
        mJumpOver.setGravity(Gravity.CENTER);
        GradientDrawable jumpBackground = new GradientDrawable();
        jumpBackground.setCornerRadius(ScreenUtils.dpToPx(14));
        jumpBackground.setColor(Color.parseColor("#8CD8D8D8"));
        mJumpOver.setBackground(jumpBackground);
        mJumpOver.setText("跳过");
        mJumpOver.setTextSize(12);
        mJumpOver.setTextColor(ContextCompat.getColor(context, R.color.black));
        mJumpOver.setOnClickListener(new OnViewClickListener() {
            @Override
            public final void onViewClick(View view) {
                TrackDispatcher.track(context, new ClickAction().startBuild().buildZone("跳过").buildPosition(String.valueOf(mAnimPage + 1)).commit());
                TrackDispatcher.track(context, new UTClickAction().startBuild().buildUTBlock("jump_over").builderUTPosition("1").commit());
                toMain();
            }
        });
        // Stays hidden until the first clip is prepared.
        mJumpOver.setVisibility(GONE);
        addView(mJumpOver);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitX = event.getX();
                mMoveDir = -1;
                mDeltaX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is updated even while a clip plays, so ACTION_UP sees the final
                // displacement for the tap test.
                mDeltaX = event.getX() - mInitX;

                if (isInAnim) {
                    break;
                }
                // Example with slop 24 px: +30 previews the previous page, -30 previews the next
                // one, and +10 falls into the revert branch below.
                if (mDeltaX > mTouchSlop) {
                    if (mAnimPage == mPrevPage || mMoveDir == NEXT) {
                        break;
                    }

                    if (mPrevPage >= 0) {
                        onPrev(mPrevPage);
                        mAnimPage = mPrevPage;
                        mMoveDir = PREV;
                    }
                } else if (mDeltaX < -mTouchSlop) {
                    if (mAnimPage == mNextPage || mMoveDir == PREV) {
                        break;
                    }

                    if (mNextPage < PAGER_COUNT) {
                        onNext(mNextPage);
                        mAnimPage = mNextPage;
                        mMoveDir = NEXT;
                    }
                } else {
                    // The finger came back inside the slop after a preview, so the opposite clip
                    // for mCurrentPage plays to undo it. For example, after previewing the next
                    // page, onPrev(mCurrentPage) runs.
                    if (mAnimPage != mCurrentPage) {
                        if (mAnimPage == mNextPage) {
                            onPrev(mCurrentPage);
                        } else if (mAnimPage == mPrevPage) {
                            onNext(mCurrentPage);
                        }
                        mAnimPage = mCurrentPage;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the last page means no page change happened in this gesture and the
                // finger moved less than the slop.
                if (mCurrentPage == PAGER_COUNT - 1 && mMoveDir == -1) {
                    if (Math.abs(mDeltaX) < mTouchSlop) {
                        TrackDispatcher.track(getContext(), new ClickAction().startBuild().buildZone("立即开启").commit());
                        TrackDispatcher.track(getContext(), new UTClickAction().startBuild().buildUTBlock("open_now").builderUTPosition("1").commit());
                        toMain();
                    }
                }

                // Finger-up makes the previewed page current; without a preview, the page stays
                // the same.
                if (mAnimPage == mNextPage) {
                    mCurrentPage = mNextPage;
                } else if (mAnimPage == mPrevPage) {
                    mCurrentPage = mPrevPage;
                }

                mAnimPage = mCurrentPage;
                // Example with PAGER_COUNT 5: current page 4 gives previous 3 and next 4, and
                // current page 0 gives previous 0 and next 1.
                mPrevPage = mCurrentPage - 1 >= 0 ? mCurrentPage - 1 : 0;
                mNextPage = mCurrentPage + 1 >= PAGER_COUNT ? mCurrentPage : mCurrentPage + 1;
                mInitX = 0;
                mMoveDir = -1;
                break;
        }

        // Returning true for every action makes this view receive the whole gesture, including the
        // MOVE and UP events.
        return true;
    }

    public void onRestart() {
        // Only sets a flag; the replay waits until the video view reports its surface available
        // again.
        mNeedReplay = true;
    }

    /**
     * Replays the clip for the current page in the last direction used.
     */
    public void onReplay() {
        if (mVideoView != null) {
            startVideo(mCurrentDir, mCurrentPage);
        }
    }

    /**
     * Records the direction before starting, so a later onReplay repeats this clip.
     */
    private void onPrev(int prevIndex) {
        mCurrentDir = PREV;
        startVideo(PREV, prevIndex);
    }

    private void onNext(int nextIndex) {
        mCurrentDir = NEXT;
        startVideo(NEXT, nextIndex);
    }

    public void startVideo(int direction, int pageIndex) {
        LogUtil.i("Welcome -->> startVideo direct: " + direction + " pageIndex: " + pageIndex);
        // No welcome videos ship with this build: a page without one leaves as a video error does.
        if (direction >= VIDEO_RES_IDS.length) {
            toMain();
            return;
        }
        // The clip is loaded from the app's own resources through an android.resource URI built
        // from the package name and resource id.
        mVideoView.setVideoUri(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + VIDEO_RES_IDS[direction][pageIndex]));
        mVideoView.start();
    }

    /**
     * Attaches the context to the plugin lifecycle and then finishes the host activity, which
     * requires the panel's context to be an Activity.
     */
    private void toMain() {
        ServiceRouter.getService(PluginLifecycle.class).attachContext(getContext());
        ((Activity) getContext()).finish();
    }
}
