/*
 * Adapts one object to three callback interfaces: an RxJava Consumer, a dialog click listener and
 * a user-info callback, each reading the owner and payload fixed at construction. accept switches
 * on kind to pass the emitted value on to an activity handler. onClick and onSuccess ignore kind
 * and always use owner and payload in one fixed way.
 */
package app.dispatch;

import android.view.View;

import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.weex.module.HTModal;
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo;
import com.allania.star.shopkeeper.module.setting.model.api.ShopkeeperInfoParam;
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult;
import com.allania.star.shopkeeper.module.setting.ui.AccountPrivacySettingActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;
import com.allania.start.sdk.customer.qiyu.util.QiyuHelper;
import com.taobao.weex.bridge.JSCallback;

import io.reactivex.functions.Consumer;

public final class CallbackDispatcher  implements  Consumer, CommonDialog.ClickListener, QiyuHelper.UserInfoCallback {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public CallbackDispatcher(final Object owner, final Object payload, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void accept(final Object o) {
        // Only kinds 0 and 2 have their own branches; every other kind reaches the default branch.
        switch (this.kind) {
            case 0: {
                ((BaseCompatActivity) this.owner).onSingleClick((View) this.payload);
                return;
            }
            case 2: {
                // The emitted value must be the save's EditResult. It is passed together with the
                // config captured when this dispatcher was built.
                AccountPrivacySettingActivity.onSaveSuccess((AccountPrivacySettingActivity) this.owner, (StoreConfigInfo) this.payload, (EditResult) o);
                return;
            }
            default: {
                // The default branch passes owner as the edit parameters and payload as the
                // activity, in that order, followed by the EditResult.
                ShopkeeperSettingActivity.onDefaultBgUpdated((ShopkeeperInfoParam.Edit) this.owner, (ShopkeeperSettingActivity) this.payload, (EditResult) o);
            }
        }
    }

    /**
     * User info reached the customer-service SDK (CustomerLauncher, kind 4): the session for the
     * ConsultSource in payload would open next, which the SDK's stand-in in this build has no screen for.
     */
    @Override
    public final void onSuccess() {
        android.util.Log.i("CallbackDispatcher", "customer service user info set for " + this.payload);
    }

    @Override
    public final void onClick() {
        // The dialog's button answers the Weex page's callback with the button's title.
        JSCallback callback = (JSCallback) this.owner;
        // A null owner makes the click do nothing, so the dialog can be built without a page
        // callback.
        if (callback != null) {
            callback.invoke(this.payload);
        }
    }
}
