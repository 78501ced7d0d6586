/*
 * One class serves three callback interfaces, and each reads owner and data as a different pair.
 * The pairs are ShareWindowDialog and View for a share-sheet option click, ShareHelper and
 * KulaShareParseData for the share interceptor, and JSCallback and String for a dialog click. Only
 * the method that matches how the instance was built may be called; the others fail on their
 * casts.
 */
package com.quanoto.modules.main.model.popwindow;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.quanoto.modules.weex.module.HTModal;
import com.allania.star.modules.share.ShareHelper;
import com.allania.star.share.yiupin.newarch.ShareOptionHolder;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;
import com.taobao.weex.bridge.JSCallback;

import app.share.core.ShareInterceptor;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class ShareOptionCallback implements ShareOptionHolder.OptionClickListener, CommonDialog.ClickListener, ShareInterceptor {
    public final Object owner;
    public final Object data;

    public ShareOptionCallback(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onOptionClick(ShareMeta.ShareOption shareOption) {
        ShareWindowDialog shareWindowDialog = (ShareWindowDialog) owner;
        View view = (View) data;

        // The chosen target is stored on the dialog as its result before the dialog is dismissed.
        shareWindowDialog.result = shareOption.target;
        UTTrackHelper.trackClick(view.getContext(), String.valueOf(shareOption.target), null, null, null);
        shareWindowDialog.dismissDialog();
    }

    @Override
    public final boolean onIntercept(int channel, ShareMeta.BaseShareData baseShareData) {
        ShareHelper shareHelper = (ShareHelper) owner;
        KulaShareParseData parseData = (KulaShareParseData) data;
        boolean result = false;

        // Channels handled by the bridge are shared directly
        if (ShareChannelBridge.getInstance().isActionable(channel)) {
            ShareChannelBridge.getInstance().shareTo(shareHelper.context, channel, baseShareData, shareHelper.rootView);
            return true;
        }

        // Null share data shows a failure toast and returns true.
        if (baseShareData == null) {
            ToastUtils.showToast(StringUtils.getResString(R.string.share_big_card_fail), 0);
            result = true;
        } else {
            // A share type below 1, for example 0, resets style to 0 and returns false. A type of
            // 1 or more defers to prepareShareImage, and its result is returned.
            if (parseData.getShareType() < 1) {
                baseShareData.style = 0;
                return false;
            } else {
                return shareHelper.prepareShareImage(parseData, channel, baseShareData, baseShareData.imageUrl);

            }

        }

        return result;
    }

    @Override
    public final void onClick() {
        // Hands the string data to the Weex callback through HTModal when the dialog is clicked.
        HTModal.invokeCallback((JSCallback) owner, (String) data);
    }


}
