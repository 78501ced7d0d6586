/*
 * Handles each link emitted by ShortLinkShareAction's request by opening a share preview dialog.
 * The dialog is built from the stored base share data and is passed the shop data through
 * showShop. The stored callback is attached as the dismiss listener, so it runs when the dialog is
 * closed.
 */
package com.allania.star.share.yiupin.newarch;

import android.content.Context;

import com.quanoto.modules.share.core.model.ShareMeta;
import com.allania.star.share.yiupin.newarch.activity.SharePreviewDialog;
import com.allania.star.share.yiupin.newarch.activity.ShareShopView;
import com.allania.star.share.yiupin.newarch.model.ShortLink;

public final class ShortLinkConsumer implements io.reactivex.functions.Consumer {
    public final Context context;

    public final ShareMeta.BaseShareData baseShareData;

    public final ShareShopView.ShareShopData shareShopData;

    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void accept(Object it) {
        ShortLink shortLink = (ShortLink) it;
        ShareMeta.BaseShareData baseShareData = this.baseShareData;
        ShareShopView.ShareShopData shareShopData2 = this.shareShopData;
        SharePreviewDialog dialog = new SharePreviewDialog(this.context, baseShareData);
        dialog.showShop(shareShopData2);
        // DismissCallbackListener invokes the callback on every dismissal of this dialog.
        dialog.setOnDismissListener(new DismissCallbackListener(this.callback));
        dialog.show();
    }

    public ShortLinkConsumer(Context context, ShareMeta.BaseShareData baseShareData, ShareShopView.ShareShopData shareShopData, kotlin.jvm.functions.Function0 function0) {
        this.context = context;
        this.baseShareData = baseShareData;
        this.shareShopData = shareShopData;
        this.callback = function0;
    }
}
