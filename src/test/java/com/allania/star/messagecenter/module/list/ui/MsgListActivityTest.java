/*
 * Checks the notice list end to end against a local API server. The server gets a canned page of
 * two notices, and the app is started and routed to the list by URL. The test then reads back the
 * request the list sent and waits for the list's adapter to fill. The answer must be registered
 * before routing, because the list asks for its first page as it opens.
 */
package com.allania.star.messagecenter.module.list.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.crop.task.AppRouter;

/** The notice list, reached through its route, paged from the app's own server (a local one). */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {

    // Job "Notice list": the route's box type is asked for page 1 of 10, and the server's notices are listed.
    @Test
    public void routeListsTheBoxNotices() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // hasMore is 0, and messageList holds two notices, the count checked at the end.
            server.answer("/api/notice/app/list", "{\"code\":0,\"body\":{\"data\":{\"hasMore\":0,\"messageList\":["
                    + "{\"title\":\"Parcel sent\",\"content\":\"On its way\",\"jumpLink\":\"\"},"
                    + "{\"title\":\"Parcel arrived\",\"content\":\"Signed for\",\"jumpLink\":\"\"}]}}}");
            Activity splash = LoginActivityTest.start();
            MsgListActivity list = LoginActivityTest.route(splash, "https://m.shop.example/native/message/list?boxType=3&boxName=Logistics", MsgListActivity.class);

            LocalApiServer.Hit page = PhoneLogin.hit(server, "/api/notice/app/list");
            // boxType=3 in the route must come back as type=3 in the request, together with page 1
            // and size 10; the raw query is the failure message.
            assertTrue(page.query, page.query.contains("type=3") && page.query.contains("page=1") && page.query.contains("size=10"));
            RecyclerView rows = list.findViewById(R.id.recycler_view_common);
            // Loading finishes off the test thread, so the test polls until the adapter exists and
            // holds both notices.
            PhoneLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        }
    }
}
