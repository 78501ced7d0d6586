/*
 * Once the permission request completes, requests a short form of the share link and then opens
 * the shop share preview. The request carries the link as the url parameter. Each emitted link
 * first passes through HomeMultiCallback with the shop data and then reaches ShortLinkConsumer,
 * which shows the dialog. ShareShopCallback is the error handler and receives the same context,
 * share data, shop data and callback.
 */
package com.allania.star.share.yiupin.newarch;

import android.content.Context;

import com.quanoto.modules.home.presenter.HomeMultiCallback;
import com.quanoto.modules.main.model.popwindow.ShareShopCallback;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.allania.star.share.yiupin.newarch.activity.ShareShopView;
import com.allania.star.share.yiupin.newarch.model.ShortLink;

import com.allania.base.net.RxRequestManager;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import app.permission2.PermissionResultCallback;

import java.util.HashMap;

/**
 * 小店短链分享
 */
public final class ShortLinkShareAction implements PermissionResultCallback {
    public final ShareMeta.BaseShareData baseShareData;
    public final ShareShopView.ShareShopData shareShopData;
    public final Context context;
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void onPermissionsResult(Context _ignored_context, String[] _ignored_grantPermissions) {
        ShareMeta.BaseShareData baseShareData = this.baseShareData;
        ShareShopView.ShareShopData shareShopData = this.shareShopData;
        Context context = this.context;
        kotlin.jvm.functions.Function0 function0 = this.callback;
        // HashMap accepts a null value, so the link is put under the url key as is.
        String linkUrl = baseShareData.linkUrl;
        HashMap params = new HashMap<>();
        params.put("url", linkUrl);
        Observable<ShortLink> create = RxRequestManager.INSTANCE.getOb("/api/shortLink", params, ShortLink.class);
        // falls back to the original link when the short link request fails
        ShortLink fallbackLink = new ShortLink(baseShareData.linkUrl);
        // onErrorReturnItem replaces a failed request with the one fallback item and then
        // completes, so request failures do not reach the error handler.
        Observable<ShortLink> withFallback = create.onErrorReturnItem(fallbackLink);
        // doOnNext runs before the subscriber for each item, so this callback sees the link before
        // the preview opens.
        HomeMultiCallback shopCallback = new HomeMultiCallback(shareShopData, 4);
        withFallback.doOnNext(shopCallback)
                .subscribe(new ShortLinkConsumer(context, baseShareData, shareShopData, function0),
                        new ShareShopCallback(context, baseShareData, shareShopData, function0), Functions.EMPTY_ACTION);
    }

    public ShortLinkShareAction(ShareMeta.BaseShareData baseShareData, ShareShopView.ShareShopData shareShopData, Context context, kotlin.jvm.functions.Function0 function0) {
        this.baseShareData = baseShareData;
        this.shareShopData = shareShopData;
        this.context = context;
        this.callback = function0;
    }
}
