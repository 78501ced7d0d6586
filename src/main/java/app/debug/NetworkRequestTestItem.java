/*
 * Debug item that lets a logged-in user call the address API with a chosen HTTP method. If no user
 * is logged in, it routes to the native login page instead. Otherwise it shows the four method
 * names in a list dialog handled by AddressTestListener. The contacts field holds the state shared
 * between the Get response and the later Post and Delete calls.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.dialog.config.DialogStyle;

import app.account.AccountService;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import service.ServiceRouter;
import app.util.ToastUtils;

import java.util.List;

public final class NetworkRequestTestItem extends DebugItem {
    public String[] methods;
    public Context context;
    /**
     * Filled by AddressGetCallback after a Get with a non-empty result; null until then.
     */
    public List<Contact> contacts;

    public NetworkRequestTestItem(Context context) {
        this.context = context;
        this.title = "网络请求方法测试";
        this.itemType = 2;
        // Order matters: AddressTestListener maps click index 0 to 3 onto these entries.
        String[] strArr = new String[4];
        strArr[0] = "Get";
        strArr[1] = "Put";
        strArr[2] = "Post";
        strArr[3] = "Delete";
        this.methods = strArr;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        if (!ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            ToastUtils.showToast("必须先登录哦~", 0);
            RouterRequestBuilder request = new AppRouter(context).routeNative("/native/youpin-login\\.html");
            // ORs one extra bit into the router flags and keeps any that are already set.
            request.flags = 67108864 | request.flags;
            request.startForResult(-1, null);
            return;
        }
        // The dialog uses the context captured in the constructor, not the one passed to execute.
        ListDialogBuilder listDialogBuilder = new ListDialogBuilder(this.context, DialogStyle.SELF_DEFINED);
        AddressTestListener addressTestListener = new AddressTestListener(this);
        listDialogBuilder.setItems(this.methods, addressTestListener);
        listDialogBuilder.build().show();
    }
}
