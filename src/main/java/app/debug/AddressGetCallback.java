/*
 * Handles the address list response for the network test item. On success it shows a toast, then
 * either warns that the list is empty or stores the contacts on the owning item.
 * AddressTestListener reads the first stored contact in its Post and Delete branches.
 */
package app.debug;

import com.quanoto.modules.address.model.AddressList;

import app.ui.callback.Callbacks;
import app.collection.CollectionUtils;
import app.util.ToastUtils;

/**
 * Callback for the address GET request of {@link NetworkRequestTestItem}.
 */
public final class AddressGetCallback implements Callbacks.Callback2
{
    public final NetworkRequestTestItem owner;

    public AddressGetCallback(NetworkRequestTestItem f)
    {
        this.owner = f;
    }

    @Override
    public final void onFail(int code, String msg)
    {
        // Failures without a message show no toast at all.
        if (msg != null)
        {
            ToastUtils.showToast(msg, 0);
        }
    }

    @Override
    public final void onSuccess(Object result)
    {
        AddressList addressList = (AddressList) result;
        ToastUtils.showToast("Get方法成功", 0);
        if (CollectionUtils.isEmpty(addressList.contactList))
        {
            ToastUtils.showToast("获取到的地址列表为空，换一个帐号测试，否则下面的Delete、Post无法调用", 0);
        }
        else
        {
            // Only a non-empty list replaces the stored contacts, so an empty result keeps any
            // list saved by an earlier Get.
            this.owner.contacts = addressList.contactList;
        }
    }
}
