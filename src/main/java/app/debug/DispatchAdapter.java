/*
 * One adapter class implements several unrelated callback interfaces, and each method casts the
 * single stored target to the type it needs. Permission results switch on the network monitor and
 * open its float window, and a dialog click restarts a QR preview. A permission request is
 * forwarded to PermissionActivity, a link click opens the privacy web page, and an Rx error is
 * logged to the home feed view. A membership test is run against a string set. Each instance is
 * only usable through the interface whose cast matches its target; any other call throws
 * ClassCastException.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalmefen.yiupin.magic.MagicNetworkManager;
import com.quanoto.modules.dialog.CommonDialog.ClickListener;
import com.quanoto.modules.home.presenter.HomeFeedPresenter;
import com.quanoto.modules.home.view.TodayHomeView;
import com.quanoto.modules.qrcode.QrCodeActivity;
import com.allania.star.config.yiupin.permission.PermissionActivity;
import com.allania.star.config.yiupin.splash.UpgradePrivacyDialog;

import io.reactivex.functions.Consumer;
import app.check.CommonUtils;
import app.events2.LifecycleListener;
import ui.link.ClickableLink;
import login2.LoginCodeState;
import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Shared callback that dispatches each interface call to the wrapped target object.
 */
public final class DispatchAdapter
        implements PermissionResultCallback,
                Consumer,
                ClickListener,
                PermissionRequestInterceptor,
                ClickableLink.ClickListener,
                LoginCodeState.CountdownListener,
                com.qiyukf.nimlib.r.d_2.a_2
{
    /**
     * The concrete type differs per use: OkHttpLogItem, Set of String, QrCodeActivity,
     * PermissionActivity, UpgradePrivacyDialog or HomeFeedPresenter.
     */
    public final Object target;

    public DispatchAdapter(Object onPermissionResult) {
        this.target = onPermissionResult;
    }

    @Override public final void onPermissionsResult(Context param_1, String[] param_2) {
        OkHttpLogItem item = (OkHttpLogItem) target;
        CommonUtils.checkParameterNotNull(item, "this$0");
        CommonUtils.checkParameterNotNull(param_1, "<anonymous parameter 0>");
        CommonUtils.checkParameterNotNull(param_2, "<anonymous parameter 1>");
        // Both permission arguments are only null-checked; the grant result itself is not examined
        // before monitoring is turned on.
        MagicNetworkManager magicNetworkManager = MagicNetworkManager.INSTANCE;
        Context applicationContext = item.getContext().getApplicationContext();
        // The application context is used so that the float window does not hold on to a
        // short-lived context.
        CommonUtils.checkParameterNotNull(applicationContext, "this.context.applicationContext");
        // The manager is enabled before the window is shown and before listeners are told it
        // opened.
        magicNetworkManager.setEnabled(true);
        magicNetworkManager.showFloatWindow(applicationContext);
        ArrayList<LifecycleListener> arrayList = magicNetworkManager.getListeners();
        // A null listener list ends the call after the window is already showing.
        if (arrayList == null) {
            return;
        }
        Iterator<LifecycleListener> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().onOpen();
        }
    }

    @Override public final Object transform(Object param_1) {
        Set<String> set = (Set<String>)target;
        String str = (String)param_1;

        // Returns a boxed Boolean: true when the string is in the target set, for example "a"
        // against {"a","b"} gives true.
        return set.contains(str);
    }

    @Override public final void onClick() {
        QrCodeActivity qrCodeActivity;

        qrCodeActivity = (QrCodeActivity) target;
        qrCodeActivity.restartPreview();
    }

    @Override public final boolean onPermissionsRequested(View param_1, int param_2, String[] param_3) {
        PermissionActivity permissionActivity;

        permissionActivity = (PermissionActivity) target;
        // The decision and its boolean result are delegated entirely to the static helper on
        // PermissionActivity.
        return PermissionActivity.handleDialogClick(permissionActivity, param_1, param_2, param_3);
    }

    @Override public final boolean onLinkClick(View param_1, String param_2) {
        final UpgradePrivacyDialog iInEmergency = (UpgradePrivacyDialog) target;
        CommonUtils.checkParameterNotNull(iInEmergency, "this$0");
        Intent intent = new Intent();
        // The activity is named by class-name string, and the clicked link text is passed as the
        // page URL extra.
        intent.setClassName(iInEmergency.context, "com.allania.star.sdk.webview.PrivacyAgreementActivity");
        intent.putExtra("web_activity_url", param_2);
        iInEmergency.context.startActivity(intent);
        // Returning true reports the link click as handled.
        return true;
    }

    @Override public final void accept(Object param_1) {
        final HomeFeedPresenter homeFeedPresenter = (HomeFeedPresenter)target;
        Throwable throwable = (Throwable)param_1;
        CommonUtils.checkParameterNotNull(homeFeedPresenter, "this$0");
        // The stack trace is printed even when no view is attached; the error is forwarded to the
        // view only if one exists, with code -1.
        throwable.printStackTrace();
        if (homeFeedPresenter.getView() != null) {
            // String.valueOf turns a null message into the text "null" rather than passing null
            // on.
            homeFeedPresenter.getView().logError(-1, String.valueOf(throwable.getMessage()));
        }

    }
}
