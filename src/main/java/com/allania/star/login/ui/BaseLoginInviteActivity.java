/*
 * Abstract base for login screens that routes the user after a successful login. continueLogin
 * either goes straight to the main page or enters the invite flow; on devices from three
 * manufacturers it confirms an invite code fetched from remote config through UserApi, elsewhere
 * it hands off to the subclass's toInviteCodePage. Confirmation outcomes are handled in
 * onUserConfirmSuccess and onUserConfirmFailed.
 */
package com.allania.star.login.ui;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.net.NetUrls;
import com.allania.star.login.model.ConfirmInviteResponse;
import com.allania.star.login.model.InviteData;
import com.allania.star.login.model.LoginResponse;

import contract.MvpPresenter;
import contract.InviteMvpView;

import app.util.ToastUtils;

import app.login.ConfirmInviteCallback;
import app.login.InvitePresenterBase;

import app.share.KulaShareUtils;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

import resourcecache.ResourceCache;
import app.json2.JsonParser;
import user.account.UserApi;

abstract class BaseLoginInviteActivity extends BaseCompatActivity implements InviteMvpView {
    public MvpPresenter mPresenter;

    public BaseLoginInviteActivity() {
    }

    private void toMainActivity() {
        RouterRequestBuilder q = new AppRouter(this).route(NetUrls.baseUrl);
        // 0x8000 is Intent.FLAG_ACTIVITY_CLEAR_TASK, so the login screens are cleared when the
        // main page opens.
        q.flags |= 0x8000;
        q.start();
    }

    private void toOpenShop(String openShopUrl) {
        new AppRouter(this).route(openShopUrl).start();
    }


    public void continueLogin(@Nullable LoginResponse loginResponse) {
        // A null response or any value other than 1 counts as a finished login.
        if(loginResponse!=null && loginResponse.showInviteProcess == 1) {
            String manufacturer = Build.MANUFACTURER;
            // Compared ignoring case, so "HUAWEI" or "honor" also match.
            if (("Huawei".equalsIgnoreCase(manufacturer) || "OCE".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer)) != false) {
                this.getInviteCode();
                return;
            }
            toInviteCodePage(loginResponse);
        } else{
            ToastUtils.showToast(getResources().getString(R.string.login_success), 0);
            KulaShareUtils.sendLoginStatusBroadcast(this);
            this.toMainActivity();
        }
    }

    public void getInviteCode(){
        // Nothing is confirmed until the "huaweiInvite" config arrives; a config without an invite
        // code or an error callback only shows a failure toast.
        ResourceCache.instance.fetchRemoteConfig("huaweiInvite", new ResourceCache.ConfigCallback() {
            @Override
            public final void onSuccess(@NonNull String data) {
                InviteData respTest = JsonParser.parseObject(data, InviteData.class);
                if (respTest != null && !TextUtils.isEmpty(respTest.getInviteCode())) {
                    MvpPresenter presenter = BaseLoginInviteActivity.this.mPresenter;
                    String inviteCode = respTest.getInviteCode();
                    // The cast relies on mPresenter still holding the InvitePresenterBase set by
                    // initPresenter.
                    InvitePresenterBase invitePresenter = (InvitePresenterBase) presenter;
                    UserApi.confirmInvite(inviteCode, new ConfirmInviteCallback(invitePresenter));
                } else {
                    ToastUtils.showToast(BaseLoginInviteActivity.this.getString(R.string.login_get_invite_code_failed), 0);
                }
            }

            @Override
            public final void onError(int errorCode, @NonNull String errorMsg) {
                ToastUtils.showToast(BaseLoginInviteActivity.this.getString(R.string.login_get_invite_code_failed), 0);
            }
        });
    }

    @Override
    public abstract void onAccountFreeze(String message);

    @Override
    public abstract void onLoginFailed(int code, String message);

    @Override
    public abstract void onLoginSuccess(LoginResponse loginInfoResp);

    @Override
    public void onUserConfirmFailed(int errorCode, String errorMsg) {
        // The server message is appended right after the localized prefix, with no separator.
        ToastUtils.showToast(getString(R.string.login_confirm_invite_code_failed) + errorMsg, 0);
    }

    @Override
    public void onUserConfirmSuccess(ConfirmInviteResponse confirmInviteResp) {
        // The login broadcast is sent before routing, whichever page follows.
        KulaShareUtils.sendLoginStatusBroadcast(this);
        // When the shop page is requested but its URL is empty, no page is opened at all, not even
        // the main one.
        if (confirmInviteResp.isShowOpenShop == 1) {
            if (!TextUtils.isEmpty(confirmInviteResp.openShopUrl)) {
                this.toOpenShop(confirmInviteResp.openShopUrl);
            }
            return;
        }
        this.toMainActivity();
    }

    @Override
    @LayoutRes
    public abstract int inflateLayoutId();

    public abstract void toInviteCodePage(LoginResponse response);



    @Override
    public void initPresenter() {
        InvitePresenterBase presenter = new InvitePresenterBase();
        mPresenter = presenter;
        // The view is linked so the presenter can call back into this activity.
        presenter.view = this;
    }
}
