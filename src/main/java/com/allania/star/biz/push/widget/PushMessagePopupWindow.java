/*
 * A full-width popup that shows one push message: its title, alert text and an icon whose style
 * depends on the message's extra-info show type. Tapping the popup launches customer service
 * through ServiceManager and closes it, while an upward swipe plays a slide-out animation and
 * closes it 500 ms later. The constructor registers the popup with EventBus and dismiss
 * unregisters it, so a DismissEvent for the popup's own context closes it. showAtLocation shows
 * nothing when the context is null or is an Activity that is no longer alive, and it plays a
 * slide-in animation first.
 */
package com.allania.star.biz.push.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.util.AppHelper;
import com.quanoto.base.app.Config;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.ActivityUtils;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.event.DismissEvent;
import com.allania.base.service.qiyu.IKulaStartQiyuService;
import com.allania.base.widget.BaseWhiteBgPopupWindow;
import com.allania.star.sdk.R;
import com.allania.star.sdk.push.model.PushMessageBody;

import de.greenrobot.event.EventBus;

public class PushMessagePopupWindow extends BaseWhiteBgPopupWindow {

    public Context mContext;
    public TextView mTvTitle;
    public TextView mTvContent;
    public QuanotoImageView mKivIcon;
    public View mRlContainer;
    public View mOfficialMark;
    /**
     * Raw screen Y of the last ACTION_DOWN; ACTION_UP compares against it to detect an upward
     * swipe.
     */
    public float mRawY;
    /**
     * Set once a slide-out starts so dismissAnimIfNotDismissing does not start a second one;
     * nothing resets it.
     */
    public boolean mDismissing;

    public PushMessagePopupWindow(Context context, PushMessageBody pushMessageBody) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_push_message, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        mContext = context;
        // Not focusable, so key input stays with the underlying window, while touches outside the
        // popup are still delivered to it.
        setFocusable(false);
        setOutsideTouchable(true);
        View contentView = getContentView();
        mTvTitle = contentView.findViewById(R.id.dialog_push_message_tv_customer_service);
        mTvContent = contentView.findViewById(R.id.dialog_push_message_tv_content);
        mKivIcon = contentView.findViewById(R.id.dialog_push_message_kiv_icon);
        mRlContainer = contentView.findViewById(R.id.dialog_push_message_rl_container);
        mOfficialMark = contentView.findViewById(R.id.dialog_push_message_tv_official);

        mTvTitle.setText(pushMessageBody.getPushMessageBodyContent().getTitle());
        mTvContent.setText(pushMessageBody.getAlert());

        pushMessageBody.getPushMessageBodyContent().getUrl();
        // An empty extra info falls back to "slef_custoemr", so such a message gets the gray
        // bordered icon and the official mark.
        String showType = pushMessageBody.getPushMessageBodyContent().getExtraInfo();
        if (TextUtils.isEmpty(showType)) {
            showType = "slef_custoemr";
        }
        String imgUrl = pushMessageBody.getPushMessageBodyContent().getRightImgUrl();
        // Only "slef_custoemr" shows the official mark and uses the bundled icon when there is no
        // image URL; "pop_customer" and any other value hide the mark and always pass imgUrl to
        // the loader, even when it is empty.
        switch (showType) {
            case "slef_custoemr":
                mKivIcon.setBackgroundResource(R.drawable.round_border_gray);
                mOfficialMark.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(imgUrl)) {
                    ImageLoaderManager.loadResourceImage(R.drawable.icon_customer_message, mKivIcon);
                } else {
                    localHeaderImage(imgUrl);
                }
                break;
            case "pop_customer":
                mKivIcon.setBackgroundResource(R.drawable.stroke_f0f0f0_solid_1dp);
                mOfficialMark.setVisibility(View.GONE);
                localHeaderImage(imgUrl);
                break;
            default:
                mOfficialMark.setVisibility(View.GONE);
                localHeaderImage(imgUrl);
                break;
        }
        // A release at least 50 px above the press counts as a swipe up: press at 400 and release
        // at 340 gives -60, which dismisses and consumes the event so the click does not fire; a
        // release at 370 gives -30, returns false and lets normal click handling go on.
        getContentView().setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if ((event.getRawY() - mRawY) <= -50) {
                        mDismissing = true;
                        dismissAnim();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
        getContentView().setOnClickListener(view -> {
            if (pushMessageBody == null) {
                dismiss();
            } else {
                // Looks up the customer-service launcher and starts it with fixed arguments before
                // closing the popup.
                IKulaStartQiyuService kulaStartQiyuService = ServiceManager.getService(IKulaStartQiyuService.class);
                kulaStartQiyuService.LaunchCustomer(mContext, null, 3, null);
                dismiss();
            }
        });
        // The guard prevents a second registration if this runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            super.dismiss();
        } catch (Throwable e) {
            ExceptionUtils.uploadCatchedException(e);
        }
    }

    /**
     * Starts the slide-out on the container and delays the real dismiss by 500 ms on the main
     * looper so the animation can play. Every branch of the delayed task calls dismiss; some wrap
     * it in a try that logs the message and stack method names in debuggable builds.
     */
    public final void dismissAnim() {
        mDismissing = true;
        mRlContainer.startAnimation(AnimationUtils.loadAnimation(mContext, com.quanoto.base.R.anim.slide_out_to_top));
        ThreadCore.getInstance().postOnMainLooper(() -> {
            if (mContext instanceof Activity) {
                if (ActivityUtils.activityIsAlive((Activity) mContext)) {
                    dismiss();
                } else if (getContentView() != null) {
                    if (getContentView().isAttachedToWindow()) {
                        dismiss();
                    } else {
                        try {
                            dismiss();
                        } catch (Exception e) {
                            String message = e.getMessage();
                            if (Config.sConfig.debuggable) {
                                AppHelper.getMethodNames(new Throwable().getStackTrace());
                                AppHelper.createLog(message);
                            }
                        }
                    }
                } else {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        String message = e.getMessage();
                        if (Config.sConfig.debuggable) {
                            AppHelper.getMethodNames(new Throwable().getStackTrace());
                            AppHelper.createLog(message);
                        }
                    }
                }
            } else {
                try {
                    dismiss();
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (Config.sConfig.debuggable) {
                        AppHelper.getMethodNames(new Throwable().getStackTrace());
                        AppHelper.createLog(message);
                    }
                }
            }
        }, 500L);
    }

    /**
     * Starts the slide-out only when neither a swipe nor an earlier call has already started one.
     */
    public final void dismissAnimIfNotDismissing() {
        if (!mDismissing) {
            dismissAnim();
        }
    }

    /**
     * Loads imgurl into the icon view through the image loader, with width and height both set to
     * 30.
     */
    public final void localHeaderImage(String imgurl) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        builder.mImgUrl = imgurl;
        builder.mWidth = 30;
        builder.mHeight = 30;
        builder.mQuanotoImageView = mKivIcon;
        ImageLoaderManager.startLoad(builder);
    }

    /**
     * EventBus main-thread callback; it dismisses only when the event's finishing activity is this
     * popup's own context, so popups of other activities stay open.
     */
    public void onEventMainThread(DismissEvent event) {
        if (event.getFinishActivity() == mContext) {
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mContext != null) {
            if (mContext instanceof Activity) {
                if (!ActivityUtils.activityIsAlive((Activity) mContext)) {
                    return;
                }
                if (mRlContainer != null) {
                    mRlContainer.startAnimation(AnimationUtils.loadAnimation(mContext, com.quanoto.base.R.anim.slide_in_from_top));
                }
            }
            try {
                super.showAtLocation(parent, gravity, x, y);
            } catch (Throwable t) {
                ExceptionUtils.uploadCatchedException(t);
            }
        }
    }
}
