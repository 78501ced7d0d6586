/*
 * Serves two unrelated roles, and the caller picks one by the interface method it uses. As an
 * RxJava consumer it holds a ProgressDialog and a SuccessCallback, closes the dialog and reports
 * success. As a permission callback it holds ShareGoodsData and a Context, and either shares the
 * goods' images or shows a toast. The constructor arguments must match the role that will be used.
 */
package app.callback3;

import android.app.ProgressDialog;
import android.content.Context;

import app.check.CommonUtils;
import app.jsbridge.BridgeHelper;
import app.permission2.PermissionResultCallback;
import app.util.ToastUtils;
import com.quanoto.modules.media.MediaShareModel;
import com.allania.base.model.ShareGoodsData;
import com.allania.star.share.yiupin.newarch.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class ShareGoodsHandler implements Consumer, PermissionResultCallback {
    public final Object payload;
    public final Object target;

    @Override
    public final void accept(Object result) {
        // These casts assume the consumer role; an instance built with share data and a context
        // fails here with ClassCastException.
        ProgressDialog dialog = (ProgressDialog) payload;
        SuccessCallback callback = (SuccessCallback) target;
        List list = (List) result;
        BridgeHelper.dismissSafely(dialog);
        // The callback may be null; the dialog is still dismissed.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onPermissionsResult(Context context, String[] permissions) {
        ShareGoodsData shareGoodsData = (ShareGoodsData) payload;
        Context shareContext = (Context) target;
        CommonUtils.checkParameterNotNull(shareGoodsData, "$shareGoodsData");
        CommonUtils.checkParameterNotNull(shareContext, "$context");
        CommonUtils.checkParameterNotNull(context, "<anonymous parameter 0>");
        CommonUtils.checkParameterNotNull(permissions, "<anonymous parameter 1>");
        List<MediaShareModel> shareModelList = shareGoodsData.getShareModelList();
        // A null model list is treated like an empty one, which leads to the no-images toast.
        if (shareModelList == null) {
            shareModelList = new ArrayList<>();
        }
        if (!shareModelList.isEmpty()) {
            ShareHelper.Companion.shareMultipleImages(shareContext, shareModelList, null);
        } else {
            ToastUtils.showToast("商品未含有可供分享的素材图片", 0);
        }
    }

    public ShareGoodsHandler(Object payloy, Object target) {
        this.payload = payloy;
        this.target = target;
    }
}
