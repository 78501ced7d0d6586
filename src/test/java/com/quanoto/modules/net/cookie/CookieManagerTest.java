package com.quanoto.modules.net.cookie;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's response cookies (QuanotoRequestCallback keeps each Set-Cookie) go back with its requests. */
@RunWith(RobolectricTestRunner.class)
public class CookieManagerTest {

    // a value with '=' in it, as padded base64 has, is sent back whole
    @Test
    public void keepsValueWithEqualsSigns() {
        CookieManager.updateCookieMap("t=YWJjZA==; Path=/; HttpOnly");
        String sent = CookieManager.cookieMapToString("https://m.shop.example/api");
        assertTrue(sent, sent.contains("t=YWJjZA==;"));
    }
}
