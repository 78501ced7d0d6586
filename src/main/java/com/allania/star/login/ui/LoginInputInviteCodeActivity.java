/*
 * Collects an inviter code after login and binds it in two steps. A GET request verifies the code,
 * and the parsed response fills a confirmation layer inflated on first use. A confirm call then
 * performs the binding. Server replies reach the view methods through callback wrappers built
 * around the InvitePresenter. When the code is optional, a skip button asks the server to make the
 * user an experience-shop owner instead. A successful bind sets isBindInviter, after which finish
 * reports -1 and onResume routes to the main page.
 */
package com.allania.star.login.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.login.model.BindInviteResponse;
import com.allania.star.login.model.ConfirmInviteResponse;

import ui.image.ImageLoadConfig;

import contract.InviteCodeMvpView;
import contract.InviteMvpPresenter;

import user.account.BindInviteParser;
import user.account.BindInviteCallback;
import user.account.JsonObjectParser;
import user.account.JsonObjectCallback;
import user.account.UserApi;

import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.login.InviteCodeVerifyCallback;
import app.login.ExperienceShopOwnerFetchCallback;
import app.login.InvitePresenter;
import app.login.ConfirmInviteCallbackForView;

import app.share.KulaShareUtils;
import login2.UserSession;
import app.image3.ImageLoader;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

public class LoginInputInviteCodeActivity extends BaseCompatActivity implements InviteCodeMvpView {
    /**
     * These keys match the extra names LoginActivity puts when it opens this page.
     */
    public static final String KEY_AWARD_NUMBER = "award_number";
    public static final String KEY_INVITATION_CODE_REQUIRED = "invitation_code_required";
    public static final String KEY_INVITATION_TIP_INFO = "invitation_tip_info";

    private InviteMvpPresenter mPresenter;
    /**
     * Stays null until the first verify response inflates the stub; that null check decides
     * between inflating and re-showing the layer.
     */
    private View mConfirmLayer;
    private EditText mLoginInputInviteCode;
    private View mLoginInputInviteCodeClear;
    private TextView mLoginInviteCodeConfirm;
    private TextView mLoginInviteCodeConfirmInviteCode;
    private QuanotoImageView mLoginInviteCodeConfirmAvatar;
    private TextView mLoginInviteCodeConfirmUsername;
    private ViewStub mLoginCodeConfirmStub;
    private View mLoginInviteCodeConfirmClose;
    private View mLoginInviteCodeConfirmConfirm;
    private String invitationTipInfo;
    /**
     * 跳过邀请码
     */
    private TextView inviteCodeSkipTextView;
    /**
     * Set only in onUserConfirmSuccess and never cleared.
     */
    private boolean isBindInviter;

    @Override
    public String getStatisticPageType() {
        return "inviteCodePage";
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.login_activity_input_invite_code;
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return false;
    }

    @Override
    public void bindView() {
        mTitleLayout = findViewById(R.id.header);
        mLoginInputInviteCode = (EditText) findViewById(R.id.login_input_invite_code);
        mLoginInputInviteCodeClear = findViewById(R.id.login_input_invite_code_clear);
        mLoginInviteCodeConfirm = (TextView) findViewById(R.id.login_invite_code_confirm);
        mLoginCodeConfirmStub = (ViewStub) findViewById(R.id.login_code_confirm_stub);
        inviteCodeSkipTextView = findViewById(R.id.login_invite_code_skip);
        mLoginInputInviteCode.addTextChangedListener(new TextWatcher() {
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field has text.
                mLoginInputInviteCodeClear.setVisibility(TextUtils.isEmpty(LoginInputInviteCodeActivity.this.getInviteCode()) ? View.GONE : View.VISIBLE);
            }
        });
        mTitleLayout.setOnTitleActionListener(this);
        bindClickEvent(mLoginInviteCodeConfirm);
        bindClickEvent(mLoginInputInviteCodeClear);
        bindClickEvent(inviteCodeSkipTextView);
        bindClickEvent(findViewById(R.id.login_open_wechat));
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to true when the extra is absent, which hides skip and uses the standard
        // confirm label.
        boolean necessary = getIntent().getBooleanExtra(KEY_INVITATION_CODE_REQUIRED, true);
        invitationTipInfo = getIntent().getStringExtra(KEY_INVITATION_TIP_INFO);

        if (necessary) {
            inviteCodeSkipTextView.setVisibility(View.GONE);
            mLoginInviteCodeConfirm.setText(getResources().getString(R.string.login_confirm));
        } else {
            inviteCodeSkipTextView.setVisibility(View.VISIBLE);
            mLoginInviteCodeConfirm.setText(getResources().getString(R.string.login_official_store_confirm));
        }
    }

    @Override
    public void initPresenter() {
        InvitePresenter presenter = new InvitePresenter();
        mPresenter = presenter;
        presenter.view = this;
    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.login_invite_code_confirm) {
            // The emptiness check uses the raw text, so whitespace-only input passes it.
            if (TextUtils.isEmpty(getInviteCode())) {
                ToastUtils.showToastRes(R.string.login_input_invite);
                return;
            }
            UTTrackHelper.trackClickSpm(this, "verify", null);
            String inviteCode = getInviteCode();
            InvitePresenter presenter = (InvitePresenter) mPresenter;
            InviteCodeVerifyCallback verifyCallback = new InviteCodeVerifyCallback(presenter);
            RequestEngine engine = new RequestEngine();
            NetRequest request = new NetRequest<>();
            request.host = NetUrls.baseUrl;
            // The code is inserted as typed; "ABC" gives "/api/user/invite/ABC".
            request.path = String.format("/api/user/invite/%s", inviteCode);
            request.parser = new BindInviteParser();
            request.callback = new BindInviteCallback(verifyCallback);
            engine.get2(request);
        } else if (view.getId() == R.id.login_code_confirm_close) {
            // Closing only hides the layer, and the typed code stays in the field.
            mConfirmLayer.setVisibility(View.GONE);
            UTTrackHelper.trackClickSpm(this, "cancel", null);
        } else if (view.getId() == R.id.login_code_confirm_confirm) {
            UTTrackHelper.trackClickSpm(this, "confirm", null);
            // Sends whatever is currently in the field, not a value saved from verification.
            String inviteCode = getInviteCode();
            InvitePresenter presenter = (InvitePresenter) mPresenter;
            UserApi.confirmInvite(inviteCode, new ConfirmInviteCallbackForView(presenter));
        } else if (view.getId() == R.id.login_input_invite_code_clear) {
            mLoginInputInviteCode.setText("");
        } else if (view.getId() == R.id.login_invite_code_skip) {
            // The POST result goes to onBeExperienceShopOwnerSuccess through the fetch callback.
            InvitePresenter presenter = (InvitePresenter) mPresenter;
            ExperienceShopOwnerFetchCallback fetchCallback = new ExperienceShopOwnerFetchCallback(presenter);
            RequestEngine engine = new RequestEngine();
            NetRequest request = new NetRequest<>();
            request.host = NetUrls.baseUrl;
            request.path = "/api/experienceShop/beExperienceShopOwner";
            request.parser = new JsonObjectParser();
            request.callback = new JsonObjectCallback(fetchCallback);
            engine.post(request);
        } else if(view.getId() == R.id.login_open_wechat) {
            // Launches the WeChat home screen in a new task. When the app is missing,
            // startActivity throws, and the catch shows the not-installed toast.
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast("抱歉，您尚未安装微信客户端", 0);
            }
        }
    }

    @Override
    public void onTitleAction(int action) {
        // Only action 16 is handled; it tracks the back click and finishes.
        if (action == 16) {
            UTTrackHelper.trackClickSpm(this, "back", null);
            finish();
        }
    }

    @Override
    public void finish() {
        // -1 is RESULT_OK and 0 is RESULT_CANCELED; LoginActivity closes itself when it receives
        // -1.
        setResult(isBindInviter ? -1 : 0);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning from the open-shop page after a bind, so the user still reaches the
        // main page.
        if (isBindInviter) {
            toMainActivity();
        }
    }

    private void toMainActivity() {
        RouterRequestBuilder routerRequestBuilder = new AppRouter(this).route(NetUrls.baseUrl);
        // Adds CLEAR_TASK to the existing flags so the login pages are dropped from the task.
        routerRequestBuilder.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | routerRequestBuilder.flags;
        routerRequestBuilder.start();
    }

    @Override
    public void onInviteCodeVerifyFailed(int errCode, String msg) {
        ToastUtils.showToast(msg, 0);
    }

    @Override
    public void onInviteCodeVerifyResponse(BindInviteResponse bindInviteResponse) {
        KeyboardUtils.hideKeyboard(this);
        // The first response inflates the stub, which makes the layer visible, and looks up its
        // children. Later responses only re-show the layer.
        if (mConfirmLayer == null) {
            mLoginCodeConfirmStub.inflate();
            mConfirmLayer = findViewById(R.id.confirm_layer);
            mLoginInviteCodeConfirmAvatar = (QuanotoImageView) findViewById(R.id.login_code_confirm_avatar);
            mLoginInviteCodeConfirmUsername = (TextView) findViewById(R.id.login_code_confirm_username);
            mLoginInviteCodeConfirmInviteCode = (TextView) findViewById(R.id.login_code_confirm_invite_code);
            mLoginInviteCodeConfirmConfirm = findViewById(R.id.login_code_confirm_confirm);
            mLoginInviteCodeConfirmClose = findViewById(R.id.login_code_confirm_close);
        } else {
            mConfirmLayer.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bindInviteResponse.inviteCode)) {
            // When the server sends no code, the typed code is shown after the label instead.
            bindInviteResponse.inviteCode = getResources().getString(R.string.login_invite_code) + " " + getInviteCode();
        }
        mLoginInviteCodeConfirmUsername.setText(bindInviteResponse.inviter);
        mLoginInviteCodeConfirmInviteCode.setText(bindInviteResponse.inviteCode);

        ImageLoadConfig config = new ImageLoadConfig(mLoginInviteCodeConfirmAvatar, bindInviteResponse.avatar);
        config.autoPlay = true;
        config.placeholderRes = R.drawable.default_avatar_unknown;
        // Loads the avatar into a 45dp square, with a placeholder shown until it loads.
        ImageLoader.setSizeAndDisplay(config, ScreenUtils.dp2px(45.0F), ScreenUtils.dp2px(45.0F));
        bindClickEvent(mLoginInviteCodeConfirmConfirm);
        bindClickEvent(mLoginInviteCodeConfirmClose);
    }

    public String getInviteCode() {
        return mLoginInputInviteCode.getText().toString();
    }

    @Override
    public void onUserConfirmSuccess(ConfirmInviteResponse confirmInviteResponse) {
        // The flag is set first so that finish and onResume see the binding. With isShowOpenShop
        // == 1 and an empty URL nothing navigates; any other value goes straight to the main page.
        isBindInviter = true;
        KulaShareUtils.sendLoginStatusBroadcast(this);
        if (confirmInviteResponse.isShowOpenShop == 1) {
            if (!TextUtils.isEmpty(confirmInviteResponse.openShopUrl)) {
                toOpenShop(confirmInviteResponse.openShopUrl);
            }
        } else {
            toMainActivity();
        }
    }

    private void toOpenShop(String url) {
        new AppRouter(this).route(url).start();
    }

    @Override
    public void onUserConfirmFailed(int errCode, String msg) {
        ToastUtils.showToast(msg, 0);
    }

    @Override
    public void onBeExperienceShopOwnerSuccess() {
        // Broadcasts the login change and updates the cached user if there is one. isBindInviter
        // stays false, so a later finish reports 0.
        KulaShareUtils.sendLoginStatusBroadcast(this);
        User curUser = UserSession.getInstance().user;
        if (curUser != null) {
            curUser.shopOwnerType = "2";//获得权限为体验店店长
        }
        toMainActivity();
    }
}
