/*
 * Wraps the user address endpoint and the mapping between Contact objects and request bodies. The
 * three request methods share one shape: each builds a request for the same path with a parser and
 * a listener, then runs requestWithQuanotoHost, addRequestMethod and executeOkHttpRequest in that
 * order, and they differ only by HTTP method and payload. The parser turns the response text into
 * the result type, and the listener passes success or failure on to an optional UIDataCallBack.
 * The static helpers convert JSON to contacts with their ID numbers decrypted, copy a Contact into
 * an AddressAddJson, and read the last-modified address from stored preferences.
 */
package com.quanoto.modules.address.manager;

import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.address.model.AddressAddJson;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.QuanotoSimpleParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManager extends BaseManager {

    /**
     * Sends a GET for the user's addresses; the callback receives the parsed AddressList, which
     * may be null if parsing yields nothing.
     */
    public static void getAddressList(final UIDataCallBack<AddressList> callBack) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        String addressPath = "/api/user/address";
        QuanotoRequestBuilder<AddressList> builder = new QuanotoRequestBuilder<>();
        builder.path = addressPath;
        builder.parser = new QuanotoSimpleParser() {
            @Override
            public Object onSimpleParse(String jsonData) throws Exception {
                AddressList addressList = JSON.parseObject(jsonData, AddressList.class);
                if (addressList != null) {
                    // Null entries are removed through the iterator so the list can be changed
                    // during the loop without a ConcurrentModificationException, and later
                    // consumers of contactList never meet nulls.
                    if (!UrlUtils.isEmpty(addressList.contactList)) {
                        for (Iterator<Contact> i = addressList.contactList.iterator(); i.hasNext();) {
                            Contact contact = i.next();
                            if (contact == null) {
                                i.remove();
                            }
                        }
                    }
                    // Called only when the list itself parsed non-null; encryptIdNum runs even if
                    // contactList was empty.
                    addressList.encryptIdNum();
                }
                return addressList;
            }

        };
        builder.listener = new QuanotoRequestEngine.OnResponseListener<AddressList>() {
            @Override
            public void onResponseSuccess(AddressList addressList) {
                // A null callback is allowed; the request still runs and its result is dropped.
                if (callBack != null) {
                    callBack.onSuccess(addressList);
                }
            }

            @Override
            public void onResponseFailure(int errorCode, String errorString, Object response) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorString);
                }
            }
        };
        // Host resolution, HTTP method and execution are applied in this order in every request
        // method of this class.
        engine.requestWithQuanotoHost(builder);
        engine.addRequestMethod(builder, "GET");
        engine.executeOkHttpRequest(builder);
    }

    /**
     * Sends a DELETE for one address; the id map is given as both params and body, so it is
     * offered in whichever form the engine sends for DELETE.
     */
    public static void deleteAddress(String id, final UIDataCallBack<JSONObject> callBack) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        Map<String, String> deleteAddressMap = new HashMap<>();
        deleteAddressMap.put("id", id);
        String addressPath = "/api/user/address";
        QuanotoRequestBuilder<JSONObject> builder = new QuanotoRequestBuilder<>();
        builder.path = addressPath;
        builder.params = deleteAddressMap;
        builder.body = deleteAddressMap;
        builder.parser = new QuanotoSimpleParser() {
            @Override
            public Object onSimpleParse(String jsonData) throws Exception {
                // A response that is not a JSON object makes this constructor throw, and the error
                // goes to the parser instead of the callback's success path.
                return new JSONObject(jsonData);
            }

        };
        builder.listener = new QuanotoRequestEngine.OnResponseListener<JSONObject>() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                if (callBack != null) {
                    callBack.onSuccess(jsonObject);
                }
            }

            @Override
            public void onResponseFailure(int errorCode, String errorString, Object response) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorString);
                }
            }
        };
        engine.requestWithQuanotoHost(builder);
        engine.addRequestMethod(builder, "DELETE");
        engine.executeOkHttpRequest(builder);
    }

    /**
     * Sends a POST with the given body to the same path used for listing and deleting; one method
     * serves both adding and editing.
     */
    public static void addAndEditAddress(AddressAddJson requestBody, final UIDataCallBack<JSONObject> callBack) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        String addAddressPath = "/api/user/address";
        QuanotoRequestBuilder<JSONObject> builder = new QuanotoRequestBuilder<>();
        builder.path = addAddressPath;
        builder.body = requestBody;
        builder.parser = new QuanotoSimpleParser() {
            @Override
            public Object onSimpleParse(String jsonData) throws Exception {
                return new JSONObject(jsonData);
            }

        };
        builder.listener = new QuanotoRequestEngine.OnResponseListener<JSONObject>() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                if (callBack != null) {
                    callBack.onSuccess(jsonObject);
                }
            }

            @Override
            public void onResponseFailure(int errorCode, String errorString, Object response) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorString);
                }
            }
        };
        engine.requestWithQuanotoHost(builder);
        engine.addRequestMethod(builder, "POST");
        engine.executeOkHttpRequest(builder);
    }

    /**
     * Returns an empty list when data is null; otherwise each ID number is decrypted with the
     * mobile AES key.
     */
    public static List<Contact> getContactListFromJson(JSONArray data) {
        List<Contact> contactList = new ArrayList<>();
        if (data != null) {
            contactList = JSON.parseArray(data.toString(), Contact.class);
            for (Contact contact : contactList) {
                try { // 解密这个身份证号给APP用
                    if (AppHelper.isObjectNotNull(contact.getIdNum())) {
                        contact.setIdNum(EncryptUtil.decryptForAES(contact.getIdNum(), EncryptUtil.MOBILE_AES_KEY));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return contactList;
    }


    /**
     * Copies the editable fields of a Contact into a request body; the numeric flags become
     * strings through String.valueOf, and the ID number is not copied, only whether it is present
     * is logged.
     */
    public static AddressAddJson buildAddress(Contact contact) {
        AddressAddJson addAddressJson = new AddressAddJson();
        addAddressJson.setId(contact.getId());
        addAddressJson.setDefaultFlag(String.valueOf(contact.getDefaultFlag()));
        addAddressJson.setName(contact.getName());
        addAddressJson.setAddress(contact.getAddress());
        addAddressJson.setMobile(contact.getMobile());
        AppHelper.debug(String.valueOf(StringUtils.isNotNull(contact.getIdNum())));
        addAddressJson.setDefaultFlag(String.valueOf(contact.getDefaultFlag()));
        addAddressJson.setProvinceCode(contact.getProvinceCode());
        addAddressJson.setCityCode(contact.getCityCode());
        addAddressJson.setDistrictCode(contact.getDistrictCode());
        addAddressJson.setForceSave(String.valueOf(contact.getForceSave()));
        return addAddressJson;
    }

    /**
     * Parses the JSON saved under the "lastModifiyAddress" key; when AppHelper.isObjectNotNull
     * rejects the stored value, a new empty Contact is returned, so callers never get null from
     * this path.
     */
    public static Contact getLastModifiyAddress() {
        String jsonAddress = AppHelper.getString("lastModifiyAddress", "");
        return AppHelper.isObjectNotNull(jsonAddress) ? JSON.parseObject(jsonAddress, Contact.class) : new Contact();
    }
}
