/*
 * Handles the result of the share sheet opened by ShareHelper.showShareDialog. It reads the chosen
 * share target from the returned intent and lets the interceptor take over if it wants; otherwise
 * it hands the prepared ShareMeta to the ShareManager singleton to share on that target.
 */
package com.allania.star.modules.share;

import android.content.Intent;

import app.activity.ActivityResultCallback;

import app.share.core.ShareInterceptor;

import com.quanoto.modules.share.core.manager.ShareManager;
import com.quanoto.modules.share.core.model.ShareMeta;

import java.io.Serializable;

import share.ShareUtils;

public final class ShareActivityResultListener implements ActivityResultCallback {
    public final ShareHelper shareHelper;
    public final ShareMeta shareMeta;
    public final ShareInterceptor interceptor;

    public ShareActivityResultListener(ShareHelper shareHelper, ShareMeta shareMeta, ShareInterceptor interceptor) {
        this.shareHelper = shareHelper;
        this.shareMeta = shareMeta;
        this.interceptor = interceptor;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareHelper helper = this.shareHelper;
        ShareMeta meta = this.shareMeta;
        ShareInterceptor shareInterceptor = this.interceptor;
        Serializable result = data != null ? data.getSerializableExtra("result") : null;
        // A missing intent, a missing result extra or a non-Integer value means nothing happens.
        if (result instanceof Integer) {
            int shareResult = (Integer) result;
            ShareMeta.BaseShareData shareData = ShareUtils.getShareData(shareResult, meta);
            // With no interceptor the share always goes ahead; an interceptor that returns true
            // stops it.
            boolean isIntercepted = shareInterceptor != null && shareInterceptor.onIntercept(shareResult, shareData);
            if (!isIntercepted) {
                ShareManager shareManager = ShareManager.Companion.getInstance();
                shareManager.setShareMeta(meta);
                shareManager.share(helper.context, shareResult, true);
            }
        }
    }
}
