/*
 * Short-lived popup activity that sets up a customer-service chat session. launch packs a shop id,
 * an entry source and an optional goods object into an Intent, and onCreate reads them back,
 * keeping field defaults when an extra is absent. For a logged-in user it shows a progress dialog,
 * requests simplified shop info for the chosen session id, fills the shared chat UI options and a
 * consult source from the reply, then finishes. On failure it shows a toast and finishes; a user
 * who is not logged in gets no request at all.
 */
package com.allania.start.sdk.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BasePopupActivity;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.allania.start.sdk.customer.qiyu.model.ShopSimpleInfo;
import com.allania.start.sdk.customer.qiyu.util.QiyuHelper;
import com.allania.start.sdk.customer.qiyu.util.QiyuOptionsHolder;
import com.allania.start.sdk.customer.qiyu.util.ShopSimpleInfoParser;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;

import app.account.AccountService;
import app.dispatch.CallbackDispatcher;
import app.jsbridge.BridgeHelper;
import service.ServiceRouter;
import app.shopkeeper2.ShopkeeperInfo;
import app.shopkeeper2.ShopkeeperInfoSource;
import app.util.ActivityStack;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;

public class CustomerLauncher extends BasePopupActivity {
    private Serializable mData;
    private int mFrom = 3;
    private int mRequestCode = 1;
    private String mShopId = "klzx";

    /**
     * shopId is put only when non-empty and goodsBean only when non-null, so onCreate keeps its
     * defaults for them; from is always written. Example: launch(ctx, "", 2, null) carries only
     * mFrom=2.
     */
    public static void launch(Context context, String shopId, int from, Serializable goodsBean) {
        Intent intent = new Intent(context, CustomerLauncher.class);
        if (!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }
        if (goodsBean != null) {
            intent.putExtra("good_extra", goodsBean);
        }
        intent.putExtra("mFrom", from);
        context.startActivity(intent);
    }

    private void launchQiyuActivity() {
        String shopId;
        final ProgressDialog progressDialog = showProgressDialog(this, getString(R.string.loading));
        // Uses mShopId unless it is empty or equals QiyuHelper.selfSessionId, and uses
        // selfSessionId in those cases. When the two are equal both branches give the same value,
        // so the check only matters for an empty id.
        if (!TextUtils.isEmpty(mShopId) && !QiyuHelper.selfSessionId.equals(mShopId)) {
            shopId = mShopId;
        } else {
            shopId = QiyuHelper.selfSessionId;
        }
        // showProgressDialog returns null when the activity is no longer alive, hence the checks.
        // Cancelling the dialog, for example with the back key, finishes the activity through the
        // dismiss listener.
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
            progressDialog.setOnDismissListener(
                    dialog -> finish()
            );
        }

        // shopId is assigned in two branches, so it is not effectively final and cannot be
        // captured by the anonymous callback directly.
        final String finalSessionId = shopId;
        int mFrom = this.mFrom;
        new RequestEngine().get2(getShopInfoParams(finalSessionId, mFrom, new RequestEngine.Callback2() {
            @Override
            public void onSuccess(Object data) {
                ShopSimpleInfo shopInfo = (ShopSimpleInfo) data;
                // If the activity died while the request ran, the callback returns at once and
                // skips dismissal and finish.
                if (!isAlive()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    BridgeHelper.dismissSafely(progressDialog);
                }
                if (shopInfo != null) {
                    QiyuOptionsHolder holder = QiyuOptionsHolder.getInstance();
                    AccountService accountService = ServiceRouter.getService(AccountService.class);
                    String headImgUrl;
                    // When getUserInfo is null the avatar starts as an empty string, so the blank
                    // check below falls through to the shopkeeper logo.
                    if (accountService.getUserInfo() != null) {
                        headImgUrl = accountService.getUserInfo().headImgUrl;
                    } else {
                        headImgUrl = "";
                    }
                    // 用户没有头像时改用店主信息里的头像
                    if (StringUtils.isBlank(headImgUrl)) {
                        ShopkeeperInfo shopkeeperInfo = ServiceRouter.getService(ShopkeeperInfoSource.class).getInfo();
                        if (shopkeeperInfo != null && !StringUtils.isBlank(shopkeeperInfo.getLogo())) {
                            headImgUrl = shopkeeperInfo.getLogo();
                        }
                    }
                    // holder comes from getInstance and its options are shared. The lazily created
                    // UICustomization and its rightAvatar therefore stay set for later chat
                    // sessions until they are overwritten here.
                    UICustomization uiCustomization = holder.options.uiCustomization;
                    if (uiCustomization == null) {
                        uiCustomization = new UICustomization();
                        holder.options.uiCustomization = uiCustomization;
                    }
                    uiCustomization.rightAvatar = headImgUrl;

                    ConsultSource consultSource = new ConsultSource(shopInfo.getShopUrl(), shopInfo.getSourceTitle(), null);
                    // A toCustPassAi of 0 makes robotFirst true; any other value, such as 1, makes
                    // it false.
                    consultSource.robotFirst = shopInfo.getToCustPassAi() == 0;
                    consultSource.shopId = finalSessionId;
                    consultSource.groupId = shopInfo.getGroupId();
                    consultSource.vipLevel = shopInfo.getUvl();

                    AccountService accountInfoService = ServiceRouter.getService(AccountService.class);
                    if (accountInfoService.isLoggedIn()) {
                        // Inside this anonymous class, this is the Callback2 instance, not the
                        // activity. The consult source reaches the chat only through this
                        // CallbackDispatcher.
                        QiyuHelper.setUserInfo(true, new CallbackDispatcher(this, consultSource, 4));
                    }
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg, Object errorData) {
                if (!isAlive()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    BridgeHelper.dismissSafely(progressDialog);
                }
                // Shows the failure message, then finishes even though no chat session was set up.
                ToastUtils.showToast(msg, 0);
                finish();
            }
        }));
    }

    /**
     * Builds the shop-info request: the api path is set as cacheKey while url holds only the base
     * URL. The session id and entry source travel as headers, for example qiyuDomain=<session id>
     * and entryType="3" for the default source. ShopSimpleInfoParser produces the object that
     * onSuccess casts to ShopSimpleInfo.
     */
    private NetRequest getShopInfoParams(String sessionId, int from, RequestEngine.Callback2 callback) {
        NetRequest params = new NetRequest<ShopSimpleInfo>();
        params.cacheKey = "/api/shopServ/shopInfo";
        params.url = NetUrls.baseUrl;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("qiyuDomain", sessionId);
        headers.put("entryType", String.valueOf(from));
        params.headers = headers;
        params.parser = new ShopSimpleInfoParser();
        params.callback = callback;
        return params;
    }

    /**
     * Returns null without showing anything when the context's activity is not alive. Otherwise it
     * shows a cancelable spinner dialog with no background dimming through BridgeHelper.showSafely
     * and returns it.
     */
    public static ProgressDialog showProgressDialog(Context context, String msg) {
        if (!ActivityStack.isActivityAlive(context)) {
            return null;
        } else {
            ProgressDialog pd = new ProgressDialog(context);
            pd.setProgressStyle(0);
            pd.setIndeterminate(false);
            pd.setCancelable(true);
            pd.setMessage(msg);
            pd.getWindow().setDimAmount(0f);
            BridgeHelper.showSafely(pd);
            return pd;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // 不需要转场动画
        overridePendingTransition(0, 0);
        Intent intent = getIntent();
        // Each extra is read only when present, so absent ones keep the field defaults.
        if (intent.hasExtra("shopId")) {
            mShopId = intent.getStringExtra("shopId");
        }
        if (intent.hasExtra("mFrom")) {
            mFrom = intent.getIntExtra("mFrom", 3);
        }
        if (intent.hasExtra("good_extra")) {
            mData = intent.getSerializableExtra("good_extra");
        }
        launch();
    }

    private void launch() {
        // When the user is not logged in, addCallback(null) runs, no shop request is sent and the
        // activity finishes.
        if (!ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            ServiceRouter.getService(AccountService.class).addCallback(null);
            finish();
        } else {
            launchQiyuActivity();
        }
    }

    @Override
    public String getStatisticPageType() {
        return "popOnlineServicePage";
    }
}
