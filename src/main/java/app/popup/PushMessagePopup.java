/*
 * Shows an in-app banner for a push message: the constructor fills the title, alert text and icon
 * from the message body, then wires a swipe-up touch listener, a click dispatcher and an EventBus
 * subscription. showAtLocation shows it for a live Activity or a non-Activity context, and plays a
 * slide-in animation only in the Activity case. A swipe, a DismissEvent naming the same context,
 * or a direct call all end in dismiss, which unregisters from EventBus before closing the window.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.event.DismissEvent;
import com.allania.star.sdk.push.model.PushMessageBody;

import de.greenrobot.event.EventBus;

import app.dispatch.ClickDispatcher;
import app.image3.ImageLoader;
import app.share.ErrorLogger;
import app.task.ThreadManager;
import app.util.ActivityStack;
import app.widget.BasePopupWindow;
import ui.image.ImageLoadConfig;

/**
 * 系统推送消息PopupWindow 弹窗
 */
public final class PushMessagePopup extends BasePopupWindow {
    private final static int defaultKind = 0;
    /**
     * Compared by reference with the finishing Activity of each DismissEvent, and checked for
     * liveness before showing.
     */
    public Context context;
    public TextView customerServiceText;
    public TextView contentText;
    public QuanotoImageView iconView;
    public View container;
    /**
     * Raw screen y of the last ACTION_DOWN, written by PopupTouchListener.
     */
    public float lastTouchY;
    public View officialView;
    public boolean dismissing;

    public PushMessagePopup(Context context, PushMessageBody pushMessageBody) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_push_message, null));
        this.context = context;
        // Not focusable, so the window underneath keeps focus and key input.
        setFocusable(false);
        setOutsideTouchable(true);
        View contentView = getContentView();
        customerServiceText = contentView.findViewById(R.id.dialog_push_message_tv_customer_service);
        contentText = contentView.findViewById(R.id.dialog_push_message_tv_content);
        iconView = contentView.findViewById(R.id.dialog_push_message_kiv_icon);
        container = contentView.findViewById(R.id.dialog_push_message_rl_container);
        officialView = contentView.findViewById(R.id.dialog_push_message_tv_official);
        customerServiceText.setText(pushMessageBody.getPushMessageBodyContent().getTitle());
        contentText.setText(pushMessageBody.getAlert());
        String url = pushMessageBody.getPushMessageBodyContent().getUrl();
        String source = pushMessageBody.getPushMessageBodyContent().getExtraInfo();
        // An empty extra info falls into the first branch below, the one that shows the official
        // badge.
        if (TextUtils.isEmpty(source)) {
            source = "slef_custoemr";
        }
        String imgUrl = pushMessageBody.getPushMessageBodyContent().getRightImgUrl();
        switch (source) {
            case "slef_custoemr":
                iconView.setBackgroundResource(R.drawable.round_border_gray);
                officialView.setVisibility(View.VISIBLE);
                // Only this branch falls back to a bundled icon when the image URL is empty; the
                // other two pass the URL to loadIcon as is.
                if (TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.setResourceImage(R.drawable.icon_customer_message, iconView);
                }else {
                    loadIcon(imgUrl);
                }
                break;
            case "pop_customer":
                iconView.setBackgroundResource(R.drawable.stroke_f0f0f0_solid_1dp);
                officialView.setVisibility(View.GONE);
                loadIcon(imgUrl);
                break;
            default:
                officialView.setVisibility(View.GONE);
                loadIcon(imgUrl);
                break;
        }
        getContentView().setOnTouchListener(new PopupTouchListener(this));
        getContentView().setOnClickListener(new ClickDispatcher(this, pushMessageBody, 5));
        // 注册事件，收到对应Activity的DismissEvent时关闭该弹窗
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // 判断Activity是否存活
        if (context != null) {
            // With a null context nothing is shown; a non-Activity context skips the liveness
            // check and the animation but is still shown.
            if (context instanceof Activity) {
                if (!ActivityStack.isActivityAlive((Activity) context)) {
                    return;
                }
                View contentView = this.container;
                if (contentView != null) {
                    Animation slideInFromTop = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
                    contentView.startAnimation(slideInFromTop);
                }
            }
            try {
                // Failures while showing are reported rather than thrown to the caller.
                super.showAtLocation(parent, gravity, x, y);
            } catch (Throwable t) {
                ErrorLogger.report(t);
            }
        }
    }

    public final void loadIcon(String imgUrl) {
        ImageLoadConfig config = new ImageLoadConfig();
        config.imageUrl = imgUrl;
        config.focusX = 30;
        config.focusY = 30;
        config.view = this.iconView;
        ImageLoader.displayImage(config);
    }

    public final void slideOutAndDismiss() {
        dismissing = true;
        Animation slideOutToTop = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        container.startAnimation(slideOutToTop);
        // The 500 ms delay lets the slide-out animation play before DelayedAction with kind 0
        // dismisses the window.
        long delayMillis = 500L;
        ThreadManager.getInstance().postDelayed(new DelayedAction(this, defaultKind), delayMillis);
    }

    @Override
    public final void dismiss() {
        // 防止注册了，没反注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            super.dismiss();
        } catch (Throwable t) {
            ErrorLogger.report(t);
        }
    }

    /**
     * EventBus calls onEventMainThread on the main thread for each posted DismissEvent; only an
     * event whose finishing Activity is this popup's context closes it.
     */
    public void onEventMainThread(DismissEvent event) {
        if (event.getFinishActivity() == context) {
            dismiss();
        }
    }
}
