/*
 * Drives the markup-price sheet against a local API server. The first test opens the sheet through
 * its route with a serialized goods model and types a custom price. It checks the commission query
 * sent after the typing pause and the earnings shown, then saves and checks the shelf POST and the
 * OK result. The second test opens the sheet directly and saves, stepping the main looper by hand
 * so back can be pressed while the sheet is still closing. It then checks that back keeps the OK
 * result.
 */
package com.allania.star.modules.raiselayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.crop.task.AppRouter;

/** The markup-price sheet, opened through its route with a goods' prices, asking the app's own (local) server. */
@RunWith(RobolectricTestRunner.class)
public class RaiseLayerPopActivityTest {

    // Job "Markup-price sheet": a custom price of 12.5 on a base of 10 asks the commission of a 2.5 markup,
    // shows the earnings it answers, and saving posts the markup to the shelf call.
    @Test
    public void markupShowsEarningsAndSavePostsIt() throws Exception {
        Activity splash = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shop/goods/commission", "{\"code\":0,\"body\":{\"data\":1.25}}");
            server.answer("/api/shop/goods/onShelves", "{\"code\":0,\"body\":{}}");
            RaiseModel model = new RaiseModel();
            model.mGoodsIs = "77";
            model.mShopId = "13800000000";
            model.mStatus = "onShelf";
            model.mPrice = 10f;
            // With a base price of 10, the typed 12.5 gives a markup of 12.5 − 10 = 2.5, under the
            // 5 set as the maximum.
            model.mMaxRaisePrice = 5f;
            model.mPlatformEarnPrice = 1f;
            // The model travels as a JSON string in the raise_info_object extra; the router starts
            // the sheet from the splash, and the next line captures that started intent.
            new AppRouter(splash).route("https://m.shop.example/native/raise/riaselayer")
                    .putExtra("raise_info_object", RaiseModel.toJsonString(model)).start();
            Intent routed = shadowOf(splash).getNextStartedActivity();
            assertEquals(RaiseLayerPopActivity.class.getName(), routed.getComponent().getClassName());
            RaiseLayerPopActivity sheet = Robolectric.buildActivity(RaiseLayerPopActivity.class, routed).setup().get();

            View custom = sheet.findViewById(R.id.layout_item2);
            // The second price item gets a touch-down at (1,1) before its price field is filled;
            // its description text is where the earnings appear.
            custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            TextView earn = custom.findViewById(R.id.textView_description);
            ((EditText) custom.findViewById(R.id.edit_price)).setText("12.5");
            // idleFor moves the main looper's clock forward 300 ms and runs the tasks delayed up
            // to then, so the request delayed after typing fires without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the sheet waits for typing to pause

            LocalApiServer.Hit ask = PhoneLogin.hit(server, "/api/shop/goods/commission");
            // The goods id and the markup are searched for in the query and body joined together,
            // so the check passes whichever of the two carries them.
            String asked = ask.query + " " + ask.body;
            assertTrue(asked, asked.contains("goodsId=77") && asked.contains("plusPrice=2.5"));
            // The earnings text must end with a space and the server's answer 1.25.
            PhoneLogin.waitFor(() -> earn.getText().toString().endsWith(" 1.25"));

            sheet.findViewById(R.id.textView_next).performClick();
            LocalApiServer.Hit save = PhoneLogin.hit(server, "/api/shop/goods/onShelves");
            assertEquals("POST", save.method);
            assertTrue(save.body, save.body.contains("\"goodsId\":\"77\"") && save.body.contains("\"plusPrice\":\"2.5\""));
            // The OK result is set only after the shelf call answers, so the test polls for it.
            PhoneLogin.waitFor(() -> shadowOf(sheet).getResultCode() == Activity.RESULT_OK);
        }
    }

    // Job "Markup-price sheet": back pressed while the sheet closes after a save keeps the saved result for the caller.
    @Test
    public void backWhileClosingAfterSaveKeepsTheSavedResult() throws Exception {
        Activity splash = LoginActivityTest.start();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shop/goods/onShelves", "{\"code\":0,\"body\":{}}");
            RaiseModel model = new RaiseModel();
            model.mGoodsIs = "78";
            model.mShopId = "13800000000";
            model.mStatus = "onShelf";
            model.mPrice = 10f;
            model.mMaxRaisePrice = 5f;
            // Opened directly, without the router; only the shelf call is answered, because no
            // price is typed here.
            Intent open = new Intent(splash, RaiseLayerPopActivity.class).putExtra("raise_info_object", RaiseModel.toJsonString(model));
            RaiseLayerPopActivity sheet = Robolectric.buildActivity(RaiseLayerPopActivity.class, open).setup().get();

            sheet.findViewById(R.id.textView_next).performClick();
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Steps the main looper one task at a time until the result becomes OK; when the
            // looper is idle it parks 20 ms so the network answer can arrive, and it gives up
            // after 500 rounds, at most about 10 s of parking. Stopping right at the result leaves
            // the closing tasks unrun.
            for (int i = 0; i < 500 && shadowOf(sheet).getResultCode() != Activity.RESULT_OK; i++) {
                if (main.isIdle()) LockSupport.parkNanos(20_000_000L); else main.runOneTask(); // stops as the exit animation starts
            }
            assertFalse("still closing", sheet.isFinishing());
            // Back is pressed before the sheet finishes, and the result code must still be OK
            // afterwards.
            sheet.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        }
    }
}
