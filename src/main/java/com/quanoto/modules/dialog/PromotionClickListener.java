package com.quanoto.modules.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allania.base.event.AuthorizedEvent;
import com.allania.star.login.model.LoginResponse;
import com.allania.star.login.wechat.IWechatLoginListener;
import com.allania.star.login.wechat.WechatLogin;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.zalmefen.yiupin.kmm.platform_apis.EventApi;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import login.AuthorizeWechatDialog;

/**
 * Click listener of several dialogs; kind picks the action on owner. 4: share to WeChat moments
 * (ShareFinishDialog) opens WeChat and closes; 7: the WeChat authorisation button
 * (login.AuthorizeWechatDialog); any other kind (1: off-shelf cancel, 6: "continue input") only
 * closes the owner.
 */
public final class PromotionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public PromotionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4: {
                BaseDialogManager dialog = (BaseDialogManager) owner;
                Context context = dialog.context;
                UTTrackHelper.trackClick(context, "wx_moments", null, null, null);
                // startActivity throws when no app handles the scheme; the dialog closes anyway.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                dialog.dismissDialog();
                break;
            }
            case 7:
                authorizeWechat((AuthorizeWechatDialog) owner);
                break;
            default:
                close();
                break;
        }
    }

    private void close() {
        if (owner instanceof BaseDialogManager) {
            ((BaseDialogManager) owner).dismissDialog();
        } else if (owner instanceof Dialog) {
            ((Dialog) owner).dismiss();
        }
    }

    /**
     * Shows the loading overlay and runs the WeChat login flow in authorisation mode; success
     * posts AuthorizedEvent(2), asks pages to refresh and closes, failure keeps the dialog open.
     */
    private static void authorizeWechat(final AuthorizeWechatDialog dialog) {
        final LoadingView loadingView = dialog.getLoadingView();
        if (loadingView != null) {
            loadingView.setLoadingTransLate();
            loadingView.setVisibility(View.VISIBLE);
        }
        if (dialog.getWechatLogin() == null) {
            dialog.setWechatLogin(new WechatLogin(2));
        }
        dialog.getWechatLogin().login(dialog.context, new IWechatLoginListener() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                ToastUtils.show(errMsg, 0);
            }

            @Override
            public void onSuccess(LoginResponse response) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                ToastUtils.show("授权成功！", 0);
                EventBus.getDefault().post(new AuthorizedEvent(2));
                Map<String, Object> map = new HashMap<>();
                map.put("biz", "refresh");
                EventApi.INSTANCE.notifyEvent("bizEvent", map);
                dialog.dismissDialog();
            }

            @Override
            public void onGetToken(String openId, String accessToken) {
            }
        });
    }
}
