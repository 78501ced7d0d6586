/*
 * Builds the mission rewards screen against a local server, which switchHost makes the app's host
 * switch use for the gateway host. One test checks which task status and page each tab asks for.
 * The other checks that a task's button starts the detail screen, and that the detail screen asks
 * for that task's instance. In both tests the list answer is registered before setup(), because
 * creating the activity sends the first list request.
 */
package com.quanoto.modules.missionreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mission rewards screen (manifest entry): one tab a task state, each page asked from the distribution gateway. */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardActivityTest {

    // job: Mission rewards: the first tab loads the ongoing tasks; selecting another tab loads its state
    @Test
    public void tabsLoadTheirStates() throws Exception {
        Consent.agree();
        // switchHost gives the app's host switch this server's loopback address as the backup for
        // the gateway host and turns the switch on. close() removes the entry and turns the switch
        // off again.
        try (LocalApiServer server = LocalApiServer.start().switchHost("gateway.store.example")) {
            server.answer("/dist/api/shop/taskreward/list", "{\"code\":200,\"data\":[{\"name\":\"Sell 10\"}]}");
            MissionRewardActivity missions = Robolectric.buildActivity(MissionRewardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MissionRewardActivity.class)).setup().get();
            LocalApiServer.Hit first = server.await("/dist/api/shop/taskreward/list");
            // The query is passed as the failure message, so a mismatch shows what was actually
            // sent.
            assertTrue(first.query, first.query.contains("taskStatus=ONGOING") && first.query.contains("pageNo=1"));

            // The test expects this selection to send a list request with taskStatus=SETTLED. Hits
            // is a copy-on-write list, so it can be streamed here while the server thread adds to
            // it.
            missions.onSelected(2, 0);
            LocalApiServer.idleUntil(() -> server.hits.stream().anyMatch(h -> h.query.contains("taskStatus=SETTLED")));
        }
    }

    // job: Mission rewards, a task's detail: its "去完成" button opens the task detail, which asks for that task
    @Test
    public void taskButtonOpensTheDetail() throws Exception {
        Consent.agree();
        try (LocalApiServer server = LocalApiServer.start().switchHost("gateway.store.example")) {
            // taskInstId i1 in this answer is the value the detail request is later checked for.
            server.answer("/dist/api/shop/taskreward/list", "{\"code\":200,\"data\":[{\"name\":\"Sell 10\",\"taskStatus\":\"ONGOING\",\"taskGoodsCondition\":{\"goodsConditionType\":\"SPECIAL_INCLUDE_GOODS\"},"
                    + "\"taskId\":\"t1\",\"taskInstId\":\"i1\"}]}");
            MissionRewardActivity missions = Robolectric.buildActivity(MissionRewardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MissionRewardActivity.class)).setup().get();
            // The row and its button exist only after the list answer has been handled on the main
            // looper, so the test waits until the view is found and shown before clicking it.
            LocalApiServer.idleUntil(() -> missions.findViewById(R.id.aaj) != null && missions.findViewById(R.id.aaj).isShown());
            missions.findViewById(R.id.aaj).performClick();
            // getNextStartedActivity only returns the intent. The detail activity is then built
            // from that intent, so its extras reach the detail screen unchanged.
            Intent detail = shadowOf(missions).getNextStartedActivity();
            assertEquals(MissionRewardDetailActivity.class.getName(), detail.getComponent().getClassName());
            Robolectric.buildActivity(MissionRewardDetailActivity.class, detail).setup();
            // await runs the main looper until the detail request has been recorded, then checks
            // its query.
            assertTrue(server.await("/dist/api/shop/taskreward/detail").query.contains("taskInstId=i1"));
        }
    }
}
