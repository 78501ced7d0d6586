/*
 * Shop-sharing callbacks with two roles, chosen by constructor. As an option-click listener it
 * logs the chosen target, then copies a link, starts a permission-gated short-link share, or just
 * closes the share dialog; it stops early with a toast when the shop has no share URL. As an
 * RxJava Consumer it opens a SharePreviewDialog for the shop and runs the Function0 when that
 * preview is dismissed.
 */
package com.quanoto.modules.main.model.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.share.yiupin.newarch.DismissCallbackNotifier;
import com.allania.star.share.yiupin.newarch.ShareOptionHolder;
import com.allania.star.share.yiupin.newarch.KulaShareHelper;
import com.allania.star.share.yiupin.newarch.ShortLinkShareAction;
import com.allania.star.share.yiupin.newarch.activity.SharePreviewDialog;
import com.allania.star.share.yiupin.newarch.activity.ShareShopView;

import app.common.AppUtils;
import app.permission.PermissionRequester;
import app.util.NetworkUtils;
import app.util.ToastUtils;

/**
 * Each constructor fills host and callback with different types. onOptionClick needs the
 * View/ShareWindowDialog constructor; accept needs the Context/Function0 constructor.
 */
public final class ShareShopCallback implements ShareOptionHolder.OptionClickListener, io.reactivex.functions.Consumer {
    public final ShareMeta.BaseShareData baseShareData;
    public final ShareShopView.ShareShopData shareShopData;
    public final Object host;
    public final Object callback;

    /**
     * Used for the accept path: host holds the Context and callback holds the Function0 to run on
     * preview dismissal.
     */
    public ShareShopCallback(Context context, ShareMeta.BaseShareData baseShareData, ShareShopView.ShareShopData shareShopData, kotlin.jvm.functions.Function0 callback) {
        this.host = context;
        this.baseShareData = baseShareData;
        this.shareShopData = shareShopData;
        this.callback = callback;
    }

    /**
     * Used for the onOptionClick path: host holds the View and callback holds the
     * ShareWindowDialog to close.
     */
    public ShareShopCallback(View view, ShareShopView.ShareShopData shareShopData, ShareWindowDialog shareWindowDialog, ShareMeta.BaseShareData baseShareData) {
        this.host = view;
        this.shareShopData = shareShopData;
        this.callback = shareWindowDialog;
        this.baseShareData = baseShareData;
    }

    @Override
    public final void onOptionClick(final ShareMeta.ShareOption shareOption) {
        View view = (View) this.host;
        ShareWindowDialog shareWindowDialog = (ShareWindowDialog) this.callback;
        final ShareMeta.BaseShareData baseShareData = this.baseShareData;
        ShareShopView.ShareShopData shareShopData = this.shareShopData;

        // Tracking happens before the URL check, so a click is logged even when nothing is shared.
        UTTrackHelper.trackClick(view.getContext(), String.valueOf(shareOption.target), null, null, null);

        // With no store share URL nothing is shared for any target: a fixed toast is shown and the
        // dialog closes.
        if (TextUtils.isEmpty(shareShopData.getStoreShareUrl())) {
            ToastUtils.showToast("未获取到分享链接，请稍后再试", 0);
            shareWindowDialog.dismissDialog();
        } else {
            // Targets other than 108 and 112 only close the dialog.
            switch (shareOption.target) {
                case 108:
                    KulaShareHelper.Companion companion = KulaShareHelper.Companion;
                    Context context = view.getContext();
                    // Target 108 copies baseShareData.linkUrl, not the store URL checked above,
                    // and the dialog closes only inside the completion lambda, after copyLink.
                    String str = baseShareData.linkUrl;
                    companion.shareToCopyLink(context, str, (copyContext, copyUrl) -> {
                        KulaShareHelper.Companion.copyLink(copyContext, copyUrl);
                        shareWindowDialog.dismissDialog();
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                case 112:
                    Context context2 = view.getContext();
                    // This closing action is invoked on the offline path and handed to
                    // ShortLinkShareAction on the online path.
                    kotlin.jvm.functions.Function0<kotlin.Unit> yiupinShareDialog$initView$1$5$2 = () -> {
                        shareWindowDialog.dismissDialog();
                        return kotlin.Unit.INSTANCE;
                    };
                    // When offline, a retry toast is shown and the dialog closes without any
                    // permission request.
                    if (!NetworkUtils.isNetworkConnected()) {
                        AppUtils.showNetErrorRetryToast(context2);
                        yiupinShareDialog$initView$1$5$2.invoke();
                        return;
                    } else {
                        // When online, write-external-storage permission is requested, with
                        // ShortLinkShareAction given as the action for that request.
                        PermissionRequester.requestPermissions(context2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new ShortLinkShareAction(baseShareData, shareShopData, context2, yiupinShareDialog$initView$1$5$2), null, null);
                        return;
                    }
                default:
                    shareWindowDialog.dismissDialog();
                    return;
            }
        }
    }

    @Override
    public final void accept(Object o) {
        Context context = (Context) this.host;
        ShareMeta.BaseShareData baseShareData = this.baseShareData;
        ShareShopView.ShareShopData shareShopData = this.shareShopData;
        kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.callback;
        // The consumed value must be a Throwable or the cast throws; a preview opens for each
        // value received.
        Throwable th = (Throwable) o;
        SharePreviewDialog sharePreviewDialog = new SharePreviewDialog(context, baseShareData);
        sharePreviewDialog.showShop(shareShopData);
        // The listener is attached before show, so the Function0 runs each time this preview
        // closes.
        sharePreviewDialog.setOnDismissListener(new DismissCallbackNotifier(function0));
        sharePreviewDialog.show();
    }
}
