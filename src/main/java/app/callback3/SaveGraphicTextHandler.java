/*
 * Runs after a permission request returns, to save one titled item: it wraps the title in a share
 * model, shows a loading dialog and pushes the list through an RxJava chain of image mapping and
 * result conversion. A CallbackAdapter sees each result on the way, then ShareGoodsHandler closes
 * the dialog and reports success. ActionListener receives errors along with the same dialog.
 */
package app.callback3;

import android.app.ProgressDialog;
import android.content.Context;

import app.check.CommonUtils;
import app.home.CallbackAdapter;
import app.listener2.ActionListener;
import app.permission2.PermissionResultCallback;
import io.reactivex.Observable;
import app.share.ShareResultMapper;
import com.quanoto.modules.dialog.LoadingDialogFactory;
import com.quanoto.modules.media.MediaShareModel;
import com.allania.base.share.task.ShareImgListMapper;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SaveGraphicTextHandler implements PermissionResultCallback {
    public final SuccessCallback callback;
    public final Context context;
    public final String title;
    public final String savePath;

    @Override
    public final void onPermissionsResult(Context context, String[] permissions) {
        // Uses the context captured at construction, not the one passed in; the passed-in context
        // and the permission array are only checked here.
        Context saveContext = this.context;
        String saveTitle = this.title;
        String saveFilePath = this.savePath;
        SuccessCallback successCallback = this.callback;
        CommonUtils.checkParameterNotNull(saveContext, "$context");
        CommonUtils.checkParameterNotNull(context, "<anonymous parameter 0>");
        CommonUtils.checkParameterNotNull(permissions, "<anonymous parameter 1>");
        // With a null title nothing happens: no dialog is shown and the callback is never called.
        if (saveTitle != null) {
            List list = CollectionsKt.mutableListOf(new MediaShareModel[]{new MediaShareModel(saveTitle, 1, false)});
            ProgressDialog dialog = LoadingDialogFactory.show(saveContext, "正在保存图文");
            Observable observable = Observable.just(list)
                    .map(new ShareImgListMapper(true))
                    .compose(new ShareResultMapper());
            CallbackAdapter adapter = new CallbackAdapter(saveContext, saveFilePath, 1);
            observable.doOnNext(adapter)
                    .subscribe(new ShareGoodsHandler(dialog, successCallback), new ActionListener(dialog, 3), Functions.EMPTY_ACTION);
        }
    }

    public SaveGraphicTextHandler(Context context, String title, String savePath, SuccessCallback callback) {
        this.context = context;
        this.title = title;
        this.savePath = savePath;
        this.callback = callback;
    }
}
