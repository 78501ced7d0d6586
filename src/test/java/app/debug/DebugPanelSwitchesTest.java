/*
 * Drives the debug panel as a user would. After consent, the panel is opened from its route. Each
 * test finds the row for one DebugItem class, binds it into a fresh view holder and clicks it.
 * Clicks that open a dialog are followed by idling the main looper and fetching the latest dialog,
 * whose text field and buttons are then used. Each test saves the preference and singleton state
 * it changes and restores it in finally, so the gateway environment, web debug switch and HttpDNS
 * mode do not leak into other tests.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.base.router.Routes;
import app.dns.DnsConfig;
import com.quanoto.modules.debugpanel.DebugPanelActivity;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.DebugEnvironment;
import com.quanoto.modules.net.RequestHelper;
import com.quanoto.base.ui.button.SwitchButton;
import com.allania.star.sdk.webview.MainWebviewActivity;
import com.allania.star.sdk.webview.WebviewActivity;
import app.web.WebFeatureSwitches;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferenceUtils;

/** The debug panel's environment switches and web tools, opened and clicked as rows of the panel. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelSwitchesTest {

    /**
     * Set by openPanel, which each test calls first; row reads list and adapter, and the web test
     * reads started activities from panel.
     */
    private DebugPanelActivity panel;
    private RecyclerView list;
    private DebugPanelAdapter adapter;

    private void openPanel() throws Exception {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        // Routes.open turns the panel link into the Intent used to build the activity. setup
        // drives it through create, start and resume, so the RecyclerView and its adapter exist
        // when they are read below.
        Intent intent = Routes.open(from, "https://m.shop.example/native/debug_panel.html");
        panel = Robolectric.buildActivity(DebugPanelActivity.class, intent).setup().get();
        list = panel.findViewById(R.id.debug_panel_rv);
        adapter = (DebugPanelAdapter) list.getAdapter();
    }

    /** Binds the panel row of the given item class and returns its row view. */
    private View row(Class<? extends DebugItem> type) {
        // Scans items in order and binds the first one that passes the instance check, so
        // subclasses match too. The holder is created apart from the RecyclerView, so each call
        // returns a newly bound view. A missing item fails the test with the class name.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (type.isInstance(adapter.items.get(i))) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        throw new AssertionError(type.getName() + " is not listed");
    }


    /**
     * Depth-first search: the view itself is checked before its children, and children in index
     * order. The first match is returned, or null when none matches.
     */
    private static <T extends View> T findType(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // job: Debug: environment switches — the gateway row's dialog sets the environment that requests carry
    @Test
    public void gatewayEnvironmentGoesIntoRequestParams() throws Exception {
        openPanel();
        // The singleton field and its preference are both put back in finally, since later tests
        // read them.
        String before = DebugEnvironment.getInstance().environmentValue;
        try {
            View gateway = row(GatewayEnvItem.class);
            gateway.findViewById(R.id.debug_panel_title_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog's input is found as the first EditText in its window, and the confirm
            // button by its label text, so no ids are needed.
            findType(dialog.getWindow().getDecorView(), EditText.class).setText("project_a");
            Views.withText(dialog.getWindow().getDecorView(), "确定").performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // One confirm must reach three places: the stored preference, the entranceEnv common
            // request param and the row title.
            assertEquals("project_a", PreferenceUtils.getStringOrDefault("debug_environment_value", null));
            assertEquals("project_a", RequestHelper.commonParams().get("entranceEnv"));
            // The row is bound again so the title is built from the current environment, not the
            // one bound before the click.
            TextView title = row(GatewayEnvItem.class).findViewById(R.id.debug_panel_title_tv);
            assertEquals("网关环境选择 -> 当前环境：project_a", title.getText().toString());
        } finally {
            DebugEnvironment.getInstance().environmentValue = before;
            PreferenceUtils.putStringWithContext("debug_environment_value", before);
        }
    }

    // job: Debug: web/Weex/mini-program tools — the WebView debug switch turns web debugging on, and the
    // test-WebView row opens the typed URL in the app's web screen
    @Test
    public void webDebugSwitchAndTestWebView() throws Exception {
        openPanel();
        boolean before = PreferenceUtils.getBoolean("web_debug_switch", false);
        try {
            View debug = row(WebViewDebugSwitchItem.class);
            SwitchButton toggle = debug.findViewById(R.id.debug_panel_switch_btn);
            assertEquals(View.VISIBLE, toggle.getVisibility());
            // Unchecking first makes the true call a change from false whatever the stored state
            // was, so the preference write is driven by this test.
            toggle.setChecked(false);
            toggle.setChecked(true);
            assertTrue(PreferenceUtils.getBoolean("web_debug_switch", false));
            assertTrue(WebFeatureSwitches.isWebDebugEnabled());
        } finally {
            PreferenceUtils.putBoolean("web_debug_switch", before);
        }

        String url = "https://m.shop.example/act/sale.html";
        // This row's dialog takes a URL in its text field and is confirmed with the AlertDialog's
        // positive button.
        row(WebViewTestItem.class).findViewById(R.id.debug_panel_title_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findType(dialog.getWindow().getDecorView(), EditText.class).setText(url);
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start may be recorded on the panel or on the application, depending on which context
        // launched it, so both are checked.
        Intent started = shadowOf(panel).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainWebviewActivity.class.getName(), started.getComponent().getClassName());
        // The typed URL must reach the web screen unchanged under the WEB_URL extra.
        assertEquals(url, started.getStringExtra(WebviewActivity.WEB_URL));
    }

    // job: Debug: HttpDNS switch — the mode picked in the row's list dialog is stored and applied
    @Test
    public void httpDnsRowStoresThePickedMode() throws Exception {
        openPanel();
        // Three values are saved, the two laboratory preferences defaulting to 4 when unset, and
        // finally puts all three back.
        int before = DnsConfig.getInstance().httpDnsDebugSwitch;
        int sp = PreferenceUtils.getIntWithContext("quanoto_laboratory_sp_switch", 4);
        int nos = PreferenceUtils.getIntWithContext("quanoto_laboratory_nos_switch", 4);
        try {
            row(HttpDnsSwitchItem.class).findViewById(R.id.debug_panel_title_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView modes = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Picks a mode different from the current one: index 0 when the current value is 1,
            // otherwise index 1. With a starting value of 2, index 1 is picked, and the expected
            // label is the one for 1.
            int off = before == 1 ? 0 : 1;
            // The list view's item click is invoked with a real item view, so the dialog's item
            // listener runs as it would for a tap. Position and id are both the index.
            modes.performItemClick(modes.getAdapter().getView(off, null, modes), off, off);
            shadowOf(Looper.getMainLooper()).idle();

            // The pick must land in the preference (read with default 2), in DnsConfig and in the
            // row's short message when the row is bound again.
            assertEquals(off, PreferenceUtils.getIntWithContext("http_dns_debug_switch", 2));
            assertEquals(off, DnsConfig.getInstance().httpDnsDebugSwitch);
            TextView state = row(HttpDnsSwitchItem.class).findViewById(R.id.show_short_msg_tv);
            assertEquals("HttpDns开启状态 -> " + (off == 1 ? "强制关闭" : "强制开启"), state.getText().toString());
        } finally {
            PreferenceUtils.putIntWithContext("http_dns_debug_switch", before);
            DnsConfig.getInstance().httpDnsDebugSwitch = before;
            new HttpDnsSwitchItem(); // applies the mode again
            // The two laboratory preferences saved at the start are written last, after the item
            // has applied the restored mode.
            PreferenceUtils.putIntWithContext("quanoto_laboratory_sp_switch", sp);
            PreferenceUtils.putIntWithContext("quanoto_laboratory_nos_switch", nos);
        }
    }
}
