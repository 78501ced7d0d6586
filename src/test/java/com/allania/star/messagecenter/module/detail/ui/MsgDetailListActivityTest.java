/*
 * Registers a two-message answer on a local server, starts the app, and routes the box-detail URL
 * to MsgDetailListActivity. It then checks the box name taken from the URL, the parameters of the
 * first list request, and the adapter's item count.
 */
package com.allania.star.messagecenter.module.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message box's messages, reached through the box-detail route and loaded from the app's own (local) server. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailListActivityTest {

    // Job "Message box detail": the route's box type asks for page 1 of /api/notice/message/list; its messages are listed.
    @Test
    public void routeListsTheBoxMessages() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/notice/message/list", "{\"code\":0,\"body\":{\"data\":{\"hasMore\":0,\"messageList\":["
                    + "{\"title\":\"Sale starts\",\"content\":\"Tonight\",\"jumpLink\":\"\"},"
                    + "{\"title\":\"Sale ended\",\"content\":\"Thanks\",\"status\":4,\"jumpLink\":\"\"}]}}}");
            // The answer is set before the start, so the list request the screen sends when it is
            // created already finds its reply.
            Activity splash = LoginActivityTest.start();
            MsgDetailListActivity box = LoginActivityTest.route(splash,
                    "https://m.shop.example/native/message/box-detail?boxType=7&boxName=Activities", MsgDetailListActivity.class);

            assertEquals("Activities", box.getMsgName());
            LocalApiServer.Hit page = PhoneLogin.hit(server, "/api/notice/message/list");
            // Query and body are joined so the check passes whether the parameters travel in the
            // URL or in the request body; the joined text also serves as the assertion's message.
            String sent = page.query + " " + page.body;
            assertTrue(sent, sent.contains("boxType=7") && sent.contains("page=1"));
            RecyclerView rows = box.findViewById(R.id.recycler_view_common);
            // Two rows are expected, one per messageList entry, including the one with status 4;
            // the wait is needed because the reply is delivered through the main looper.
            PhoneLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        }
    }
}
