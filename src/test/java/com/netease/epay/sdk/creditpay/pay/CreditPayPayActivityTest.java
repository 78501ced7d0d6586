/*
 * Opens the payment activity with an address in KEY_URL and keeps its controller, so state can be
 * saved later. The test checks that the first fragment receives that address as its url argument,
 * and that onSaveInstanceState writes the same address back under KEY_URL.
 */
package com.netease.epay.sdk.creditpay.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The payment screen shows the page given in KEY_URL and keeps that address in its saved state. */
@RunWith(RobolectricTestRunner.class)
public class CreditPayPayActivityTest {
    @Test
    public void showsPageFromIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditPayPayActivity.class)
                .putExtra("KEY_URL", "https://pay.example/cashier?id=9");
        // The controller is kept, not just the activity, so the test can save state afterwards.
        ActivityController<CreditPayPayActivity> controller = Robolectric.buildActivity(CreditPayPayActivity.class, intent).setup();
        Fragment page = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://pay.example/cashier?id=9", page.requireArguments().getString("url"));
        Bundle state = new Bundle();
        // Calls the activity's onSaveInstanceState with this bundle.
        controller.saveInstanceState(state);
        assertEquals("https://pay.example/cashier?id=9", state.getString("KEY_URL"));
    }
}
