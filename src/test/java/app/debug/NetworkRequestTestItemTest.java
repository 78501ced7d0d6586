/*
 * Exercises the debug panel's network-request item against a local server while logged in. Login
 * goes through the phone login screen against that server. The panel is then opened from its
 * route, and the NetworkRequestTestItem row is bound and its title clicked to get the method
 * dialog. The test checks that Delete refuses to run before any Get, that Get fills the item's
 * contacts from the served address list, and that a later Delete sends the first contact's id.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.base.router.Routes;
import com.allania.star.login.ui.LoginPhoneActivity;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.debugpanel.DebugPanelActivity;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The debug panel's network-request item: the address API's Get and Delete against the app's own (local) server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTestItemTest {

    // jobs: Address API (list, delete) and debug feature test "network request methods" (logged in)
    @Test
    public void getThenDeleteTheFirstAddress() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            // The login is made against the same server that later serves the address list, and
            // the panel route is opened from the resulting login screen.
            LoginPhoneActivity login = PhoneLogin.logIn(server);
            Intent intent = Routes.open(login, "https://m.shop.example/native/debug_panel.html");
            DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class, intent).setup().get();
            RecyclerView list = panel.findViewById(R.id.debug_panel_rv);
            DebugPanelAdapter adapter = (DebugPanelAdapter) list.getAdapter();
            // The last matching index wins. If no item matches, row stays -1 and get(-1) throws,
            // which fails the test.
            int row = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i) instanceof NetworkRequestTestItem) row = i;
            }
            NetworkRequestTestItem item = (NetworkRequestTestItem) adapter.items.get(row);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(row));
            adapter.onBindViewHolder(holder, row);
            holder.itemView.findViewById(R.id.debug_panel_title_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog methods = ShadowDialog.getLatestDialog();
            assertTrue(methods.isShowing());

            // Delete before any Get: the item asks for a Get first
            Views.withText(methods.getWindow().getDecorView(), "Delete").performClick();
            // The toast is read right after the click without idling, so the refusal must be shown
            // at once.
            assertEquals("请先调用Get方法", ShadowToast.getTextOfLatestToast());

            // The answer is registered only after the refused Delete. Its two contacts, c1 and c2,
            // let the check tell that the first one is chosen for deletion.
            server.answer("/api/user/address", "{\"code\":0,\"body\":{\"contactList\":[{\"id\":\"c1\",\"name\":\"Ann\"},{\"id\":\"c2\",\"name\":\"Bob\"}]}}");
            Views.withText(methods.getWindow().getDecorView(), "Get").performClick();
            // Get finishes after the click returns, so the test waits until the item holds both
            // parsed contacts and then confirms the server saw a GET.
            PhoneLogin.waitFor(() -> item.contacts != null && item.contacts.size() == 2);
            assertEquals("GET", server.await("/api/user/address").method);

            Views.withText(methods.getWindow().getDecorView(), "Delete").performClick();
            // Delete also finishes later, so the test idles until any DELETE hit is recorded and
            // then takes the first one.
            LocalApiServer.idleUntil(() -> server.hits.stream().anyMatch(h -> "DELETE".equals(h.method)));
            LocalApiServer.Hit delete = server.hits.stream().filter(h -> "DELETE".equals(h.method)).findFirst().get();
            assertEquals("/api/user/address", delete.path);
            // The id may travel in a header, the query or the body, so all three are joined with a
            // bar and searched for c1.
            String sent = delete.header("id") + "|" + delete.query + "|" + delete.body;
            assertNotNull(sent);
            assertTrue(sent, sent.contains("c1"));
        }
    }
}
