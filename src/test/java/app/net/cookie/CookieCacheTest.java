package app.net.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.share.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Response cookies are cached and sent with the WebView's own (which win on a name clash); a failed clear is retried. */
@RunWith(RobolectricTestRunner.class)
public class CookieCacheTest {
    private static final String URL = "https://m.shop.example/api";

    @Test
    public void mergesCachedAndWebViewCookiesAndClearsThem() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        CookieManager webkit = CookieManager.getInstance();
        webkit.setCookie(URL, "wk=1");
        webkit.setCookie(URL, "uid=9");

        CookieCache.loadCookies("sid=abc; Path=/; HttpOnly");
        CookieCache.loadCookies("uid=7");

        Set<String> sent = new HashSet<>(Arrays.asList(CookieCache.buildCookieHeader(URL).split(";")));
        assertEquals(new HashSet<>(Arrays.asList("sid=abc", "uid=9", "wk=1")), sent);

        new ClearCookieCallback(0, RuntimeEnvironment.getApplication()).onReceiveValue(false);
        assertNull(webkit.getCookie(URL));
    }
}
