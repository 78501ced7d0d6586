/*
 * Debug-panel entry that shows a titled list of three customer-service environments. Picking any
 * of the three calls launchCustomerService. That method fetches the routed LaunchCallback service
 * and asks it to init the splash with the given context. All three cases run the same call, so the
 * chosen row does not change what is launched.
 */
package app.debug;

import android.content.Context;

import callback.ItemClickCallback;
import app.launch.LaunchCallback;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.dialog.config.DialogStyle;

import service.ServiceRouter;

public final class ServerEnvItem extends DebugItem {
    public ServerEnvItem() {
        title = "在线客服环境选择";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        ListDialogBuilder listDialogBuilder = new ListDialogBuilder(context, DialogStyle.SELF_DEFINED);
        listDialogBuilder.setItems(new String[]{"线上(http://cs-online.example/)",
                "线上测试(http://cs-test.example/)",
                "预发布(http://cs-online.example/)"}, new ItemClickCallback() {
            @Override
            public final void onItemClick(int index) {
                switch (index) {
                    // Any index outside 0 to 2 does nothing.
                    default:
                        break;
                    case 0:
                        launchCustomerService(ServerEnvItem.this, context);
                        break;
                    case 1:
                        launchCustomerService(ServerEnvItem.this, context);
                        break;
                    case 2:
                        launchCustomerService(ServerEnvItem.this, context);
                        break;
                }
            }
        });
        // The title is assigned on the builder before build, so the built dialog picks it up.
        listDialogBuilder.title = "七鱼SDK环境选择";
        listDialogBuilder.build().show();
    }


    public static void launchCustomerService(ServerEnvItem instance, Context context) {
        ServiceRouter.getService(LaunchCallback.class).initSplash(context);
    }
}
