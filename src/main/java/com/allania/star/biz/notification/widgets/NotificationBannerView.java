/*
 * Banner that asks the user to turn on push notifications. checkShouldShowTips passes mType to
 * PushPromptPolicy.showPushPrompt and registers this view as the callback. onNotificationDisabled
 * stores its arguments and shows the item's tips, and the other two callbacks hide the banner.
 * Clicks then act on the stored prompt result: the open button shows a toast or opens notification
 * settings and then enables push messages. The close button hides the banner and may record the
 * last-shown time.
 */
package com.allania.star.biz.notification.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalmefen.yiupin.R;
import com.allania.star.biz.notification.model.NotificationItemInfo;
import com.allania.star.biz.notification.model.NotificationModel;

import push.notification.PromptContext;
import push.notification.PromptResult;
import push.notification.PushPromptPolicy;

import util.NotificationSettingsHelper;
import app.util.DateUtils;
import app.util.NotificationUtils;
import app.util.PreferenceUtils;
import app.util.ToastUtils;

/**
 * 类说明：推送打开banner
 */
public class NotificationBannerView extends LinearLayout implements View.OnClickListener, PushPromptPolicy.PromptCallback {

    private View mRootLl;
    private TextView mDescriptionTv;
    /**
     * Scene type handed to showPushPrompt; call setType before checkShouldShowTips, or null is
     * passed.
     */
    private String mType;
    private int mPermissionStatus;
    /**
     * Only onNotificationDisabled sets this; until then, both click branches skip all
     * prompt-related work.
     */
    private PromptResult mNotificationResultListener;
    private NotificationItemInfo mNotificationItemInfo;

    public NotificationBannerView(Context context) {
        super(context);
        init();
    }

    public NotificationBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NotificationBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the layout is inflated into this view and the banner root
     * stays hidden until a callback shows it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.notificatioin_tips_item, this, true);
        mRootLl = findViewById(R.id.notification_root_ll);
        mRootLl.setVisibility(View.GONE);
        mDescriptionTv = (TextView) findViewById(R.id.notification_tips_desc_tv);
        findViewById(R.id.notification_tips_open_tv).setOnClickListener(this);
        findViewById(R.id.notification_tips_close_iv).setOnClickListener(this);
    }

    public void checkShouldShowTips() {
        int timeInterval = new NotificationModel().getBannerNotificationInterval();
        // This view is passed as the PromptCallback, so the three callback methods below apply the
        // result.
        PushPromptPolicy.showPushPrompt(getContext(), mType, timeInterval, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.notification_tips_open_tv) {
            // The banner is hidden here only if push is already enabled when the user clicks;
            // otherwise it stays visible.
            if(NotificationUtils.isPushMessageEnabled()){
                mRootLl.setVisibility(View.GONE);
            }
            if (mNotificationResultListener != null) {
                // The stored PromptResult is cast to PromptContext to read its permission flag,
                // context and scene, so the callback's result object must be a PromptContext.
                boolean permissionStatus = ((PromptContext) mNotificationResultListener).permissionGranted;
                if(permissionStatus) {
                    ToastUtils.showToast("通知已开启~", Toast.LENGTH_SHORT);
                }else{
                    NotificationSettingsHelper.openNotificationSettings(((PromptContext) mNotificationResultListener).context);
                }
                // Runs in both cases, whether permission was already granted or the settings
                // screen was opened.
                NotificationUtils.enablePushMessage();
            }
        } else if (i == R.id.notification_tips_close_iv) {
            mRootLl.setVisibility(View.GONE);
            if (mNotificationResultListener != null) {
                // The current time is written under the scene's last-shown key only when
                // shouldRecordShown returns false for that scene.
                boolean shouldRecordShown = PushPromptPolicy.shouldRecordShown(((PromptContext) mNotificationResultListener).scene);
                if(!shouldRecordShown) {
                    PreferenceUtils.putLong(PushPromptPolicy.getLastShownKey(((PromptContext) mNotificationResultListener).scene), DateUtils.getCurrentTime());
                }
            }
        }
    }

    @Override
    public void onNotificationDisabled(NotificationItemInfo notificationItemInfo, int permissionStatus, PromptResult promptContext) {
        // All three arguments are kept for later clicks before the banner text is set and shown.
        mNotificationItemInfo = notificationItemInfo;
        mPermissionStatus = permissionStatus;
        mNotificationResultListener = promptContext;
        // Show banner
        mDescriptionTv.setText(notificationItemInfo.getTips());
        mRootLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNotificationEnable() {
        mRootLl.setVisibility(View.GONE);
    }

    @Override
    public void shouldNotShowDialogOrBanner(NotificationItemInfo notificationItemInfo, int status, PromptResult promptContext) {
        mRootLl.setVisibility(View.GONE);
    }

    public void setType(String type) {
        mType = type;
    }
}
