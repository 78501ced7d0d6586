/*
 * Runs the HTTP method the user picks from the network test dialog against the address API, keyed
 * by list position. Get fetches the address list and stores it on the owning item through
 * AddressGetCallback. Post and Delete both need that stored list first and use the id of its first
 * contact. The Put position performs only a null check.
 */
package app.debug;

import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;

import app.address.AddressApi;
import app.address.CallbackAdapter;
import app.address.JsonResponseParser;
import app.collection.CollectionUtils;
import callback.ItemClickCallback;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Objects;

/**
 * Runs the chosen request method of {@link NetworkRequestTestItem} against the address API.
 */
public final class AddressTestListener implements ItemClickCallback
{
    public final NetworkRequestTestItem owner;

    public AddressTestListener(NetworkRequestTestItem networkRequestTestItem)
    {
        this.owner = networkRequestTestItem;
    }

    @Override
    public final void onItemClick(int index)
    {
        String str;
        // Index follows the order of NetworkRequestTestItem.methods: 0 Get, 1 Put, 2 Post, 3
        // Delete; any other index does nothing.
        if (index != 0)
        {
            if (index != 1)
            {
                if (index != 2)
                {
                    if (index == 3)
                    {
                        NetworkRequestTestItem item = this.owner;
                        // Delete depends on contacts stored by a prior Get; until then it only
                        // shows a reminder toast.
                        if (CollectionUtils.isEmpty(item.contacts))
                        {
                            ToastUtils.showToast("请先调用Get方法", 0);
                        }
                        else
                        {
                            Contact contact = item.contacts.get(0);
                            // Only the first contact is deleted; a null entry at that position
                            // sends a null id.
                            AddressApi.deleteAddress(contact != null ? contact.getId() : null, new AddressDeleteCallback());
                        }
                    }
                }
                else
                {
                    NetworkRequestTestItem item2 = this.owner;
                    // Post has the same precondition as Delete: contacts must already be stored by
                    // a Get.
                    if (CollectionUtils.isEmpty(item2.contacts))
                    {
                        ToastUtils.showToast("请先调用Get方法", 0);
                    }
                    else
                    {
                        Contact contact = item2.contacts.get(0);
                        str = contact != null ? contact.getId() : null;
                        AddressPostCallback postCallback = new AddressPostCallback();
                        QuanotoRequestEngine engine = new QuanotoRequestEngine();
                        // The single map carries the contact id under "id" and is set as both the
                        // request tag and its headers.
                        HashMap headers = new HashMap<>();
                        headers.put("id", str);

                        NetRequest request = new NetRequest<>();
                        request.tag = headers;
                        request.headers = headers;
                        // The address path is stored in the request's cacheKey field, and the
                        // request is sent through postWithBaseHost.
                        request.cacheKey = "/api/user/address/default";
                        request.parser = new JsonResponseParser();
                        // CallbackAdapter wraps the post callback so the engine can report the
                        // JSON result parsed by JsonResponseParser.
                        request.callback = new CallbackAdapter(postCallback);
                        engine.postWithBaseHost(request);
                    }
                }
            }
            else
            {
                // For Put, only the owner is null-checked and no request is sent.
                Objects.requireNonNull(this.owner);
            }
        }
        else
        {
            NetworkRequestTestItem item = this.owner;
            Objects.requireNonNull(item);
            // AddressGetCallback keeps a reference to the item so that it can write the fetched
            // contacts back onto it.
            AddressApi.fetchAddressList(new AddressGetCallback(item));
        }
    }
}
