/*
 * Multi-role callback whose behaviour depends on which interface method is called and, for refresh
 * and accept, on type; target is cast to whatever each path expects. transform tests set
 * membership, and onPermissionsResult hands permissions to a PermissionActivity. onResponse
 * forwards its arguments unchanged to a static method on the target's type, onRefresh reloads a
 * list, and accept handles a presenter error or a short link.
 */
package com.quanoto.modules.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quanoto.modules.home.view.BaseHomeView;
import com.quanoto.modules.home.view.TodayHomeView;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.shopkeeper.model.NetError;
import com.allania.star.config.yiupin.permission.PermissionActivity;
import com.allania.star.messagecenter.module.home.ui.MsgCenterFragment;
import com.allania.star.personalcenter.modules.address.activity.PayAddressActivity;
import com.allania.star.share.yiupin.newarch.activity.ShareShopView;
import com.allania.star.share.yiupin.newarch.model.ShortLink;

import java.util.Set;

import io.reactivex.functions.Consumer;
import app.permission2.PermissionResultCallback;

public final class HomeMultiCallback implements Consumer, PermissionResultCallback, LoadingView.OnNetWrongRefreshListener,
        com.qiyukf.nimlib.net.a.d.b_2.a_2, com.qiyukf.nimlib.r.d_2.a_2 {
    public final int type;
    public final Object target;

    public HomeMultiCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object transform(Object obj) {
        // Target is a set of strings, and the result is the membership of obj as a boxed Boolean.
        return ((Set) this.target).contains((String) obj);
    }

    @Override
    public final void onPermissionsResult(Context context, String[] permissions) {
        PermissionActivity.handleGranted((PermissionActivity) this.target, context, permissions);
    }

    @Override
    public final void onRefresh() {
        // Type 2 asks the message center fragment for page 1, and any other type reloads the
        // payment address list.
        if (this.type != 2) {
            PayAddressActivity.reloadAddressList((PayAddressActivity) this.target);
        } else {
            ((MsgCenterFragment) this.target).initDataByPageNo(1);
        }
    }

    @Override
    public final void onResponse(String response, int code, Throwable throwable) {
        com.qiyukf.nimlib.d.f.a_2.d((com.qiyukf.nimlib.d.f.a_2) this.target, response, code, throwable);
    }

    @Override
    public final void accept(Object obj) {
        // Any nonzero type treats obj as a ShortLink and stores its short URL. A null or empty URL
        // keeps the previous one.
        if (this.type != 0) {
            ShareShopView.ShareShopData shareShopData = (ShareShopView.ShareShopData) this.target;
            ShortLink link = (ShortLink) obj;
            if (!TextUtils.isEmpty(link.getShortUrl())) {
                shareShopData.setStoreShareUrl(link.getShortUrl());
            }
            return;
        }
        HomeFeedPresenter presenter = (HomeFeedPresenter) this.target;
        // For type 0 only NetError values are logged, with code and message, and only while the
        // presenter has a view; other values are ignored.
        if (obj instanceof NetError) {
            BaseHomeView baseHomeView = presenter.getView();
            if (baseHomeView != null) {
                NetError netError = (NetError) obj;
                baseHomeView.logError(netError.getCode(), netError.getErrorMsg());
            }
        }
    }
}
