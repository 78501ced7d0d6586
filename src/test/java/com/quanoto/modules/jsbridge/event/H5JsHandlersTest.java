package com.quanoto.modules.jsbridge.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allania.star.sdk.webview.JSBridgeEvent;
import com.allania.star.sdk.webview.WebviewActivity;
import com.quanoto.modules.authentication.activity.SubmitAuthActivity;
import com.quanoto.modules.authentication.activity.WithdrawalAuthActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.quanoto.modules.media.MediaOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** H5 bridge handlers of this package, called by a page's JS through the bridge every web view gets at startup. */
@RunWith(RobolectricTestRunner.class)
public class H5JsHandlersTest {

    private static WebviewActivity page() {
        WebWeexStart.agree();
        return WebWeexStart.openPage("https://m.shop.example/activity/page.html");
    }

    // job: chooseImage with openAlbum opens the media picker (route native/select-image.html) with the page's options
    @Test
    public void chooseImageOpensTheAlbumPicker() throws Exception {
        WebviewActivity page = page();
        WebWeexStart.call(WebWeexStart.bridge(page), "chooseImage",
                "{\"type\":\"openAlbum\",\"params\":{\"resultBase64\":false,\"supportMulti\":true,\"multiChoiceLimit\":3}}");
        Intent picker = WebWeexStart.nextStarted(page);
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        MediaOptions options = (MediaOptions) picker.getSerializableExtra(MediaPickerActivity.INTENT_IN_OBJ_IMAGE_OPTIONS);
        assertTrue(options.isSupportMulti());
        assertEquals(3, options.getMultiChoiceLimit());
    }

    // chooseImage answers an unknown type with success false and opens nothing
    @Test
    public void chooseImageRefusesUnknownType() throws Exception {
        WebviewActivity page = page();
        List<String> answers = WebWeexStart.call(WebWeexStart.bridge(page), "chooseImage", "{\"type\":\"scan\"}");
        assertEquals("[{\"success\":false,\"message\":\"can not support type = scan\"}]", answers.toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    // job: shopKeeperAuthInfo opens the real-name screen with the page's data; certification 1 goes to the submit screen
    @Test
    public void shopKeeperAuthInfoOpensTheAuthScreens() throws Exception {
        WebviewActivity page = page();
        JSBridgeEvent js = WebWeexStart.bridge(page);
        WebWeexStart.call(js, "shopKeeperAuthInfo", "{\"certification\":2,\"name\":\"Li\"}");
        Intent auth = shadowOf(page).getNextStartedActivity();
        assertEquals(WithdrawalAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getStringExtra(ShopKeeperAuthObserver.SHOP_KEEPER_AUTH_INFO).contains("\"name\":\"Li\""));

        WebWeexStart.call(js, "shopKeeperAuthInfo", "{\"certification\":1}");
        assertEquals(SubmitAuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // the user backs out of the submit screen and the page starts over: OK on the real-name screen leads on to the submit screen
    @Test
    public void shopKeeperAuthStartsOverAfterBackingOut() throws Exception {
        WebviewActivity page = page();
        JSBridgeEvent js = WebWeexStart.bridge(page);
        WebWeexStart.call(js, "shopKeeperAuthInfo", "{\"certification\":1}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        WebWeexStart.call(js, "shopKeeperAuthInfo", "{\"certification\":0}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(SubmitAuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // job: orderCancelSuccess hands the cancelled order back to the screen that opened the page; payImmediately answers a failed pay
    @Test
    public void orderHandlersReachThePage() throws Exception {
        WebviewActivity page = page();
        JSBridgeEvent js = WebWeexStart.bridge(page);
        WebWeexStart.call(js, "orderCancelSuccess", "{\"gorderId\":\"G7\",\"orderId\":\"O7\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("O7", shadowOf(page).getResultIntent().getStringExtra("orderId"));

        List<String> answers = WebWeexStart.call(js, "payImmediately", "{\"gorderId\":\"G7\",\"payWay\":1,\"payUrl\":\"\"}");
        assertEquals("[{\"gorderId\":\"G7\",\"result\":false}]", answers.toString());
    }
}
