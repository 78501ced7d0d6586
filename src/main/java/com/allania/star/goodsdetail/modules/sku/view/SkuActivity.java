/*
 * Shows a SKU selection panel as a bottom sheet over a dimmed, full-screen content frame. onCreate
 * stretches the window content, registers for EventBus messages, reads the model and flags from
 * the launching intent, then inflates the panel, hands it the processor and model, and slides it
 * up while fading the backdrop in. Closing goes through finish(): while the panel is visible, it
 * plays a reverse slide-and-fade and only then really finishes, and a flag keeps repeated calls
 * from stacking animations. Refresh messages for the same goods id replace the model and are
 * passed on to the panel.
 */
package com.allania.star.goodsdetail.modules.sku.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.modules.pay.activity.BasePayActivity;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;

import de.greenrobot.event.EventBus;

import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import com.quanoto.core.app.OnActivityResultListener;
import app.core.AppSupport;
import app.modules.goods.detail.R;
import com.allania.star.goodsdetail.modules.sku.processor.SkuProcessor;

public class SkuActivity extends BasePayActivity implements View.OnClickListener {

    public static final String KEY_PAY_TYPE = "key_pay_type";
    public static final int PAY_TYPE_BOTH = 0;
    public static final int PAY_TYPE_BUYNOW = 1;
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with 80% of the
     * screen height, e.g. a 2000px screen gives 1600.
     */
    public static int MAX_HEIGHT;
    public FrameLayout mContentView;
    public SkuExtendView mSkuExtendView;
    public SkuDataModel mSkuDataModel;
    public boolean supportBuy = false;
    public SkuProcessor mSkuProcessor = new SkuProcessor();
    public int mFromSource;
    public int mFromHashCode;
    /**
     * Captured on the panel's first pre-draw and used as the end translationY when dismissing, so
     * the panel slides down by its own height; it stays 0 until that pre-draw runs.
     */
    public int mSkuExtendViewHeight;
    /**
     * True from the start of the dismiss animation until it ends; it turns later finish() calls
     * into no-ops.
     */
    public boolean mIsDismissing;
    public long mCurrGoodsId;
    /**
     * Bound to this activity's finish(), so a close request from the panel takes the animated
     * path.
     */
    public OnFinishListener mOnShowListener = this::finish;
    /**
     * Passes the panel's result data back to the caller as RESULT_OK whatever resultCode was.
     */
    public OnActivityResultListener mOnActivityResultListener = new OnActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            setResult(Activity.RESULT_OK, data);
        }
    };

    /**
     * Defaults are fromSource 3, fromHashCode 0 and supportBuy false. A missing model is replaced
     * by an empty one so later calls get a non-null model. Its goods id becomes the filter for
     * refresh events.
     */
    private void initData() {
        Intent extra = getIntent();
        if (extra == null) {
            return;
        }
        mSkuDataModel = (SkuDataModel) extra.getSerializableExtra("skuDataModel");
        if (mSkuDataModel == null) {
            mSkuDataModel = new SkuDataModel();
        }
        mCurrGoodsId = mSkuDataModel.getGoodsId();
        mFromSource = AppSupport.getIntentInt(extra, "fromSource", 3);
        mFromHashCode = AppSupport.getIntentInt(extra, "fromHashCode", 0);
        supportBuy = extra.getBooleanExtra("supportBuy", false);
    }

    private void initView() {
        // Initialised before the panel is created so that setData receives a ready processor.
        mSkuProcessor.init(this, mSkuDataModel, false, -1, -1, -1);
        addSkuExtendView();
        if (null != mSkuExtendView) {
            // The pay type is always PAY_TYPE_BUYNOW here.
            mSkuExtendView.setData(mSkuProcessor, mSkuDataModel, mFromSource, PAY_TYPE_BUYNOW, mOnShowListener, mOnActivityResultListener, mFromHashCode, supportBuy);
        }

        showAnimation(mSkuExtendView);
    }

    private void addSkuExtendView() {
        if (null == mSkuExtendView) {
            // Inflated with no parent, so its layout params are set by hand below.
            mSkuExtendView = (SkuExtendView) LayoutInflater.from(this).inflate(R.layout.goodsdetail_sku_extend_view_layout, null);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mSkuExtendView.setLayoutParams(lp);
            mSkuExtendView.setOnClickListener(this);
            // INVISIBLE still lets the panel be laid out and measured, so the pre-draw listener
            // fires, but hides it until showAnimation. finish() treats "not VISIBLE" as "nothing
            // to animate".
            mSkuExtendView.setVisibility(View.INVISIBLE);
            // Remember the measured height so the dismiss animation can slide the view out
            mSkuExtendView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mSkuExtendView.getViewTreeObserver().removeOnPreDrawListener(this);
                    mSkuExtendViewHeight = mSkuExtendView.getHeight();
                    // Removing the listener first makes this run once. Returning false cancels
                    // only this frame's draw.
                    return false;
                }
            });
            mContentView.addView(mSkuExtendView);
        }
    }

    private void showAnimation(final View extendView) {
        if (extendView == null) {
            return;
        }
        extendView.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mContentView, "alpha", 0, 1);
        // Starts a full screen height below its rest position, so the panel begins off-screen even
        // though its own height is not known yet.
        ObjectAnimator translation = ObjectAnimator.ofFloat(extendView, "translationY", UiUtils.getScreenHeight((Context) this), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(translation);
        animatorSet.setDuration(300).setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Returns false only when there is no view, so the caller must finish at once. It returns true
     * both when a dismiss is already running (the call is ignored) and when a new one starts.
     * Starting from the current alpha and translation lets a dismiss interrupt the show animation
     * without a jump.
     */
    private boolean disableAnimation(final View view, final int animValue) {
        if (view == null) {
            return false;
        }
        if (!mIsDismissing) {
            mIsDismissing = true;
        } else {
            return true;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mContentView, "alpha", mContentView.getAlpha(), 0);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), animValue);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(translation);
        animatorSet.setDuration(300).setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsDismissing) {
                    mIsDismissing = false;
                    // Calls the base finish directly; calling this class's finish() again would
                    // re-enter the animation logic.
                    SkuActivity.super.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        return true;
    }

    @Override
    public void finish() {
        final boolean shouldAnimate;
        SkuExtendView skuExtendView;
        // Only a visible panel is animated out; before initView, or with no panel, the activity
        // finishes at once.
        if (mSkuExtendView != null && mSkuExtendView.getVisibility() == View.VISIBLE) {
            skuExtendView = mSkuExtendView;
            shouldAnimate = true;
        } else {
            skuExtendView = null;
            shouldAnimate = false;
        }
        if (!shouldAnimate) {
            super.finish();
        } else {
            final boolean disableAnimation = disableAnimation(skuExtendView, mSkuExtendViewHeight);
            if (!disableAnimation) {
                super.finish();
            }
        }
        // Runs on every call, including ignored repeat calls, and before the dismiss animation
        // ends. It sets the fade-out exit transition.
        overridePendingTransition(-1, R.anim.alpha_out_200);
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After base handling, request codes 1000 and 2000 are ignored. Any other non-OK result
        // closes the activity, and an OK result re-shows the content frame.
        if (requestCode == 1000 || requestCode == 2000) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            closeActivity();
        } else {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in_200, -1);
        MAX_HEIGHT = (int) (UiUtils.getScreenHeight((Context) this) * 0.8);
        // The window's content frame is forced to full screen and given the dim backdrop. Its
        // click listener makes taps outside the panel dismiss it.
        mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mContentView.setLayoutParams(layoutParams);
        mContentView.setBackgroundResource(R.color.popup_window_bg);
        mContentView.setOnClickListener(this);
        // Paired with unregister in onDestroy; greenrobot EventBus delivers to onEventMainThread
        // on the main thread.
        EventBus.getDefault().register(this);
        initData();
        initView();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 937 closes the panel. 110 applies only when the goods id matches and mArg3 equals this
     * activity's hashCode, so it targets one instance. 111 checks the goods id only, so it reaches
     * every open instance showing that goods.
     */
    public void onEventMainThread(QuanotoMessage msg) {
        if (msg == null) {
            return;
        }
        switch (msg.mWhat) {
            case 937:
                finish();
                break;
            case 110: //刷新event
                SkuDataModel dataModel = (SkuDataModel) msg.mObj;
                if (dataModel != null && mCurrGoodsId == dataModel.getGoodsId() && hashCode() == msg.mArg3) {
                    mSkuDataModel = dataModel;
                    if (null != mSkuExtendView) {
                        mSkuExtendView.notify(msg, mSkuDataModel);
                    }
                }
                break;
            case 111:
                SkuDataModel dataModel2 = (SkuDataModel) msg.mObj;
                if (dataModel2 != null && mCurrGoodsId == dataModel2.getGoodsId()) {
                    mSkuDataModel = dataModel2;
                    if (null != mSkuExtendView) {
                        mSkuExtendView.notify(msg, mSkuDataModel);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The panel also reports to this listener; ignoring its clicks keeps taps inside the panel
        // from closing it.
        if (v == mSkuExtendView) {
            return;
        }
        finish();

    }

    public interface OnFinishListener {
        void onFinish();
    }
}
