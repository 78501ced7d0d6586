/*
 * Wraps the user address endpoints. Each network call builds a NetRequest with the same cacheKey
 * path, a response parser and a callback adapter, then hands it to a new QuanotoRequestEngine. Add
 * and delete turn the reply body into a JSONObject and forward it through CallbackAdapter. The
 * list fetch uses its own parser, which drops null contacts and calls encryptIdNum, and its own
 * callback, which casts the result to AddressList. parseContacts decrypts id numbers with
 * AesHelper, and toAddJson copies a Contact into the request model.
 */
package app.address;

import com.quanoto.modules.address.model.AddressAddJson;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;

import app.collection.CollectionUtils;
import app.json2.JsonParser;
import app.support2.AesHelper;
import app.ui.callback.Callbacks;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressApi extends Callbacks {
    /**
     * Posts the model as the request tag; the reply reaches the caller as a JSONObject through
     * JsonResponseParser and CallbackAdapter.
     */
    public static void addAddress(AddressAddJson addJson, Callback2<JSONObject> callback) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        NetRequest request = new NetRequest<>();
        request.cacheKey = "/api/user/address";
        request.tag = addJson;
        request.parser = new JsonResponseParser();
        request.callback = new CallbackAdapter(callback);
        engine.post(request);
    }

    /**
     * Copies a Contact into the add-request model, turning the default and force-save flags into
     * strings with String.valueOf.
     */
    public static AddressAddJson toAddJson(Contact contact) {
        AddressAddJson addJson = new AddressAddJson();
        addJson.setId(contact.getId());
        addJson.setDefaultFlag(String.valueOf(contact.getDefaultFlag()));
        addJson.setName(contact.getName());
        addJson.setAddress(contact.getAddress());
        addJson.setMobile(contact.getMobile());
        // Logs only whether the id number is valid, as true or false, never the number itself.
        DebugLog.traceMessageLegacy(String.valueOf(StringUtils.isValid(contact.getIdNum())));

        addJson.setDefaultFlag(String.valueOf(contact.getDefaultFlag()));
        addJson.setProvinceCode(contact.getProvinceCode());
        addJson.setCityCode(contact.getCityCode());
        addJson.setDistrictCode(contact.getDistrictCode());
        addJson.setForceSave(String.valueOf(contact.getForceSave()));
        return addJson;
    }

    /**
     * The id goes under the key "id", set both as headers and as tag, and the request is queued
     * with enqueueRequest rather than posted.
     */
    public static void deleteAddress(String addrId, Callback2<JSONObject> callback) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        HashMap params = new HashMap<>();
        params.put("id", addrId);
        NetRequest request = new NetRequest<>();
        request.cacheKey = "/api/user/address";
        request.headers = params;
        request.tag = params;
        request.parser = new JsonResponseParser();
        request.callback = new CallbackAdapter(callback);
        request.url = NetUrls.baseUrl;
        request.baseUrl = "DELETE";

        engine.enqueueRequest(request);
    }

    public static void fetchAddressList(final Callback2<AddressList> callback) {
        final QuanotoRequestEngine engine = new QuanotoRequestEngine();
        NetRequest request = new NetRequest<>();
        request.cacheKey = "/api/user/address";
        // After this parser runs, callers receive no null contacts, and id numbers are encrypted
        // before the list is returned.
        request.parser = new SimpleResponseParser() {
            @Override
            public Object parseBody(String body) throws Exception {
                AddressList ret = JsonParser.parseObject(body, AddressList.class);
                if (ret != null) {
                    List<Contact> context = ret.contactList;
                    // fix invalid data
                    if (!CollectionUtils.isEmpty(context)) {
                        // Removal goes through the Iterator so the list can shrink while it is
                        // walked without a ConcurrentModificationException.
                        Iterator<Contact> it = context.iterator();
                        while (it.hasNext()) {
                            Contact contact = it.next();
                            if (contact == null) {
                                it.remove();
                            }
                        }
                    }
                    // encrypt id num
                    ret.encryptIdNum();
                }
                return ret;
            }
        };
        request.callback = new QuanotoRequestEngine.Callback2() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on the parser above, which yields an AddressList or null.
                AddressList list = (AddressList) data;
                Callback2 cb = callback;
                if (cb != null) {
                    cb.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int msg, String code, Object data) {
                Callback2 cb = callback;
                if (cb != null) {
                    cb.onFail(msg, code);
                }
            }
        };
        engine.getWithBaseHost(request);
    }
    /**
     * Returns an empty list for null input; otherwise each non-empty idNum is decrypted in place
     * with the shared AES key, and a contact whose decryption throws keeps its stored value while
     * the loop goes on.
     */
    public static List<Contact> parseContacts(JSONArray data) {
        List<Contact> contacts = new ArrayList<>();
        if (data == null) return contacts;
        contacts = JsonParser.parseList(data.toString(), Contact.class);
        for (Contact item : contacts) {
            try {
                if (CommonUtils.isNotEmpty(item.getIdNum())) {
                    item.setIdNum(AesHelper.decrypt(item.getIdNum(), AesHelper.aesKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contacts;
    }
    /**
     * 获取最近一次修改的address,从preference中获取
     *
     * @return 封装的地址信息
     */
    public static Contact getLastModifiedAddress() {
        String json = PreferenceUtils.getStringOrDefault("lastModifiyAddress", "");
        if (CommonUtils.isNotEmpty(json)) {
            return JsonParser.parseObject(json, Contact.class);
        }
        return new Contact();
    }
}
