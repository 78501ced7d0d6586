/*
 * Debug panel row that tests the account address endpoints with a Get/Put/Post/Delete picker,
 * shown only to a logged-in account. A successful Get stores the returned contacts in
 * mContactList. Post and Delete read the first stored contact, so Get has to succeed with a
 * non-empty list before either can send a request. Get and Delete go through AddressManager
 * helpers. Post builds a QuanotoRequestBuilder by hand and runs it through a new
 * QuanotoRequestEngine. Every outcome is reported only through toasts.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.view.View;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.quanoto.core.center.router.RouterRequestBuilder;
import com.quanoto.modules.address.manager.AddressManager;
import com.quanoto.modules.address.manager.AddressManager$8;
import com.quanoto.modules.address.manager.AddressManager$9;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.CommonDialog;
import com.quanoto.modules.dialog.builder.ItemDialogBuilder;
import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;

import java.util.HashMap;
import java.util.List;

public class NetMethodTestItem extends DebugPanelBaseItem {
    /**
     * Starts null and is set only by a Get whose list is non-empty; cases 2 and 3 read index 0 of
     * it, and nothing in this class clears or shrinks it afterwards.
     */
    public List<Contact> mContactList;
    public Context mContext;
    /**
     * Labels for the picker rows; the click handler's switch matches its index against these
     * positions (0 Get, 2 Post, 3 Delete).
     */
    public String[] mTitleArray;

    public NetMethodTestItem(Context context) {
        this.mContext = context;
        this.title = "网络请求方法测试";
        this.type = 2;
        this.mTitleArray = new String[4];
        this.mTitleArray[0] = "Get";
        this.mTitleArray[1] = "Put";
        this.mTitleArray[2] = "Post";
        this.mTitleArray[3] = "Delete";
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        // The picker only opens for a logged-in account; otherwise a toast is shown, the login
        // route is started, and the method returns before any dialog is built.
        if (!ServiceManager.getService(KulaAccountService.class).isLogin()) {
            ToastUtils.show("必须先登录哦~", 0);
            RouterRequestBuilder routerRequestBuilder = new ActivityRouterInternal(context)
                    .toDestination("/native/youpin-login\\.html");
            // 67108864 == Intent.FLAG_ACTIVITY_CLEAR_TOP
            routerRequestBuilder.addFlags(67108864);
            routerRequestBuilder.startForResult(-1, null);
            return;
        }
        // Built on mContext, which the constructor captured, rather than on the context argument
        // passed to this method.
        ItemDialogBuilder itemDialogBuilder = new ItemDialogBuilder(this.mContext, DialogStyle.SELF_DEFINED);
        itemDialogBuilder.setTextMsgItems(this.mTitleArray, new OnItemClickListener() {
            @Override // com.quanoto.modules.dialog.callback.OnItemClickListener
            public final boolean onClick(CommonDialog commonDialog, View view, int i) {
                // Declared outside the switch so both the Post and Delete branches can fill it; it
                // stays null when the first stored contact is null.
                String contactId = null;
                switch (i) {
                    case 0:
                        AddressManager.getAddressList(new BaseManager.UIDataCallBack() {
                            @Override // com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
                            public final void onSuccess(Object obj) {
                                AddressList addressList = (AddressList) obj;
                                ToastUtils.show("Get方法成功", 0);
                                // An empty or missing list shows a warning and returns before the
                                // assignment below, so any list stored by an earlier Get is kept.
                                if (UrlUtils.isEmpty(addressList.contactList)) {
                                    ToastUtils.show("获取到的地址列表为空，换一个帐号测试，否则下面的Delete、Post无法调用", 0);
                                    return;
                                }
                                NetMethodTestItem.this.mContactList = addressList.contactList;
                            }

                            @Override // com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
                            public final void onFail(int i, String str) {
                                if (str != null) {
                                    ToastUtils.show(str, 0);
                                }
                            }
                        });
                        break;
                    case 2:
                        // Precondition for Post: a Get must already have stored at least one
                        // contact, otherwise only a toast appears.
                        if (UrlUtils.isEmpty(NetMethodTestItem.this.mContactList)) {
                            ToastUtils.show("请先调用Get方法", 0);
                            break;
                        } else {
                            // Always index 0; with a null entry there, contactId stays null and
                            // the map below carries id -> null.
                            Contact contact = NetMethodTestItem.this.mContactList.get(0);
                            if (contact != null) {
                                contactId = contact.getId();
                            }
                            BaseManager.UIDataCallBack uIDataCallBack = new BaseManager.UIDataCallBack() {
                                @Override // com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
                                public final void onSuccess(Object obj) {
                                    ToastUtils.show("Post方法成功", 0);
                                }

                                @Override // com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
                                public final void onFail(int i, String str) {
                                    ToastUtils.show(str, 0);
                                }
                            };
                            // The request is assembled field by field: the same single-entry map
                            // {"id": contactId} is used as both body and params. The path, the
                            // parser and a listener that is handed uIDataCallBack are set before
                            // any engine call.
                            QuanotoRequestEngine quanotoRequestEngine = new QuanotoRequestEngine();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("id", contactId);
                            QuanotoRequestBuilder quanotoRequestBuilder = new QuanotoRequestBuilder<>();
                            quanotoRequestBuilder.body = params;
                            quanotoRequestBuilder.params = params;
                            quanotoRequestBuilder.path = "/api/user/address/default";
                            quanotoRequestBuilder.parser = new AddressManager$8();
                            quanotoRequestBuilder.listener = new AddressManager$9(uIDataCallBack);
                            // Host and method are applied to the builder first, and
                            // executeOkHttpRequest then sends it; uIDataCallBack is reached only
                            // through the listener set above.
                            quanotoRequestEngine.requestWithQuanotoHost(quanotoRequestBuilder);
                            quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "POST");
                            quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder);
                            break;
                        }
                    case 3:
                        if (UrlUtils.isEmpty(NetMethodTestItem.this.mContactList)) {
                            ToastUtils.show("请先调用Get方法", 0);
                            break;
                        }
                        // Delete targets the same first contact as Post; because mContactList is
                        // never updated here, repeated Deletes send the same id until another Get
                        // replaces the list.
                        Contact contact2 = NetMethodTestItem.this.mContactList.get(0);
                        if (contact2 != null) {
                            contactId = contact2.getId();
                        }
                        AddressManager.deleteAddress(contactId, new BaseManager.UIDataCallBack() {
                            @Override // com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
                            public final void onSuccess(Object obj) {
                                ToastUtils.show("Delete方法成功", 0);
                            }

                            @Override // com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
                            public final void onFail(int i, String str) {
                                ToastUtils.show(str, 0);
                            }
                        });
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        itemDialogBuilder.build().show();
    }
}
