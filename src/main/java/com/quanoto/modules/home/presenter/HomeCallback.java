/*
 * One object reused for several roles, where the interface method called and, for accept, the type
 * decide how target is cast. As a source it has the HomeFeedPresenter load activity data into the
 * emitter. As a refresh listener it reloads an AddressActivity, and as a consumer it handles a
 * Throwable by type. A target that does not match the role fails with ClassCastException.
 */
package com.quanoto.modules.home.presenter;

import android.app.ProgressDialog;

import com.quanoto.modules.net.LoadingView;
import com.allania.star.personalcenter.modules.address.activity.AddressActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperEditorActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;

import app.lorbeto.CommonUtils;
import io.reactivex.functions.Consumer;
import com.quanoto.base.util.LogUtil;
import app.jsbridge.BridgeHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HomeCallback implements ObservableOnSubscribe, LoadingView.OnNetWrongRefreshListener, Consumer {
    public final int type;
    public final Object target;

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        HomeFeedPresenter presenter = (HomeFeedPresenter) this.target;
        presenter.loadActivity(subscriber);
    }

    public HomeCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        AddressActivity.reloadData((AddressActivity) this.target);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        // Type 2 means the target is a progress dialog, which is dismissed before the message and
        // stack trace are logged under the ShareRemoteApi tag.
        if (i == 2) {
            ProgressDialog progressDialog = (ProgressDialog) this.target;
            Throwable it = (Throwable) obj;
            BridgeHelper.dismissSafely(progressDialog);
            StringBuilder sb = new StringBuilder();
            sb.append("saveGoodsMaterial ShareDownloadImgTask exception = ");
            sb.append(it.getMessage());
            sb.append(CommonUtils.getStackTraceString(it));
            LogUtil.e("ShareRemoteApi", sb.toString());
        } else if (i != 3) {
            ShopkeeperSettingActivity.onAvatarUploadError((ShopkeeperSettingActivity) this.target, (Throwable) obj);
        } else {
            ShopkeeperEditorActivity.onSaveError((ShopkeeperEditorActivity) this.target, (Throwable) obj);
        }
    }
}
