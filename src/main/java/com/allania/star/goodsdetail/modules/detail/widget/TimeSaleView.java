/*
 * Shows a time-limited sale banner for a goods detail and keeps it current by re-running one
 * update routine on a Handler. onFinishInflate looks up the child views and builds mUiUpdate,
 * which mCounterDownCheck simply runs. That runnable is posted when the view attaches or regains
 * window focus, and removed on detach. Each run compares the current time with the promotion's
 * start and end to pick waiting, in-progress or finished, fills the labels, chooses the delay
 * before the next run, reports state transitions to the listener, and restyles the views only when
 * the state changes. checkCounter does nothing while mGoodsDetail is null, so it must be assigned
 * before ticking can start.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allania.base.model.buy.TimeSalePromotion;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.DateUtils;
import com.quanoto.base.util.StringUtils;
import app.crop.task.AppRouter;
import app.text.StringBuilderFactory;

import java.util.Calendar;
import com.quanoto.base.util.ScreenUtils;

public class TimeSaleView extends LinearLayout {

    /**
     * mState starts at STATE_UNINIT, so the first run that reaches the state check always counts
     * as a change, which fires the listener and applies the styling.
     */
    public static final int STATE_UNINIT = 0;
    public static final int STATE_WAITING_FOR_START = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_FINISH = 3;

    /**
     * Durations in milliseconds, used to split the remaining time into fields and to choose the
     * delay before the next tick.
     */
    public static final long ONE_SEC = 1000L;
    public static final long ONE_MIN = 60 * 1000L;
    public static final long ONE_HOUR = 60 * 60 * 1000L;
    public static final long TWELVE_HOUR = 43200000L;
    public static final long ONE_DAY = 86400000L;
    public static final long HUNDRED_MS = 100L;

    public StateChangeListener mStateChangeListener;
    /**
     * Created in onFinishInflate; until then checkCounter and release do nothing.
     */
    public Handler mHandler;
    public int mState = STATE_UNINIT;
    public GoodsDetail mGoodsDetail;

    public Runnable mUiUpdate;

    public static int LayoutId = R.layout.goodsdetail_upper_timesale;

    public TimeSaleView(Context context) {
        super(context);
    }

    public TimeSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeSaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        if (hasFocus) {
            checkCounter();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkCounter();
    }

    /**
     * A single stable Runnable is posted, so removeCallbacks can find and cancel every queued
     * tick. It can only be posted once mHandler exists, and onFinishInflate creates mHandler in
     * the same call that assigns mUiUpdate.
     */
    public Runnable mCounterDownCheck = new Runnable() {
        @Override
        public void run() {
            mUiUpdate.run();
        }
    };

    private void checkCounter() {
        // Posts without delay, so the first update runs on the next pass of the handler's loop.
        // Extra posts from repeated attach or focus events collapse, because each run removes all
        // pending ticks before scheduling one.
        if (mHandler != null && mGoodsDetail != null) mHandler.post(mCounterDownCheck);
    }

    /**
     * Cancels any queued tick; used on detach and whenever the banner should not show.
     */
    private void release() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mCounterDownCheck);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // A no-argument Handler binds to the Looper of the thread that inflates the view, so the
        // ticks run on that thread.
        mHandler = new Handler();
        final View bgView = findViewById(R.id.bg);
        final TextView titleView = findViewById(R.id.title);
        final View divider1 = findViewById(R.id.divider1);
        final TextView priceView = findViewById(R.id.price);
        final View earnDivider = findViewById(R.id.divider2);
        final TextView earnView = findViewById(R.id.price2);
        final TextView labelView = findViewById(R.id.time);
        final TextView timeView = findViewById(R.id.time2);

        final View counterView = findViewById(R.id.counter);
        final TextView minView = findViewById(R.id.min);
        final TextView secView = findViewById(R.id.sec);
        final TextView hundredMsView = findViewById(R.id.hundrenms);

        // Opens the promotion's activityUrl through AppRouter only for a time-sale item with a
        // non-empty URL; in every other case the click is ignored.
        setOnClickListener(v -> {
            if (mGoodsDetail != null && mGoodsDetail.isTimeSale() && !TextUtils.isEmpty(mGoodsDetail.timeSalePromotions.activityUrl)) {
                new AppRouter(v.getContext()).route(mGoodsDetail.timeSalePromotions.activityUrl).start();
            }
        });

        mUiUpdate = new Runnable() {
            @Override
            public void run() {
                int newState;
                long interval;
                boolean hasStateChanged;

                // With no detail, no time sale or an offline item, ticking stops and the view is
                // hidden; mState keeps its last value.
                if (mGoodsDetail == null || !mGoodsDetail.isTimeSale() || mGoodsDetail.isOffline()) {
                    release();
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                // Both time displays are hidden on every run, and only the branch chosen below
                // shows one of them again.
                timeView.setVisibility(GONE);
                counterView.setVisibility(GONE);
                float earnPrice = mGoodsDetail.platformEarnPrice;
                // TextUtils.isEmpty treats null as empty, so a missing suffix appends nothing to
                // the formatted price.
                String priceSuffix = TextUtils.isEmpty(mGoodsDetail.timeSalePromotions.priceSuffix)
                        ? "" : mGoodsDetail.timeSalePromotions.priceSuffix;
                TimeSalePromotion promotion = mGoodsDetail.timeSalePromotions;
                float price = promotion.activityPrice;
                titleView.setText(promotion.limitedTimePurchaseTitle);
                priceView.setText(StringUtils.formatFloat(price) + priceSuffix);

                long now = DateUtils.getCurrentTime();
                long start = mGoodsDetail.timeSalePromotions.startTime;
                long end = mGoodsDetail.timeSalePromotions.endTime;
                if (earnPrice < 0 || now < start || !mGoodsDetail.isShopOwner()) {
                    /* 如果店主商品没有设置返利，或者当前时机在优惠开始之前，则不显示返利 */
                    earnView.setVisibility(GONE);
                    earnDivider.setVisibility(GONE);
                } else {
                    earnView.setVisibility(VISIBLE);
                    earnDivider.setVisibility(VISIBLE);
                    earnView.setText(StringBuilderFactory.newBuilder("赚")
                            .append(StringUtils.formatFloat(earnPrice)).toString());
                }

                // Before the start. For at least one hour out, the delay halves the time left
                // until the one-hour mark: start 3 h away gives remain 2 h and an interval of 1 h
                // + 1 ms. Repeated halving brings a run just past that mark, where the 90 ms
                // countdown takes over.
                if (now < start) {
                    long remain = start - now - ONE_HOUR;
                    interval = (remain / 2) + 1;
                    if (start - now < ONE_HOUR) {
                        interval = 90L;

                        labelView.setText("距开卖还剩");
                        // Splits the remaining time into minutes, seconds and tenths of a second:
                        // 754,321 ms gives 12 min (720,000), leaving 34,321 → 34 s, leaving 321 →
                        // 3, shown as 12, 34, 3.
                        long remainMs = start - now;
                        long min = remainMs / ONE_MIN;
                        remainMs = remainMs - min * ONE_MIN;
                        long sec = remainMs / ONE_SEC;
                        remainMs = remainMs - sec * ONE_SEC;
                        long hms = remainMs / HUNDRED_MS;
                        counterView.setVisibility(VISIBLE);
                        minView.setText(String.format("%02d", min));
                        secView.setText(String.format("%02d", sec));
                        hundredMsView.setText(String.format("%01d", hms));
                    } else if (isSameDay(now, start)) {
                        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");
                        labelView.setText("今日");
                        timeView.setVisibility(VISIBLE);
                        timeView.setText(timeFmt.format(new Date(start)) + "开卖");
                    } else {
                        SimpleDateFormat dateFmt = new SimpleDateFormat("M月d日");
                        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");
                        labelView.setText(dateFmt.format(new Date(start)));
                        timeView.setVisibility(VISIBLE);
                        timeView.setText(timeFmt.format(new Date(start)) + "开卖");
                    }
                    newState = STATE_WAITING_FOR_START;
                } else if (now >= start && now < end) {
                    /* Time sale begins */
                    newState = STATE_PROGRESS;
                    // Same halving scheme aimed at the 12-hour mark: 20 h left gives remain 8 h
                    // and an interval of 4 h + 1 ms. Under 12 h it becomes 350 ms, and under 1 h
                    // it becomes 90 ms.
                    long remain = end - now - TWELVE_HOUR;
                    interval = (remain / 2) + 1;
                    if (end - now < ONE_HOUR) {
                        interval = 90L;

                        labelView.setText("距结束还剩");
                        long remainMs = end - now;
                        long min = remainMs / ONE_MIN;
                        remainMs = remainMs - min * ONE_MIN;
                        long sec = remainMs / ONE_SEC;
                        remainMs = remainMs - sec * ONE_SEC;
                        long hms = remainMs / HUNDRED_MS;
                        counterView.setVisibility(VISIBLE);
                        minView.setText(String.format("%02d", min));
                        secView.setText(String.format("%02d", sec));
                        hundredMsView.setText(String.format("%01d", hms));
                    } else if (end - now < TWELVE_HOUR) {
                        interval = 350L;

                        labelView.setText("距结束还剩");
                        // Between 1 and 12 hours, the three counter fields show hours, minutes and
                        // seconds, each with two digits: 5 h 3 min 7.5 s shows 05, 03, 07.
                        long remainMs = end - now;
                        long hour = remainMs / ONE_HOUR;
                        remainMs = remainMs - hour * ONE_HOUR;
                        long min = remainMs / ONE_MIN;
                        remainMs = remainMs - min * ONE_MIN;
                        long sec = remainMs / ONE_SEC;
                        counterView.setVisibility(VISIBLE);
                        minView.setText(String.format("%02d", hour));
                        secView.setText(String.format("%02d", min));
                        hundredMsView.setText(String.format("%02d", sec));
                    } else if (isSameDay(now, end)) {
                        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");
                        labelView.setText("今日");
                        timeView.setVisibility(VISIBLE);
                        timeView.setText(timeFmt.format(new Date(end)) + "结束");
                    } else {
                        SimpleDateFormat dateFmt = new SimpleDateFormat("M月d日");
                        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");
                        labelView.setText(dateFmt.format(new Date(end)));
                        timeView.setVisibility(VISIBLE);
                        timeView.setText(timeFmt.format(new Date(end)) + "结束");
                    }
                } else {
                    // Any time at or after end lands here. An interval of 0 means no tick is
                    // reposted.
                    newState = STATE_FINISH;
                    setVisibility(GONE);
                    interval = 0;
                }

                // The listener gets the previous and the new state before mState is updated and
                // before the next tick is scheduled.
                if (mState != newState) {
                    hasStateChanged = true;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onStateChanged(mState, newState);
                    }
                    mState = newState;
                } else {
                    hasStateChanged = false;
                }

                // Clearing before posting leaves at most one pending tick. An interval of 0
                // (finished) leaves none, so ticking stops until checkCounter posts again.
                mHandler.removeCallbacks(mCounterDownCheck);
                if (interval > 0) {
                    mHandler.postDelayed(mCounterDownCheck, interval);
                }

                // The finished branch has already hidden the view, so the text styling is not
                // touched.
                if (mState == STATE_FINISH) {
                    /* 不重设TextView的属性，只是把整个View隐藏就可以了 */
                    return;
                }

                /* 当状态改变时，重新设置TextView的属性 */
                if (hasStateChanged) {
                    // In-progress styling: the title turns into a smaller padded badge with a
                    // drawable background, and the earn views follow isShopOwner, whatever the
                    // visibility set earlier in this run.
                    if (mState == STATE_PROGRESS) {
                        divider1.setVisibility(GONE);
                        bgView.setBackgroundColor(0xFFFF1A1A);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        titleView.setTextColor(0xFFFF1C1E);
                        titleView.setPadding(ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(3.5f),
                                ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(3.5f));
                        titleView.setBackgroundResource(R.drawable.goods_detail_upper_timesale_title_bg);
                        if (mGoodsDetail.isShopOwner()) {
                            priceView.setTextColor(0xFFFFFFFF);
                            earnDivider.setVisibility(VISIBLE);
                            earnView.setVisibility(VISIBLE);
                        } else {
                            priceView.setTextColor(0xFFFFFFFF);
                            earnDivider.setVisibility(GONE);
                            earnView.setVisibility(GONE);
                        }

                        minView.setTextColor(0xFFFF1C1E);
                        secView.setTextColor(0xFFFF1C1E);
                        hundredMsView.setTextColor(0xFFFF1C1E);
                    } else {
                        // Only the waiting state reaches this branch, because the finished state
                        // returned above and mState is never STATE_UNINIT after a state change.
                        divider1.setVisibility(VISIBLE);
                        bgView.setBackgroundColor(0xFF1C89FF);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        titleView.setTextColor(0xFFFFFFFF);
                        titleView.setPadding(0, 0, 0, 0);
                        titleView.setBackground(null);

                        minView.setTextColor(0xFF1C89FF);
                        secView.setTextColor(0xFF1C89FF);
                        hundredMsView.setTextColor(0xFF1C89FF);
                    }
                }
            }
        };
    }

    /**
     * Called on the handler's thread. The first call passes STATE_UNINIT as oldState.
     */
    public interface StateChangeListener {
        void onStateChanged(int oldState, int newState);
    }

    /**
     * True when both times fall on the same calendar day of the device's time zone.
     */
    private static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Comparing YEAR as well keeps the same day-of-year in different years from matching.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
