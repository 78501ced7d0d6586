/*
 * Saves a goods item's share images once the permission request completes. It shows a loading
 * dialog, builds the media list from the goods data and sends that list through one Rx chain. The
 * save consumer and the failure callback both receive the dialog, along with the goods data and
 * context where these are passed.
 */
package com.allania.star.share.yiupin.newarch;

import android.app.ProgressDialog;
import android.content.Context;

import app.debug.DebugActionCallback;
import consumer.SaveResultConsumer;
import app.permission2.PermissionResultCallback;
import rx.RxObservable;
import transformer.ShareImageTransformer;

import com.quanoto.modules.dialog.LoadingDialogFactory;
import com.quanoto.modules.home.presenter.HomeCallback;
import com.quanoto.modules.media.MediaShareModel;
import com.allania.base.model.ShareGoodsData;
import com.allania.base.share.task.ShareImgListMapper;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图文分享
 */
public final class GoodsImageShareAction implements PermissionResultCallback {
    public final Context context;
    public final ShareGoodsData goodsData;

    @Override
    public final void onPermissionsResult(Context _ignored_context, String[] _ignored_grantPermissions) {
        // The callback's arguments are ignored; the context and goods data come from the
        // constructor.
        Context context = this.context;
        ShareGoodsData goodsData = this.goodsData;
        ProgressDialog progressDialog = LoadingDialogFactory.showLoading(context, "正在保存图文");
        List list = new ArrayList();
        List<MediaShareModel> shareModelList = goodsData.getShareModelList();
        if (shareModelList != null) {
            list.addAll(shareModelList);
        }
        // The single goods image is a fallback, used only when there are no share models. If the
        // image URL is also null, an empty list still enters the chain.
        if (list.isEmpty()) {
            String goodsImgUrl = goodsData.getGoodsImgUrl();
            if (goodsImgUrl != null) {
                list.add(new MediaShareModel(goodsImgUrl, 0, false, 6, null));
            }
        }
        // just emits the whole list once, so the mapper and the transformer work on the list as a
        // single item.
        RxObservable v= RxObservable.just(list).map(new ShareImgListMapper(true)).compose(new ShareImageTransformer());
        DebugActionCallback c=new DebugActionCallback(context, goodsData);
        new io.reactivex.internal.operators.observable.f_2<>(v,c).h(new SaveResultConsumer(progressDialog, goodsData, context, 1),new HomeCallback(progressDialog, 2),Functions.c).isDisposed();
    }

    public GoodsImageShareAction(Context context, ShareGoodsData goodsData) {
        this.context = context;
        this.goodsData = goodsData;
    }
}
