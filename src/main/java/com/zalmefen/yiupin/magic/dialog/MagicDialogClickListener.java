/*
 * Dispatches a click on the int kind set at construction and casts the Object owner to the type
 * that kind expects; a mismatch fails at click time. The work ranges from clearing
 * MagicNetworkManager's shared request list and emptying a dialog's adapter, through closing
 * dialogs with or without tracking, to submitting a request behind a loading view and scheduling
 * the keyboard for an input field.
 */
package com.zalmefen.yiupin.magic.dialog;

import android.view.View;
import android.widget.EditText;

import app.check.CommonUtils;
import app.util.AppHelper;
import com.quanoto.base.util.ShowKeyboardTask;

import com.zalmefen.yiupin.magic.MagicNetworkManager;
import com.quanoto.modules.dialog.IllustrateDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder;
import com.quanoto.modules.main.model.popwindow.BooleanResponseParser;
import com.quanoto.modules.main.model.popwindow.NetworkResultCallback;
import com.quanoto.modules.main.model.popwindow.UpgradeServiceDialog;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.search.ui.widget.searchtab.SearchSortTextView;
import com.allania.star.search.ui.widget.searchtab.SearchTabLayout;

import dialog.click.WechatIdUploadDialog;


import kotlin.collections.EmptyList;

import shopkeeper.dialog.UpgradeDialogBase;

/**
 * Kinds 0 to 6 have their own branches, and anything else clicks a SearchTabLayout sort cell.
 */
public final class MagicDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public MagicDialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MagicNetworkDialog dialog = (MagicNetworkDialog) this.owner;
                CommonUtils.checkParameterNotNull(dialog, "this$0");
                // Clearing under the MagicNetworkManager.INSTANCE lock keeps this step from
                // overlapping any code holding the same monitor. The adapter update below runs
                // outside the lock.
                synchronized (MagicNetworkManager.INSTANCE) {
                    MagicNetworkManager.requests.clear();
                }
                MagicNetworkDialog.MagicAdapter magicAdapter = dialog.adapter;
                if (magicAdapter != null) {
                    // The adapter is given an empty list so the displayed rows match the cleared
                    // data. Without an adapter, only the shared list is cleared.
                    magicAdapter.setItems(EmptyList.INSTANCE);
                    return;
                }
                return;
            case 1:
                BaseDialogManager manager = (IllustrateDialog) this.owner;
                CommonUtils.checkParameterNotNull(manager, "this$0");
                manager.dismissDialog();
                return;
            case 2:
                ((HomeGoodsInfoViewHolder) this.owner).toSale.onClick(v);
                return;
            case 3:
                UpgradeServiceDialog serviceDialog = (UpgradeServiceDialog) this.owner;
                CommonUtils.checkParameterNotNull(serviceDialog, "this$0");
                LoadingView loadingView = serviceDialog.loadingView;
                // Each loading call checks the view separately, so a dialog without a loading view
                // still builds and sends the request.
                if (loadingView != null) {
                    loadingView.setLoadingTransLate();
                }
                LoadingView loading = serviceDialog.loadingView;
                if (loading != null) {
                    loading.loadingShow();
                }
                // The request uses the agreement path as its cache key and the base URL as its
                // url, and BooleanResponseParser parses the response. NetworkResultCallback wraps
                // the dialog, and the request is then handed to engine.get2.
                QuanotoRequestEngine engine = new QuanotoRequestEngine();
                NetRequest request = new NetRequest();
                request.cacheKey = "/api/storeInfo/realName/submitNewAgreement";
                request.url = NetUrls.baseUrl;
                request.parser = new BooleanResponseParser();
                request.callback = new NetworkResultCallback(serviceDialog);
                engine.get2(request);
                return;
            case 4:
                // Closes the upgrade dialog with no click tracking, unlike kind 6.
                BaseDialogManager manager3 = (UpgradeDialogBase) this.owner;
                CommonUtils.checkParameterNotNull(manager3, "this$0");
                manager3.dismissDialog();
                return;
            case 5:
                WechatIdUploadDialog inviteWechatDialog = (WechatIdUploadDialog) this.owner;
                CommonUtils.checkParameterNotNull(inviteWechatDialog, "this$0");
                EditText editText = inviteWechatDialog.wechatInput;
                // Without an input field nothing is scheduled. Otherwise the keyboard is asked
                // for on the input's own thread after 300 ms.
                if (!AppHelper.isObjectNull(editText)) {
                    editText.postDelayed(new ShowKeyboardTask(editText), 300);
                    return;
                }
                return;
            case 6:
                // Any BaseDialogManager fits here. The cancel click is tracked with the dialog's
                // context before the dialog is closed.
                BaseDialogManager trackedDialog = (BaseDialogManager) this.owner;
                CommonUtils.checkParameterNotNull(trackedDialog, "this$0");
                UTTrackHelper.trackClick(trackedDialog.context, "cancel", null, null, null);
                trackedDialog.dismissDialog();
                return;
            // Any kind above 6 needs a SearchSortTextView owner; performClick runs that view's own
            // click listener.
            default:
                ((SearchSortTextView) this.owner).performClick();
                return;
        }
    }
}
