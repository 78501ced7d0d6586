/*
 * Starts the promo activity with a schema link in KEY_schemaUrl and reads the url argument of the
 * fragment it adds. The expected addresses show the link's query copied as it stands, followed by
 * the app id from the static CreditPayConfig and a fixed SDK version. Without a link the activity
 * adds no fragment, finishes, and calls the callback registered under its code.
 */
package com.netease.epay.sdk.creditpay.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.netease.epay.sdk.creditpay.CallbackRegistry;
import com.netease.epay.sdk.creditpay.CreditPayConfig;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promo page address is built from the schema link's query, the app id and the SDK version; no link closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CreditPayActivityActivityTest {
    @After
    public void reset() {
        // appId is static, so it is cleared after each test.
        CreditPayConfig.appId = null;
    }

    private static CreditPayActivityActivity open(String schemaUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditPayActivityActivity.class)
                .putExtra("KEY_schemaUrl", schemaUrl);
        return Robolectric.buildActivity(CreditPayActivityActivity.class, intent).setup().get();
    }

    @Test
    public void buildsPageAddressFromSchema() {
        CreditPayConfig.appId = "shop app";
        CreditPayActivityActivity activity = open("epay://activity?a=1&b=x%20y");
        // The query "a=1&b=x%20y" keeps its %20 as it came, while the app id "shop app" is
        // form-encoded to "shop+app" and placed after it.
        assertEquals("https://activity.example/activity/page/display?a=1&b=x%20y&appId=shop+app&sdkVersion=0.0.0",
                activity.getSupportFragmentManager().getFragments().get(0).requireArguments().getString("url"));

        CreditPayConfig.appId = null;
        CreditPayActivityActivity plain = open("epay://activity");
        // With no query and no app id, only "appId=" with an empty value and the SDK version
        // remain.
        assertEquals("https://activity.example/activity/page/display?appId=&sdkVersion=0.0.0",
                plain.getSupportFragmentManager().getFragments().get(0).requireArguments().getString("url"));
    }

    @Test
    public void missingSchemaClosesAndReports() {
        List<Integer> results = new ArrayList<>();
        // The callback collects whatever integer the activity reports under code 921.
        CallbackRegistry.register(921, results::add);
        CreditPayActivityActivity activity = open(null);
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // Exactly one report, carrying 921.
        assertEquals(List.of(921), results);
    }
}
