/*
 * Bundles callbacks for Rx streams, dialogs, permission requests, retry views, a message transform
 * and push registration into one class. The int kind picks the behaviour in methods that have more
 * than one. accept branches on kind 0, kind 1 and all other values, while onClick branches on kind
 * 2 against all other values. The remaining methods ignore kind and cast target straight to the
 * type they need. A kind number means different things in accept and onClick, so each instance
 * must be built with the kind and target for the single callback it serves.
 */
package app.listener2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanoto.modules.authentication.AuthContract;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.home.presenter.BasePresenter;
import com.quanoto.modules.home.presenter.HomeFeedPresenter;
import com.quanoto.modules.home.view.BaseHomeView;
import com.quanoto.modules.home.view.TodayHomeView;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.weex.module.WeexBridger;
import com.allania.base.app.BaseStartActivity;
import com.allania.star.messagecenter.module.list.ui.MsgListActivity;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.allania.star.shopkeeper.module.home.model.rsp.ShopPrivacyConfig;
import com.allania.star.shopkeeper.module.setting.ui.AccountPrivacySettingActivity;
import com.qiyukf.nimlib.sdk.msg.model.MsgDeleteSelfOption;
import com.taobao.accs.utl.ALog;
import com.taobao.weex.bridge.JSCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import org.android.agoo.control.NotifManager;

import io.reactivex.functions.Consumer;

import app.check.CommonUtils;
import app.permission2.PermissionRequestInterceptor;

public final class DispatchListener implements Consumer, CommonDialog.ClickListener, PermissionRequestInterceptor, LoadingView.OnNetWrongRefreshListener, com.qiyukf.nimlib.r.d_2.a_2, IPushActionListener {
    public final int kind;
    public final Object target;

    public DispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                {
                    WithdrawalAuthPresenter presenter = (WithdrawalAuthPresenter) this.target;
                    // The value is a Disposable, as an Rx subscribe hook passes it; it goes
                    // unused, and only the progress dialog is shown.
                    io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) value;
                    CommonUtils.checkParameterNotNull(presenter, "this$0");
                    AuthContract.IWithdrawalAuthView view = presenter.mView;
                    // A null mView makes throwUninitialized fail; the throw null ends the branch
                    // either way, so view is non-null below.
                    if (view == null) {
                        CommonUtils.throwUninitialized("mView");
                        throw null;
                    }
                    view.showProgressDialog();
                    return;
                }
            case 1:
                {
                    BasePresenter<TodayHomeView> presenter = (HomeFeedPresenter) this.target;
                    Throwable e = (Throwable) value;
                    CommonUtils.checkParameterNotNull(presenter, "this$0");
                    e.printStackTrace();
                    // The stack trace is always printed, but logging to the view is skipped when
                    // no view is attached.
                    BaseHomeView<?> view = presenter.getView();
                    if (view != null) {
                        // String.valueOf turns a null message into the text "null", and -1 is
                        // passed as the code.
                        view.logError(-1, String.valueOf(e.getMessage()));
                    }
                    return;
                }
            default:
                // Any kind other than 0 or 1 lands here and treats value as a ShopPrivacyConfig.
                AccountPrivacySettingActivity.onFetchSuccess((AccountPrivacySettingActivity) this.target, (ShopPrivacyConfig) value);
                return;
        }
    }

    @Override
    public final boolean onPermissionsRequested(View view, int requestCode, String[] permissions) {
        // The activity's boolean answer is returned unchanged, with null passed as its first
        // argument.
        return ((BaseStartActivity) this.target).handlePermissionResult(null, view, requestCode, permissions);
    }

    @Override
    public final void onRefresh() {
        MsgListActivity activity = (MsgListActivity) this.target;
        // Reloads using the activity's current page number.
        activity.initDataByPageNo(activity.getPageNo());
    }

    @Override
    public final void onClick() {
        switch (this.kind) {
            // Kind 2 forwards to the Weex left-button handler; every other kind, including 0 and
            // 1, goes to the address dialog.
            case 2:
                WeexBridger.onLeftBtnClick((JSCallback) this.target);
                return;
            default:
                NewAddressActivity.onDialogClick((NewAddressActivity) this.target);
                return;
        }
    }

    @Override
    public final Object transform(Object value) {
        return com.qiyukf.nimlib.d.b.h.c_2.b((com.qiyukf.nimlib.d.b.h.c_2) this.target, (MsgDeleteSelfOption) value);
    }

    @Override
    public final void onStateChanged(int state) {
        Context context = (Context) this.target;
        CommonUtils.checkParameterNotNull(context, "$context");
        ALog.d("VivoRegister", "turnOnPush", "state", state);
        // Only state 0 reads the registration id; every state is logged.
        if (state == 0) {
            String regId = PushClient.getInstance(context).getRegId();
            // An empty or null id is skipped, so no token is reported until registration has
            // produced one.
            if (!TextUtils.isEmpty(regId)) {
                NotifManager notifManager = new NotifManager();
                notifManager.init(context.getApplicationContext());
                // A new NotifManager is created and initialised with the application context for
                // each report.
                notifManager.reportThirdPushToken(regId, "VIVO_TOKEN", "1.1.5", true);
            }
        }
    }
}
