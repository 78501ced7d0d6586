/*
 * Runs the sign-in screen, which offers WeChat or phone login behind an agreement toggle whose
 * state is the selected flag of the protocol view. Clicks arrive in onSingleClick. The WeChat path
 * shows the loading layer and starts a WechatLogin created on first use. The callbacks store the
 * open id and token, then report success, failure or a frozen account, and each of these outcomes
 * hides the loading layer first. Child pages opened for a result close this screen when they
 * return RESULT_OK, and finish reports RESULT_OK only when the account service says a user is
 * logged in.
 */
package com.allania.star.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalmefen.yiupin.R;
import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.login.model.FreezeData;
import com.allania.star.login.model.LoginResponse;
import com.allania.star.login.wechat.WechatLogin;

import contract.LoginView;

import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.login.InvitePresenterBase;
import app.login.SimplePresenter;

import com.allania.star.login.wechat.IWechatLoginListener;

import app.init.ActionDispatcher;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

import app.timing.ClickThrottle;
import service.ServiceRouter;
import app.account.AccountService;
import ui.link.ClickableLink;

public class LoginActivity extends BaseLoginInviteActivity implements LoginView, IWechatLoginListener {
    /**
     * Times the gap between back presses: a second press inside its window exits the whole app.
     */
    private final ClickThrottle mExitData = new ClickThrottle();
    /**
     * Number of taps on the debug panel needed before the password dialog appears in non-debug
     * builds.
     */
    private static final int DEBUG_PANEL_SHOW_NUM = 10;
    private View mLoadingLayout, loginProtocolView;
    private TextView mLoadingText;
    /**
     * WeChat credentials saved by onGetToken and forwarded to the phone page when a bind is
     * required; both are null until that callback runs.
     */
    private String mOpenId;
    private String mAccessToken;
    /**
     * Created on the first WeChat click and reused afterwards; onDestroy unregisters its token
     * receiver.
     */
    private WechatLogin wechatLogin;
    /**
     * Never reset, so once it reaches the threshold every later tap opens the dialog again.
     */
    private int mDebugCount;

    /**
     * Builds one string with three clickable spans. Each span starts at the length recorded just
     * before its text is appended, so it covers only that text; for example, "同意" is 2 chars, so
     * the first link starts at offset 2. EXCLUSIVE_EXCLUSIVE keeps later appends from joining the
     * previous span.
     */
    private void setProtocolText(TextView tvContent) {
        SpannableStringBuilder hintString = new SpannableStringBuilder();
        hintString.append("同意");
        int loadingLength = hintString.length();
        hintString.append(this.getResources().getString(R.string.login_protocol));
        // Defaults to an empty string when the preference is unset, so the link can have an empty
        // target.
        String serviceUrl = PreferenceUtils.getStringOrDefault("service_protocol_url", "");
        final int GRAY = ContextCompat.getColor(this, R.color.base_color_july_red);
        ClickableLink tsStart = new ClickableLink(serviceUrl, GRAY);
        hintString.setSpan(tsStart, loadingLength, hintString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only this first span gets a dispatcher attached as its listener.
        final ActionDispatcher eventListener = new ActionDispatcher(this, 2);
        tsStart.listener = eventListener;

        hintString.append("、");
        loadingLength = hintString.length();
        hintString.append("《隐私政策》");
        final String url = "http://m.store.example/shopkeeper/rules/index.html?ruleKey=haigou_yinsixieyi";
        hintString.setSpan(new ClickableLink(url, GRAY), loadingLength, hintString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintString.append("及友品服务商的");
        int cooperationLength = hintString.length();
        hintString.append(this.getResources().getString(R.string.login_service_protocol));
        String cooperationUrl = PreferenceUtils.getStringOrDefault("cooperation_protocol_url", "");
        hintString.setSpan(new ClickableLink(cooperationUrl, GRAY), cooperationLength, hintString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(hintString);
        // Spans receive taps only with LinkMovementMethod; the transparent highlight hides the
        // pressed-link colour.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Valid only after initPresenter has stored a SimplePresenter in mPresenter.
     */
    private SimplePresenter getPresenter() {
        return (SimplePresenter) mPresenter;
    }

    /**
     * The same instance is reused on later clicks, and this activity is passed for both arguments.
     */
    private void wechatLogin() {
        if (wechatLogin == null) {
            wechatLogin = new WechatLogin(1);
        }
        wechatLogin.login(this, this);
    }

    @Override
    public String getStatisticPageType() {
        return "yiupin-sign-in";
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    public void initData() {
    }

    /**
     * Views are looked up before setProtocolText and the bindings run, because the toggle and
     * loading fields are read later by the click and callback handlers.
     */
    @Override
    public void bindView() {
        TextView tvContent = findViewById(R.id.login_protocol_text);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingText = findViewById(R.id.loading_text);
        loginProtocolView = findViewById(R.id.login_protocol);
        setProtocolText(tvContent);
        bindClickEvent(loginProtocolView, false);
        bindClickEvent(findViewById(R.id.login_wechat));
        bindClickEvent(findViewById(R.id.login_phone));
        bindClickEvent(findViewById(R.id.debug_panel));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press shows the exit toast and restarts the window. A
        // press inside the window finishes each stacked activity, always taking index 0 until the
        // list is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mExitData.isWithinWindow()) {
                // The loop ends only if finishActivity removes the entry from the list it reads.
                while (!ActivityStack.getActivities().isEmpty()) {
                    ActivityStack.finishActivity((Context) ActivityStack.getActivities().get(0));
                }
            } else {
                ToastUtils.showToast(StringUtils.getResString(R.string.login_exit), 0);
                mExitData.restartTimer();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    @Override
    public void finish() {
        // Derives the result from login state, so however the screen closes, a caller that opened
        // it for a result learns whether login happened.
        int resultCode = ServiceRouter.getService(AccountService.class).isLoggedIn() ?
                Activity.RESULT_OK : Activity.RESULT_CANCELED;
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void onAccountFreeze(String msg) {
        // Hides the loading layer and opens the freeze page; this screen stays open underneath.
        mLoadingLayout.setVisibility(View.GONE);
        toAccountFreezePage(msg);
    }

    private boolean onAgreementLongClick(View v, String s) {
        UTTrackHelper.trackClickSpm(this, "agreement", null);
        // Records the click and always returns false.
        return false;
    }

    @Override
    public void onProtocolUrlFetched(String url) {
        toProtocolPage(url);
    }

    @Override
    public void onSuccess(@Nullable LoginResponse loginResponse) {
        onLoginSuccess(loginResponse);
    }

    /**
     * Type 0 sends the stored WeChat token and open id along to the phone page.
     */
    public void bindPhone() {
        mLoadingLayout.setVisibility(View.GONE);
        toPhoneLoginPage(0);
    }

    @Override
    public void onGetToken(@Nullable String openId, @Nullable String accessToken) {
        mOpenId = openId;
        mAccessToken = accessToken;
    }

    @Override
    public void onFail(int errCode, @NonNull String errMsg) {
        mLoadingLayout.setVisibility(View.GONE);
        // Code -101 routes to phone binding, and -105 only hides the loading layer. Every other
        // code shows its message through onLoginFailed.
        if (errCode == -101) {
            bindPhone();
        } else if (errCode != -105) {
            onLoginFailed(errCode, errMsg);
        }
    }

    @Override
    public void onDestroy() {
        if (wechatLogin != null) {
            // Unregistering a receiver that is not registered throws on Android, so the error is
            // logged and destruction continues.
            try {
                unregisterReceiver(wechatLogin.wechatTokenReceiver);
            } catch (Throwable e) {
                DebugLog.logErrorException("error", e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        SimplePresenter presenter = new SimplePresenter();
        mPresenter = presenter;
        // The back-reference lets the presenter call this view, which is how onProtocolUrlFetched
        // is reached below.
        presenter.view = this;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.login_protocol_text) {
            UTTrackHelper.trackClickSpm(this, "agreement", null);
            InvitePresenterBase presenter = getPresenter();
            if (!TextUtils.isEmpty("service_protocol_url")) {
                // Reads the URL again from preferences and routes to it only when it is non-empty.
                String protocolUrl = PreferenceUtils.getStringOrDefault("service_protocol_url", "");
                if (!TextUtils.isEmpty(protocolUrl)) {
                    ((LoginView) presenter.view).onProtocolUrlFetched(protocolUrl);
                }
            }
        } else if (v.getId() == R.id.login_protocol) {
            // Toggles the agreement state that both login buttons check.
            loginProtocolView.setSelected(!loginProtocolView.isSelected());
        } else if (v.getId() == R.id.login_wechat) {
            // WeChat checks agreement before tracking, whereas the phone button tracks the click
            // even when it is blocked.
            if (!loginProtocolView.isSelected()) {
                ToastUtils.showToast(StringUtils.getResString(R.string.login_accept_protocol), 0);
                return;
            }
            UTTrackHelper.trackClickSpm(this, "weixin-sign-in", null);
            mLoadingText.setText(StringUtils.getResString(R.string.login_wait));
            mLoadingLayout.setVisibility(View.VISIBLE);
            wechatLogin();
        } else if (v.getId() == R.id.login_phone) {
            UTTrackHelper.trackClickSpm(this, "login_other", null);
            if (!loginProtocolView.isSelected()) {
                ToastUtils.showToast(StringUtils.getResString(R.string.login_accept_protocol), 0);
                return;
            }
            toPhoneLoginPage(1);
        } else if (v.getId() == R.id.debug_panel) {
            // Debug builds open the panel at once without counting taps.
            if (ChannelUtils.DEBUG) {
                new AppRouter(this).routeNative("/native/debug_panel\\.html").start();
                return;
            }
            mDebugCount++;
            // Taps 1 to 9 return here; the 10th and every later tap show the dialog.
            if (mDebugCount < DEBUG_PANEL_SHOW_NUM) {
                return;
            }

            final EditText editText = new EditText(this);
            CommonDialog dlg = DialogFactory.builder().create(this, "",
                    "是否开启Debug模式？", editText, "关闭", "打开");
            // The dialog's click listener hands the typed text to checkDebugPassword.
            dlg.setClickListener(() -> onDebugPasswordEntered(this, editText));
            dlg.show();
        }
    }

    @Override
    public void onLoginSuccess(@Nullable LoginResponse response) {
        mLoadingLayout.setVisibility(View.GONE);
        // Hides the loading layer before passing the response on to continueLogin.
        continueLogin(response);
    }

    @Override
    public void onLoginFailed(int errCode, String msg) {
        mLoadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(msg, 0);
    }

    private void checkDebugPassword(EditText editText) {
        // Opens the panel only on an exact match; any other input does nothing and shows no
        // message.
        String password = editText.getText().toString();
        if (password.equals("2016-818")) {
            new AppRouter(this).routeNative("/native/debug_panel\\.html").start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Each creation records one exposure for each of the three entry points.
        UTTrackHelper.trackExposure(this, "weixin-sign-in", null, null, null);
        UTTrackHelper.trackExposure(this, "phone-sign-in", null, null, null);
        UTTrackHelper.trackExposure(this, "agreement", null, null, null);
    }

    @Override
    public void toInviteCodePage(LoginResponse response) {
        // Reads three fields from response, so it must not be null. The invite page returns
        // RESULT_OK after binding an inviter, which closes this screen.
        RouterRequestBuilder routerRequestBuilder = new AppRouter(this).routeActivity(LoginInputInviteCodeActivity.class);
        routerRequestBuilder.putExtra("award_number", response.inviteAward);
        routerRequestBuilder.putExtra("invitation_code_required", response.invitationCodeRequired);
        routerRequestBuilder.putExtra("invitation_tip_info", response.invitationTipInfo);
        routerRequestBuilder.startForResult((requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        });
    }

    private void toAccountFreezePage(String errMsg) {
        RouterRequestBuilder routerRequestBuilder = new AppRouter(this).routeActivity(AccountFreezeActivity.class);
        routerRequestBuilder.putExtra("freeze_data", new FreezeData("您的空间已冻结", errMsg, 1));
        routerRequestBuilder.start();
    }

    /**
     * Type 1 is a plain phone login. Any other type, such as 0 from bindPhone, also carries the
     * stored WeChat credentials. Both branches finish this screen on RESULT_OK.
     */
    private void toPhoneLoginPage(int loginType) {
        if (loginType == 1) {
            RouterRequestBuilder routerRequestBuilder = new AppRouter(this).routeActivity(LoginPhoneActivity.class);
            routerRequestBuilder.putExtra("login_type", loginType);
            routerRequestBuilder.startForResult((requestCode, resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    finish();
                }
            });
        } else {
            RouterRequestBuilder routerRequestBuilder = new AppRouter(this).routeActivity(LoginPhoneActivity.class);
            routerRequestBuilder.putExtra("login_type", loginType);
            routerRequestBuilder.putExtra("wechat_access_token", mAccessToken);
            routerRequestBuilder.putExtra("wechat_open_id", mOpenId);
            routerRequestBuilder.startForResult((requestCode, resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    finish();
                }
            });
        }
    }

    private void toProtocolPage(String url) {
        // Routes to whatever the URL names; it comes from the service protocol preference.
        new AppRouter(this).route(url).start();
    }

    /**
     * 协议链接的点击回调入口，返回 false
     */
    public static boolean trackAgreementLongClick(LoginActivity activity, View view, String str) {
        return activity.onAgreementLongClick(view, str);
    }

    /**
     * Debug 弹窗确认后校验输入
     */
    public static void onDebugPasswordEntered(LoginActivity activity, EditText editText) {
        activity.checkDebugPassword(editText);
    }
}
