/*
 * Tests checkout address picking and editing against a local API server. Most tests open the list
 * the way checkout does, through PayAddressActivity.launch with the caller's current contact. The
 * started intent is captured from the splash and the list is built from it; one test opens the
 * list by its link instead. Results are read from shadows: the picked or saved Contact in the
 * result intent, toasts for refused or saved forms, and the retry view when the first load fails.
 */
package com.allania.star.personalcenter.modules.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;
import com.allania.star.login.ui.LoginActivityTest;
import com.quanoto.modules.address.model.Contact;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Checkout address pick and edit, opened the way the pay bridge opens them (PayAddressActivity.launch). */
@RunWith(RobolectricTestRunner.class)
public class PayAddressActivityTest {
    /**
     * Two addresses in list order, c1 then c2; only c1 has defaultFlag 1, and the tests rely on
     * rows 0 and 1 being these two.
     */
    private static final String LIST = "{\"code\":0,\"body\":{\"maxSize\":20,\"contactList\":["
            + "{\"id\":\"c1\",\"name\":\"Ann\",\"mobile\":\"13900000001\",\"provinceName\":\"P1\",\"cityName\":\"C1\",\"districtName\":\"D1\",\"address\":\"1 First Road\",\"defaultFlag\":1},"
            + "{\"id\":\"c2\",\"name\":\"Bob\",\"mobile\":\"13900000002\",\"provinceName\":\"P2\",\"cityName\":\"C2\",\"districtName\":\"D2\",\"address\":\"2 Second Road\"}]}}";

    /**
     * Answers the address call before the list is built, since setup starts the load. The caller's
     * contact carries only an id, which decides the row shown as selected. Returns once both rows
     * are in the adapter; request code 7 and the empty callback are not checked.
     */
    private static PayAddressActivity openList(LocalApiServer server, String selectedId) {
        server.answer("/api/user/address", LIST);
        Activity splash = LoginActivityTest.start();
        Contact current = new Contact();
        current.setId(selectedId);
        PayAddressActivity.launch(splash, current, 7, (requestCode, resultCode, data) -> { });
        Intent intent = shadowOf(splash).getNextStartedActivity();
        PayAddressActivity list = Robolectric.buildActivity(PayAddressActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.pay_address_list);
        PhoneLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        return list;
    }

    // Job "Checkout address pick": the server's addresses are listed with the caller's one selected; picking one
    // returns it to the caller.
    @Test
    public void pickingAnAddressReturnsIt() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PayAddressActivity list = openList(server, "c2");
            ListView rows = list.findViewById(R.id.pay_address_list);
            // Row 1 is c2, the id passed in, so c2 is the selected row even though c1 is the
            // default.
            assertTrue(((Contact) rows.getAdapter().getItem(1)).isSelect());
            // getView with no recycled view builds a fresh row for c1 outside layout, and clicking
            // its select area finishes the list at once.
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.select_layout).performClick();
            assertTrue(list.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
            // The picked contact comes back as the serializable contact extra.
            assertEquals("c1", ((Contact) shadowOf(list).getResultIntent().getSerializableExtra("contact")).getId());
        }
    }

    // Job "Checkout address edit": edit opens the form filled in; a blank name is refused; saving sends the address
    // and hands the saved one back.
    @Test
    public void editingAnAddressSavesIt() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            PayAddressActivity list = openList(server, "c1");
            ListView rows = list.findViewById(R.id.pay_address_list);
            // Edit on row 1 opens the form for c2.
            rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_edit).performClick();
            Intent edit = shadowOf(list).getNextStartedActivity();
            assertEquals(NewAddressActivity.class.getName(), edit.getComponent().getClassName());
            NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, edit).setup().get();
            // The area field shows the province, city and district names joined by spaces: P2, C2,
            // D2.
            assertEquals("P2 C2 D2", ((EditText) form.findViewById(R.id.address_new_area)).getText().toString());

            EditText name = form.findViewById(R.id.address_new_name);
            // A name of a single space is refused with the name-is-null toast, so a name of only
            // blanks counts as empty.
            name.setText(" ");
            form.findViewById(R.id.address_save).performClick();
            assertEquals(form.getString(R.string.toast_name_is_null), ShadowToast.getTextOfLatestToast());

            // Saving goes to the same path as the list, so that path's answer is replaced before
            // the save; the new body carries contact c2 named Bea.
            server.answer("/api/user/address", "{\"code\":0,\"body\":{\"contactList\":[{\"id\":\"c2\",\"name\":\"Bea\"}]}}");
            name.setText("Bea");
            form.findViewById(R.id.address_save).performClick();
            // The form finishes only once the save answers.
            PhoneLogin.waitFor(form::isFinishing);
            // The last hit is the save request.
            LocalApiServer.Hit saved = server.hits.get(server.hits.size() - 1);
            assertEquals("POST", saved.method);
            assertTrue(saved.body.contains("\"name\":\"Bea\"") && saved.body.contains("\"id\":\"c2\""));
            assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("Bea", ((Contact) shadowOf(form).getResultIntent().getSerializableExtra("contact")).getName());
        }
    }

    // Job "Address list by its link": /address/list.html, with no caller's contact, lists the server's addresses.
    @Test
    public void linkOpensTheList() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/address", LIST);
            PayAddressActivity list = LoginActivityTest.route(LoginActivityTest.start(),
                    "https://m.shop.example/address/list.html", PayAddressActivity.class);
            ListView rows = list.findViewById(R.id.pay_address_list);
            PhoneLogin.waitFor(() -> {
                // Each poll moves the main clock forward 20 ms so frames lay the rows out; the
                // check passes only once both address texts are shown.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames lay the list out
                return Views.shows(rows, "1 First Road") && Views.shows(rows, "2 Second Road");
            });
        }
    }

    // Job "Checkout address pick": a first load that fails shows the no-network view with its retry.
    @Test
    public void failedFirstLoadShowsTheRetryView() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // A non-zero code makes the first load fail.
            server.answer("/api/user/address", "{\"code\":-1,\"msg\":\"busy\"}");
            Activity splash = LoginActivityTest.start();
            PayAddressActivity.launch(splash, new Contact(), 7, (requestCode, resultCode, data) -> { });
            PayAddressActivity list = Robolectric.buildActivity(PayAddressActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            View retry = list.findViewById(R.id.loading_no_net_layout);
            // Polls until the no-network layout with its retry is on screen.
            PhoneLogin.waitFor(retry::isShown);
        }
    }
}
