/*
 * Exercises the address manager's three calls against a local API server answering at one path.
 * The list is fetched with GET, an add or edit is POSTed as a JSON body, and a delete uses DELETE
 * with the id in the query. Each test waits until the recording callback has stored a result, then
 * checks both the request the server saw and what reached the callback. A failing code is recorded
 * as code and message joined by a colon.
 */
package com.quanoto.modules.address.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanoto.modules.address.model.AddressAddJson;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Address book API: list, add/edit and delete go to /api/user/address with their methods; answers reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {
    /**
     * Filled by the recording callback; tests poll it to know the asynchronous call has finished.
     */
    private final List<Object> results = new ArrayList<>();

    private <T> BaseManager.UIDataCallBack<T> callBack() {
        return LocalApiServer.recordInto(results);
    }

    @Before
    public void agree() {
        // Runs the consent step before every test so each call starts from the agreed state.
        Consent.agree();
    }

    // job: Address book API, list (GET) with null contacts dropped
    @Test
    public void listsAddressesDroppingNullContacts() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // The contact list holds one entry and one null; the assertions below expect the null
            // to be dropped, leaving a size of one.
            server.answer("/api/user/address", "{\"code\":0,\"body\":{\"maxSize\":20,\"contactList\":"
                    + "[{\"id\":\"7\",\"name\":\"Li\",\"address\":\"West Lake 1\"},null]}}");
            AddressManager.getAddressList(callBack());
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertEquals("GET", server.await("/api/user/address").method);
            AddressList list = (AddressList) results.get(0);
            assertEquals(20, list.maxSize);
            assertEquals(1, list.contactList.size());
            assertEquals("West Lake 1", list.contactList.get(0).getAddress());
        }
    }

    // job: Address book API, add/edit posts the address as JSON
    @Test
    public void addPostsTheAddress() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/address", "{\"code\":0,\"body\":{\"id\":\"9\"}}");
            AddressAddJson address = new AddressAddJson();
            address.setName("Wang");
            address.setMobile("13800000000");
            AddressManager.addAndEditAddress(address, callBack());
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            LocalApiServer.Hit hit = server.await("/api/user/address");
            assertEquals("POST", hit.method);
            assertEquals("Wang", new JSONObject(hit.body).getString("name"));
            // The add answer's body reaches the callback as a JSONObject, so its id is read back
            // from it.
            assertEquals("9", ((JSONObject) results.get(0)).getString("id"));
        }
    }

    // job: Address book API, delete sends the id; a negative code reaches onFail with the server's message
    @Test
    public void deleteSendsIdAndReportsServerError() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/address", "{\"code\":-3,\"msg\":\"no such address\"}");
            AddressManager.deleteAddress("42", callBack());
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            LocalApiServer.Hit hit = server.await("/api/user/address");
            assertEquals("DELETE", hit.method);
            // contains lets other query parameters sit beside id=42 without failing the check; the
            // query itself is the failure message.
            assertTrue(hit.query, hit.query.contains("id=42"));
            assertEquals("-3:no such address", results.get(0));
        }
    }
}
