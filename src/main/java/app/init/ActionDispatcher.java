/*
 * Adapts one held target to several listener and Rx interfaces. Each callback casts the target to
 * the type it expects and hands off to a static helper or a method on it. Calling a callback that
 * does not fit the target's class fails that cast with ClassCastException, so an instance serves
 * only the callback matching its target. The type field matters only in accept.
 */
package app.init;

import android.util.Pair;
import android.view.View;

import ui.link.ClickableLink;

import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.home.presenter.BasePresenter;
import com.quanoto.modules.home.presenter.HomeFeedPresenter;
import com.quanoto.modules.home.view.BaseHomeView;
import com.quanoto.modules.home.view.TodayHomeView;
import com.allania.star.config.yiupin.splash.AgreementDialogHelper;
import com.allania.star.login.ui.LoginActivity;
import com.allania.star.modules.raiselayer.RaisePriceItem;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.Consumer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.ExceptionsKt;

public final class ActionDispatcher implements AgreementDialogHelper.ResultCallback, Consumer, ClickableLink.ClickListener,
        RaisePriceItem.OnEditHideListener, CommonDialog.ClickListener, ObservableOnSubscribe, com.qiyukf.nimlib.r.d_2.a_2 {

    public final Object target;
    /**
     * In accept, 1 logs a throwable to the home view; every other value shows avatar loading for a
     * disposable.
     */
    public final int type;

    public ActionDispatcher(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onEditHide() {
        RaiseLayerPopActivity.deselectSecondItem((RaiseLayerPopActivity) target);
    }

    @Override
    public final void onResult(int result) {
        // Only an agreement (1) resumes the start flow through the permission check.
        if (result == 1) {
            ((OuterStartAppActivity) target).checkPermission();
        }
    }

    @Override
    public final Object transform(Object o) {
        // The target must be a Pair and the argument an IMMessage.
        return com.qiyukf.nimlib.session.l_2.h((Pair) target, (IMMessage) o);
    }

    @Override
    public final boolean onLinkClick(View view, String str) {
        return LoginActivity.trackAgreementLongClick((LoginActivity) target, view, str);
    }

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        // Here the target is a String, handed to the helper together with the emitter.
        ShopkeeperSettingActivity.emitStoreBgUpload((String) target, subscriber);
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            // Though listed first, default covers every type other than 1.
            default:
                ShopkeeperSettingActivity.showAvatarLoading((ShopkeeperSettingActivity) target, (io.reactivex.disposables.Disposable) o);
                return;
            case 1:
                BasePresenter presenter = (HomeFeedPresenter) target;
                Throwable it = (Throwable) o;
                // With no view attached the error is dropped; otherwise it is logged with code -1
                // and the full stack trace text.
                BaseHomeView view = (TodayHomeView) presenter.getView();
                if (view != null) {
                    view.logError(-1, ExceptionsKt.stackTraceToString(it));
                    break;
                }
                break;
        }
    }

    @Override
    public final void onClick() {
        NewAddressActivity.onDialogConfirm((NewAddressActivity) target);
    }
}
