package com.quanoto.modules.home.presenter;

import android.app.ProgressDialog;

import com.quanoto.modules.net.LoadingView;
import com.allania.star.personalcenter.modules.address.activity.AddressActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperEditorActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;

import lorbeto.CommonUtils;
import functions.Function;
import helper.ResourceHelper;
import app.jsbridge.BridgeHelper;
import kotlinx.coroutines.w0_2;
import reactive.OnSubscribe;
import reactive.Subscriber;

/**
 * The meaning of target depends on the method called and, for accept, on type; a mismatched target
 * fails its cast.
 */
public final class HomeCallback implements OnSubscribe, LoadingView.OnNetWrongRefreshListener, Function {
    public final int type;
    public final Object target;

    @Override
    public final void subscribe(Subscriber subscriber) {
        HomeFeedPresenter presenter = (HomeFeedPresenter) this.target;
        kotlinx.coroutines.g_2.c(w0_2.a, kotlinx.coroutines.internal.k_2.a,
                null,
                new TodayHomePresenter$getActivityObservable$1$1(presenter, subscriber, null), 2);
    }

    public HomeCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        AddressActivity.reloadData((AddressActivity) this.target);
    }

    @Override // functions.Function
    public final void accept(Object obj) {
        // Type 2 expects a ProgressDialog target, type 3 a ShopkeeperEditorActivity, and every
        // other type a ShopkeeperSettingActivity; obj is always a Throwable.
        int i = this.type;
        if (i == 2) {
            ProgressDialog progressDialog = (ProgressDialog) this.target;
            Throwable it = (Throwable) obj;
            BridgeHelper.dismissSafely(progressDialog);
            // Logs the message followed by the full stack trace.
            StringBuilder sb = new StringBuilder();
            sb.append("saveGoodsMaterial ShareDownloadImgTask exception = ");
            sb.append(it.getMessage());
            sb.append(CommonUtils.stackTraceToString(it));
            ResourceHelper.e("ShareRemoteApi", sb.toString());
        } else if (i != 3) {
            ShopkeeperSettingActivity.onAvatarUploadError((ShopkeeperSettingActivity) this.target, (Throwable) obj);
        } else {
            ShopkeeperEditorActivity.onSaveError((ShopkeeperEditorActivity) this.target, (Throwable) obj);
        }
    }
}
