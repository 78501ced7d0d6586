package com.allania.star.shopkeeper.module.setting.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.base.widget.SwitchView;
import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop privacy settings, reached through their route, saved to the app's own (local) server. */
@RunWith(RobolectricTestRunner.class)
public class AccountPrivacySettingActivityTest {

    private static SwitchView rankingSwitch(RecyclerView rows) {
        View row = rows.getChildAt(0);
        return row == null ? null : row.findViewById(R.id.switch_shopkeeper);
    }

    /** Opens the privacy screen, the server giving the ranking switch on and answering saves with updateAnswer. */
    private static AccountPrivacySettingActivity openWithRankingOn(Activity start, LocalApiServer server, String updateAnswer)
            throws Exception {
        server.answer("/api/shopPrivacyConfig", "{\"code\":0,\"body\":{\"storePrivacyInfo\":[{\"type\":1,\"value\":1}]}}");
        server.answer("/api/shopConfig/updateConfig", updateAnswer);
        AccountPrivacySettingActivity privacy = LoginActivityTest.route(start,
                "https://m.shop.example/native/setting/privacyModify", AccountPrivacySettingActivity.class);
        RecyclerView rows = privacy.findViewById(R.id.recycler_view_common);
        PhoneLogin.waitFor(() -> rankingSwitch(rows) != null && rankingSwitch(rows).isChecked());
        return privacy;
    }

    // Job "Shop privacy settings": the ranking switch shows the server's state; turning it off is sent as config
    // type 1 = 0 (its list goes as JSON text); a refused save puts the switch back on, an accepted one leaves it off.
    @Test
    public void rankingSwitchIsSavedOrPutBack() throws Exception {
        Activity start = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            AccountPrivacySettingActivity privacy = openWithRankingOn(start, server, "{\"code\":-1,\"msg\":\"busy\",\"body\":null}");
            RecyclerView rows = privacy.findViewById(R.id.recycler_view_common);

            rankingSwitch(rows).performClick();
            LocalApiServer.Hit refused = PhoneLogin.hit(server, "/api/shopConfig/updateConfig");
            String sent = URLDecoder.decode(refused.query, "UTF-8");
            assertTrue(sent, sent.contains("\"type\":1") && sent.contains("\"value\":0"));
            PhoneLogin.waitFor(() -> rankingSwitch(rows).isChecked());

            server.answer("/api/shopConfig/updateConfig", "{\"code\":0,\"body\":{\"success\":true}}");
            rankingSwitch(rows).performClick();
            PhoneLogin.waitFor(() -> Boolean.FALSE.equals(privacy.getShopPrivacyConfig().getPersonalizedRanking()));
            PhoneLogin.waitFor(() -> !rankingSwitch(rows).isChecked());
            assertFalse(rankingSwitch(rows).isChecked());
        }
    }

    // A save that the server answers without storing it (success false) puts the switch back on.
    @Test
    public void unstoredSaveIsPutBack() throws Exception {
        Activity start = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            AccountPrivacySettingActivity privacy = openWithRankingOn(start, server, "{\"code\":0,\"body\":{\"success\":false}}");
            RecyclerView rows = privacy.findViewById(R.id.recycler_view_common);

            rankingSwitch(rows).performClick();
            PhoneLogin.hit(server, "/api/shopConfig/updateConfig");
            PhoneLogin.waitFor(() -> rankingSwitch(rows).isChecked());
            assertTrue(privacy.getShopPrivacyConfig().getPersonalizedRanking());
        }
    }
}
