/*
 * A screen with two modes. It logs a user in with a phone number and SMS code, or, in bind mode,
 * attaches a phone number to a WeChat openid and access token taken from the launching intent.
 * Text watchers and focus listeners keep the clear buttons, the fetch-code button and the action
 * button in step with the two input fields. Fetching a code posts the encrypted number and, on
 * success, starts a LoginCodeState countdown; onPause and onResume stop that countdown and restart
 * it minus the time spent away. The presenter reports results back through the PhoneLoginView
 * methods, and finish reports RESULT_OK only when UserSession is logged in.
 */
package com.allania.star.login.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.login.model.FreezeData;
import com.allania.star.login.model.LoginResponse;

import user.account.InviteCodeParser;
import user.account.StringCallback;
import user.account.UserApi;
import app.support2.AesHelper;
import app.debug.DispatchAdapter;
import login2.LoginCodeState;
import login2.LoginCountdownTimer;
import login2.UserSession;
import contract.PhoneLoginView;
import app.login.FetchPhoneCallback;
import app.login.InvitePresenterBase;
import app.login.LoginCallback;
import app.login.LoginPresenter;
import app.login.LoginSuccessCallback;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.timing.ElapsedTimer;
import app.util.ToastUtils;

import java.util.HashMap;

public class LoginPhoneActivity extends BaseLoginInviteActivity implements PhoneLoginView {

    /**
     * Intent extra key that initData reads to pick the mode; when the extra is absent the mode
     * defaults to LOGIN_TYPE_MOBILE.
     */
    public static final String LOGIN_TYPE = "login_type";
    /**
     * 补填手机
     */
    public static final int LOGIN_TYPE_BIND_MOBILE = 0;
    /**
     * 手机登录
     */
    public static final int LOGIN_TYPE_MOBILE = 1;
    /**
     * Extra keys read only in bind mode; an empty access token makes initData call finish, while
     * the openid is never checked.
     */
    public static final String WECHAT_OPEN_ID = "wechat_open_id";
    public static final String WECHAT_ACCESS_TOKEN = "wechat_access_token";

    private TextView mLoginTip;
    private TextView mLoginMoreTip;
    private EditText mLoginPhoneNumber;
    private View mLoginPhoneNumberClear;
    private EditText mLoginPhoneCode;
    private View mLoginPhoneCodeClear;
    private TextView mLoginPhoneFetchCode;

    private TextView mLoginPhoneAction;
    /**
     * Resend countdown state. It stays null until the first successful fetch and is set back to
     * null when the invite-code page returns without RESULT_OK in phone mode. While its codeSent
     * flag is true, the phone watcher leaves the fetch button alone.
     */
    private LoginCodeState mCountDownTimer;
    private int mLoginType;
    private String mOpenId;
    private String mWechatToken;

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView() {
        mTitleLayout = findViewById(R.id.header);
        mLoginTip = findViewById(R.id.login_tip);
        mLoginMoreTip = findViewById(R.id.login_more_tip);
        mLoginPhoneNumber = findViewById(R.id.login_phone_number);
        mLoginPhoneNumberClear = findViewById(R.id.login_phone_number_clear);
        mLoginPhoneCode = findViewById(R.id.login_phone_code);
        mLoginPhoneCodeClear = findViewById(R.id.login_phone_code_clear);
        mLoginPhoneFetchCode = findViewById(R.id.login_phone_fetch_code);
        mLoginPhoneAction = findViewById(R.id.login_phone_action);
        // The title layout's actions reach onTitleAction.
        mTitleLayout.setOnTitleActionListener(this);

        // These are the four view ids that onSingleClick handles.
        bindClickEvent(mLoginPhoneFetchCode);
        bindClickEvent(mLoginPhoneAction);
        bindClickEvent(mLoginPhoneCodeClear);
        bindClickEvent(mLoginPhoneNumberClear);
        mLoginPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each clear button shows only while its field has text, and the action button
                // needs both fields non-empty. The fetch button follows the phone field only when
                // no countdown is marked as sent, so typing during a countdown cannot re-enable
                // it.
                mLoginPhoneNumberClear.setVisibility(TextUtils.isEmpty(getInputPhoneNumber()) ? View.GONE : View.VISIBLE);
                mLoginPhoneAction.setEnabled(!TextUtils.isEmpty(getInputPhoneCode()) && !TextUtils.isEmpty(getInputPhoneNumber()));
                if (mCountDownTimer == null || !mCountDownTimer.codeSent) {
                    mLoginPhoneFetchCode.setEnabled(!TextUtils.isEmpty(getInputPhoneNumber()));
                }
            }
        });
        // Losing focus always hides the clear button; gaining focus shows it again only if the
        // field has text.
        mLoginPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mLoginPhoneNumberClear.setVisibility(View.GONE);
            } else {
                mLoginPhoneNumberClear.setVisibility(TextUtils.isEmpty(getInputPhoneNumber()) ? View.GONE : View.VISIBLE);
            }
        });

        mLoginPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone field, but the code field never changes the fetch button.
                mLoginPhoneCodeClear.setVisibility(TextUtils.isEmpty(getInputPhoneCode()) ? View.GONE : View.VISIBLE);
                mLoginPhoneAction.setEnabled(!TextUtils.isEmpty(getInputPhoneCode()) && !TextUtils.isEmpty(getInputPhoneNumber()));
            }
        });
        mLoginPhoneCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mLoginPhoneCodeClear.setVisibility(View.GONE);
            } else {
                mLoginPhoneCodeClear.setVisibility(TextUtils.isEmpty(getInputPhoneCode()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void finish() {
        // Whatever path closes the screen, the caller gets RESULT_OK only if a session is logged
        // in at that moment, and RESULT_CANCELED otherwise.
        setResult(UserSession.getInstance().isLoggedIn() ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }

    @Override
    public void initData() {
        super.initData();
        // Only LOGIN_TYPE_BIND_MOBILE and LOGIN_TYPE_MOBILE set up texts; any other value falls to
        // the final branch and calls finish.
        mLoginType = getIntent().getIntExtra(LOGIN_TYPE, LOGIN_TYPE_MOBILE);
        if (mLoginType == LOGIN_TYPE_BIND_MOBILE) {
            mOpenId = getIntent().getStringExtra(WECHAT_OPEN_ID);
            mWechatToken = getIntent().getStringExtra(WECHAT_ACCESS_TOKEN);
            if (TextUtils.isEmpty(mWechatToken)) {
                // 无有效登录信息
                finish();
            }
            // Bind mode shows the extra tip line and labels the action as a bind.
            mLoginMoreTip.setVisibility(View.VISIBLE);
            mLoginTip.setText(getResources().getString(R.string.login_first_time));
            mLoginMoreTip.setText(getResources().getString(R.string.login_first_tip));
            mLoginPhoneAction.setText(getResources().getString(R.string.login_bind));
        } else if (mLoginType == LOGIN_TYPE_MOBILE) {
            mLoginTip.setText(getResources().getString(R.string.login_by_phone));
            mLoginPhoneAction.setText(getResources().getString(R.string.login));
        } else {
            finish();
            // 参数错误
        }
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view, so its callbacks land in the
        // PhoneLoginView methods below.
        mPresenter = new LoginPresenter();
        ((InvitePresenterBase) mPresenter).view = this;
    }

    @Override
    public void onFetchPhoneFailed(int errorCode, String errorMsg) {
        // This runs for server failures and for the local invalid-number case. Either way it
        // re-enables the fetch button that onSingleClick disabled before sending.
        ToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
        mLoginPhoneFetchCode.setEnabled(true);
    }

    @Override
    public void onFetchPhoneSuccess(String data) {
        ToastUtils.showToast(getResources().getString(R.string.login_fetch_phone_code_success), Toast.LENGTH_SHORT);
        // If the server returns non-empty data, it is filled into the code field with the cursor
        // at the end. That also fires the code watcher, which updates the clear and action
        // buttons.
        if (!TextUtils.isEmpty(data)) {
            mLoginPhoneCode.setText(data);
            mLoginPhoneCode.setSelection(data.length());
        }
        mLoginPhoneCode.requestFocus();
        // Each success replaces any earlier countdown state. codeSent is set before the timer
        // starts so the phone watcher keeps the fetch button disabled.
        mCountDownTimer = new LoginCodeState(new DispatchAdapter(this));
        mCountDownTimer.codeSent = true;
        mCountDownTimer.timer = new LoginCountdownTimer(mCountDownTimer, mCountDownTimer.remainingMillis, 500L);
        mCountDownTimer.timer.start();
    }

    @Override
    public void onPause() {
        // When time is left, the pause moment is recorded, either in a new ElapsedTimer or by
        // resetting startTime on the existing one. Then codeSent is cleared and the running timer
        // is cancelled, so nothing ticks while the screen is in the background.
        if (mCountDownTimer != null && mCountDownTimer.remainingMillis > 0) {
            ElapsedTimer sender = mCountDownTimer.sender;
            if (sender == null) {
                mCountDownTimer.sender = new ElapsedTimer();
            } else {
                sender.startTime = System.currentTimeMillis();
            }
            if (mCountDownTimer.timer != null) {
                mCountDownTimer.codeSent = false;
                mCountDownTimer.timer.cancel();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCountDownTimer != null) {
            // The countdown resumes only if more time was left than the time spent paused. For
            // example, 40000 ms remaining and 15000 ms elapsed restart it with 25000 ms.
            // Otherwise, including when no pause was recorded, onCountdownFinished is called.
            if (mCountDownTimer.remainingMillis > 0 && mCountDownTimer.sender != null && mCountDownTimer.remainingMillis > mCountDownTimer.sender.elapsedMillis()) {
                mCountDownTimer.remainingMillis -= (mCountDownTimer.sender.elapsedMillis());
                mCountDownTimer.codeSent = true;
                mCountDownTimer.timer = new LoginCountdownTimer(mCountDownTimer, mCountDownTimer.remainingMillis, 500L);
                mCountDownTimer.timer.start();
            } else {
                mCountDownTimer.onCountdownFinished();
            }
        }
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.login_phone_fetch_code) {
            // The button is disabled at once to block repeat taps; only onFetchPhoneFailed or the
            // countdown state turns it back on.
            mLoginPhoneFetchCode.setEnabled(false);
            UTTrackHelper.trackClick(this, "fetchPhone", null, null, new HashMap<String, String>() {{
                put("loginType", String.valueOf(mLoginType));
            }});

            LoginPresenter presenter = getPresenter();
            // Numbers failing the check below never reach the network; they go straight to
            // onFetchPhoneFailed with code -1.
            String inputPhoneNumber = getInputPhoneNumber();
            // 11 位且以 1 开头的手机号才发送验证码
            if (!TextUtils.isEmpty(inputPhoneNumber) && inputPhoneNumber.length() == 11
                    && inputPhoneNumber.charAt(0) == '1') {
                // The loading indicator is shown before the request. The POST goes to
                // NetUrls.baseUrl plus /api/login/sms and is parsed by InviteCodeParser, and its
                // result flows through StringCallback into FetchPhoneCallback.
                presenter.view.showLoadingTranslate();
                FetchPhoneCallback fetchPhoneCallback = new FetchPhoneCallback(presenter);
                QuanotoRequestEngine engine = new QuanotoRequestEngine();
                NetRequest request = new NetRequest<>();
                request.host = NetUrls.baseUrl;
                request.path = "/api/login/sms";
                request.parser = new InviteCodeParser();
                HashMap map = new HashMap<>(4);
                try {
                    // The phone number is sent only in encrypted form, under the phoneNum key.
                    map.put("phoneNum", AesHelper.encrypt(inputPhoneNumber, AesHelper.aesKey));
                    request.params = map;
                    request.callback = new StringCallback(fetchPhoneCallback);
                    engine.post(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    fetchPhoneCallback.onFail(-1, e.getMessage());
                }
            } else {
                ((PhoneLoginView) presenter.view).onFetchPhoneFailed(-1, "请输入正确的手机号");
            }
        } else if (v.getId() == R.id.login_phone_action) {
            // Phone login sends empty openid and token strings and shows loading first. The bind
            // branch sends the stored WeChat values through LoginSuccessCallback instead and shows
            // no loading.
            if (mLoginType == LOGIN_TYPE_MOBILE) {
                UTTrackHelper.trackClick(this, "phoneLogin", null, null, new HashMap<String, String>() {{
                    put("loginType", String.valueOf(mLoginType));
                }});

                LoginPresenter presenter = getPresenter();
                String inputPhoneNumber = getInputPhoneNumber();
                String inputPhoneCode = getInputPhoneCode();
                presenter.view.showLoadingTranslate();
                UserApi.login("", "", inputPhoneNumber, inputPhoneCode, new LoginCallback(presenter));
            } else {
                UTTrackHelper.trackClick(this, "wechatLogin", null, null, new HashMap<String, String>() {{
                    put("loginType", String.valueOf(mLoginType));
                }});
                LoginPresenter presenter = getPresenter();
                UserApi.login(mOpenId, mWechatToken, getInputPhoneNumber(), getInputPhoneCode(), new LoginSuccessCallback(presenter));
            }
        } else if (v.getId() == R.id.login_phone_number_clear) {
            // Clearing the text fires the watcher, which hides the clear button and disables the
            // action button.
            mLoginPhoneNumber.setText("");
        } else if (v.getId() == R.id.login_phone_code_clear) {
            mLoginPhoneCode.setText("");
        }
    }

    @Override
    public void onTitleAction(int type) {
        // Only title action type 16 is handled; it tracks a back click and closes the screen, and
        // any other type is ignored.
        if (type == 16) {
            UTTrackHelper.trackClick(this, "back", null, null, new HashMap<String, String>() {{
                put("loginType", String.valueOf(mLoginType));
            }});
            finish();
        }
    }

    @Override
    public void toInviteCodePage(LoginResponse result) {
        // The invite-code page receives the award, required flag and tip info from the login
        // response.
        RouterRequestBuilder requestBuilder = new AppRouter(this).routeActivity(LoginInputInviteCodeActivity.class);
        requestBuilder.putExtra("award_number", result.inviteAward);
        requestBuilder.putExtra("invitation_code_required", result.invitationCodeRequired);
        requestBuilder.putExtra("invitation_tip_info", result.invitationTipInfo);
        requestBuilder.startForResult((requestCode, resultCode, data) -> {
            // In phone mode, a result other than RESULT_OK resets the screen for a new attempt. It
            // cancels the timer only if it is marked as sent, drops the countdown state, clears
            // the code and restores the fetch button. RESULT_OK in phone mode, or any result in
            // bind mode, closes the screen.
            if (mLoginType == LOGIN_TYPE_MOBILE) {
                if (resultCode != RESULT_OK) {
                    if (mCountDownTimer != null && mCountDownTimer.codeSent) {
                        mCountDownTimer.timer.cancel();
                    }
                    mCountDownTimer = null;
                    mLoginPhoneCode.setText("");
                    mLoginPhoneCode.requestFocus();
                    mLoginPhoneFetchCode.setText(getResources().getString(R.string.login_fetch_phone_code));
                    mLoginPhoneFetchCode.setEnabled(true);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoginSuccess(@Nullable LoginResponse loginResponse) {
        continueLogin(loginResponse);
    }

    @Override
    public void onAccountFreeze(String msg) {
        toAccountFreezePage(msg);
    }

    private void toAccountFreezePage(String msg) {
        RouterRequestBuilder requestBuilder = new AppRouter(this).routeActivity(AccountFreezeActivity.class);
        // The freeze page gets a fixed title, the server message and the value 1.
        requestBuilder.putExtra("freeze_data", new FreezeData("您的空间已冻结", msg, 1));
        requestBuilder.start();
    }

    private LoginPresenter getPresenter() {
        return (LoginPresenter) mPresenter;
    }

    /**
     * 刷新获取验证码按钮
     */
    public static void updateFetchCodeButton(LoginPhoneActivity activity, long seconds, boolean counted) {
        // When counted is false the button shows the seconds left and stays disabled; when it is
        // true the plain label comes back and the button is enabled.
        if (!counted) {
            activity.mLoginPhoneFetchCode.setText(activity.getResources().getString(R.string.login_fetch_phone_code_seconds, seconds));
            activity.mLoginPhoneFetchCode.setEnabled(false);
        } else {
            activity.mLoginPhoneFetchCode.setText(activity.getResources().getString(R.string.login_fetch_phone_code));
            activity.mLoginPhoneFetchCode.setEnabled(true);
        }
    }

    /**
     * The text is returned untrimmed, so a field holding only spaces counts as non-empty for the
     * button checks.
     */
    public String getInputPhoneCode() {
        return mLoginPhoneCode.getText().toString();
    }

    public String getInputPhoneNumber() {
        return mLoginPhoneNumber.getText().toString();
    }

    @Override
    public String getStatisticPageType() {
        // The literal 1 equals LOGIN_TYPE_MOBILE; every other mode reports the bind page type.
        return mLoginType == 1 ? "loginByPhonePage" : "firstBindPhonePage";
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.login_activity_phone_login;
    }
}
