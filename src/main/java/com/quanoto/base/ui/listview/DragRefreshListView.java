/*
 * Extends ListView with a pull-up-to-load footer, a row holding a progress bar and an end-of-data
 * text that is hidden by a negative top padding equal to its 50dp height. Dragging upward while
 * the last row is visible reveals the footer. dispatchTouchEvent moves through the states INITIAL,
 * PULLING and REFRESHING; a release after enough drag shows the footer, calls
 * RefreshListener.onRefresh and blocks further pulls until onRefreshComplete. When no listener is
 * set or the end-of-data text is showing, touches only feed ActionUpListener. While a nested
 * RecyclerView is scrolling, moves pass straight to the list.
 */
package com.quanoto.base.ui.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;

import app.share.ErrorLogger;
import app.util.ScreenUtils;

@Deprecated
public class DragRefreshListView extends ListView {
    /**
     * Footer states: INITIAL is idle, PULLING is entered by the first move of a gesture, and
     * REFRESHING lasts from onRefresh until onRefreshComplete.
     */
    private static final int INITIAL = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;
    /**
     * Finger travel is divided by this before it is added to the footer padding, so a 200 px drag
     * shifts the padding by 20 px.
     */
    private static final int RATIO = 10;
    private ProgressBar mProgressBar;
    private LinearLayout mFooterView;
    private TextView mTextView;
    private int mState;
    /**
     * True when the latest move went more than 10 px upward from the gesture start; a refresh on
     * release requires it.
     */
    private boolean mIsMove;
    /**
     * True once the current gesture's start point is recorded; cleared on ACTION_UP so the next
     * gesture records afresh.
     */
    private boolean mIsRecored;
    private int mStartY;
    /**
     * 50dp in pixels; its negative is the top padding that hides the footer.
     */
    private int mFootContentHeight = ScreenUtils.dpToPxTruncated(50);
    private RefreshListener mRefreshListener;
    /**
     * False while no listener is set, during a refresh and after clearRefreshListener; false
     * routes touches to the plain-callback branch.
     */
    private boolean mIsRefreshable;
    /**
     * Set by onRefreshComplete(true); while true the footer stays open with the end-of-data text
     * and pulls are ignored.
     */
    private boolean mHasShowAll = false;
    /**
     * When false, every ACTION_MOVE is consumed without reaching the list.
     */
    private boolean mCanScroll = true;
    private ActionUpListener mActionUpListener;
    private int mStartX;
    private int mDownY;

    public DragRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public DragRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mState = INITIAL;
        mIsRefreshable = false;
        // Inflated without a parent, then added below as a non-selectable footer with no data
        // object.
        mFooterView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.drag_refresh_listview, null);
        mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.drag_listview_refresh);
        mTextView = (TextView) mFooterView.findViewById(R.id.drag_listview_no_data);
        addFooterView(mFooterView, null, false);
    }

    /**
     * Width spec comes from the child's own layout width against a zero parent size; height is
     * exact for a positive layout height, otherwise unspecified. Missing params default to
     * match-parent width and wrap-content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void setFootViewPadding(int topPadding) {
        // only adjust the footer while the last item is visible
        int lastVisiblePosition = getLastVisiblePosition();
        // getCount includes the footer row, so this is the footer's own index.
        int count = getCount() - 1;
        if (lastVisiblePosition != count) {
            return;
        }
        if (topPadding <= 0) {
            // snap the footer either fully hidden or fully shown
            if (topPadding * 10 < mFootContentHeight * -9) {
                mFooterView.setPadding(0, -mFootContentHeight, 0, 0);
            } else {
                mFooterView.setPadding(0, 0, 0, 0);
            }
        }
    }


    private int getFootViewPadding() {
        return mFooterView.getPaddingTop();
    }

    public int getFootContentHeight() {
        return mFootContentHeight;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Disables pulls and hides the footer but keeps the listener; setOnRefreshListener or
     * onRefreshComplete turns pulls back on.
     */
    public void clearRefreshListener() {
        mFooterView.setPadding(0, -mFootContentHeight, 0, 0);
        mIsRefreshable = false;
    }

    public void hideShowAll() {
        mTextView.setVisibility(View.GONE);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setOnActionUpListener(ActionUpListener actionUpListener) {
        mActionUpListener = actionUpListener;
    }

    public interface ActionUpListener {
        void onTouchUp();

        void onTouchMove();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Nested RecyclerView check across moves: 0 means scan on the next move, 1 means the scan
     * found nothing, and 2 means one was scrolling so moves skip the pull logic. Any non-move
     * event resets it to 0.
     */
    private float mHorRvScrollFlag;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (!mCanScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            View body = findViewById(R.id.dragRefreshListView_internalRecyclerViewId);
            // Only runs when some descendant with this id is a RecyclerView.
            if (body instanceof RecyclerView) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    // Scans on alternate moves: a move at 0 scans, and the next move either passes
                    // through at 2 or resets to 0.
                    if (mHorRvScrollFlag == 0) {
                        mHorRvScrollFlag = 1;
                        for (int i = 0; i < getChildCount(); i++) {
                            RecyclerView internalRecyclerView = (RecyclerView) getChildAt(i).findViewById(R.id.dragRefreshListView_internalRecyclerViewId);
                            if (internalRecyclerView != null && internalRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                mHorRvScrollFlag = 2;
                                break;
                            }
                        }
                    } else {
                        if (mHorRvScrollFlag == 2) {
                            // Bypasses both branches below, so neither the footer nor the listener
                            // callbacks react to this move.
                            return super.dispatchTouchEvent(ev);
                        }
                        mHorRvScrollFlag = 0;
                    }
                } else {
                    mHorRvScrollFlag = 0;
                }
            }
            if (mHasShowAll || !mIsRefreshable) {
                // 如果没有数据
                // 或者没有刷新回调逻辑
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mDownY = Math.round(ev.getY());
                    if (!mIsRecored) {
                        mIsRecored = true;
                        mStartY = (int) ev.getY();
                        mStartX = (int) ev.getX();
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    if (mActionUpListener != null) {
                        mActionUpListener.onTouchUp();
                    }
                    mIsRecored = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // 只要移动了，同样需要正确获取StartY或StartX，防止变为按下的情况会出现最开始的DY值巨大的现象
                    int tempY = (int) ev.getY();
                    if (!mIsRecored) {
                        mIsRecored = true;
                        mStartY = tempY;
                        mStartX = (int) ev.getX();
                    }
                    ViewConfiguration configuration = ViewConfiguration.get(getContext());
                    int touchSlop = configuration.getScaledTouchSlop();
                    // onTouchMove fires only for a mostly vertical drag beyond the system touch
                    // slop, measured from the gesture start.
                    if (mActionUpListener != null
                            && Math.abs(tempY - mStartY) > Math.abs(ev.getX() - mStartX)
                            && Math.abs(tempY - mStartY) > touchSlop) {
                        mActionUpListener.onTouchMove();
                    }
                }
            } else {

                int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mDownY = Math.round(ev.getY());
                    if (!mIsRecored) {
                        mIsRecored = true;
                        mStartY = (int) ev.getY();
                        // Collapses the footer at the start of an idle gesture; this only takes
                        // effect when the last row is visible.
                        if (mState == INITIAL) {
                            setFootViewPadding(-mFootContentHeight);
                        }
                    }
                    mIsMove = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    int tempY = (int) ev.getY();
                    if (!mIsRecored) {
                        mIsRecored = true;
                        mStartY = tempY;
                    }
                    // Positive when the finger has moved up since the gesture began; cumulative,
                    // not per event.
                    int deta = mStartY - tempY;
                    if (mState == INITIAL) {
                        mState = PULLING;
                        // For a 150 px footer, a 200 px upward drag gives -150 + 20 = -130, which
                        // setFootViewPadding snaps to fully shown.
                        setFootViewPadding(-mFootContentHeight + deta / RATIO);
                        if (deta > 10) {
                            mIsMove = true;
                        } else {
                            mIsMove = false;
                        }
                    } else if (mState == PULLING && deta > 0) {
                        // Smaller steps that leave the padding below -90% of the height are
                        // snapped back to hidden, so the footer opens only on a larger drag;
                        // downward drags leave it unchanged.
                        setFootViewPadding(getFootViewPadding() + deta / RATIO);
                        if (deta > 10) {
                            mIsMove = true;
                        } else {
                            mIsMove = false;
                        }
                    }
                    if (mActionUpListener != null) {
                        mActionUpListener.onTouchMove();
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    if (mActionUpListener != null) {
                        mActionUpListener.onTouchUp();
                    }
                    if (mState == PULLING) {
                        // Refreshes only if the last move went over 10 px up and the footer is
                        // more than half shown: a hidden 150 px footer gives -300 and fails, while
                        // a shown one gives 0 and passes.
                        if (mRefreshListener != null && mIsMove && (getFootViewPadding() * 2 > -mFootContentHeight)) {
                            mState = REFRESHING;
                            setFootViewPadding(0);
                            mRefreshListener.onRefresh();
                            // No further onRefresh comes from touches until onRefreshComplete
                            // re-enables pulls.
                            mIsRefreshable = false;
                        } else {
                            mState = INITIAL;
                            setFootViewPadding(-mFootContentHeight);
                        }
                    }
                    mIsRecored = false;
                    mIsMove = false;
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception during dispatch is logged and the event is reported as not handled.
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Ends a refresh and re-enables pulls. With showAll the footer stays open with the end-of-data
     * text and mHasShowAll keeps later touches away from pulling; otherwise the footer is hidden.
     */
    public void onRefreshComplete(boolean showAll) {
        mState = INITIAL;
        mIsRefreshable = true;
        if (showAll) {
            mFooterView.setPadding(0, 0, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mHasShowAll = showAll;
        } else {
            mFooterView.setPadding(0, -mFootContentHeight, 0, 0);
        }
    }

    /**
     * Undoes showAll: hides the footer, restores the progress bar and clears touch tracking so the
     * next gesture records a new start. It leaves mIsRefreshable unchanged.
     */
    public void resetHasShowAll() {
        mHasShowAll = false;
        mFooterView.setPadding(0, -mFootContentHeight, 0, 0);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.GONE);
        mIsMove = false;
        mIsRecored = false;
        mStartY = 0;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
        // Pulls are enabled exactly when a listener is set.
        mIsRefreshable = mRefreshListener != null;
    }

    public void showLoading() {
        // Fully shows the footer, but only while the last row is visible.
        setFootViewPadding(0);
    }
}
