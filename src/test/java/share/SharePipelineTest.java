package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.sdk.webview.WebPage;
import com.allania.star.sdk.webview.WebviewActivity;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page's share call, built into share data (ShareBuilder, ShareUtils) and handed to the chosen share channel. */
@RunWith(RobolectricTestRunner.class)
public class SharePipelineTest {

    // Job "Share pipeline": "sendShareAppMessage" for the copy-link channel builds the page's share data, asks the
    // app's server for the link's short form and copies that to the clipboard.
    @Test
    public void pageShareToCopyLinkCopiesTheShortLink() throws Exception {
        WebviewActivity page = WebPage.open(WebPage.route("https://m.shop.example/act/page.html"));
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/shortLink", "{\"code\":0,\"body\":{\"shortUrl\":\"http://s.example/k1\"}}");
            List<JSONObject> replies = new ArrayList<>();
            WebPage.webView(page).getWebJsManager().dispatchEvent(page, "sendShareAppMessage", -1,
                    JSONObject.parseObject("{\"share_channel\":\"share_copylink\",\"title\":\"T\",\"link\":\"https://m.shop.example/goods.html?id=7\"}"),
                    (c, t, data) -> replies.add(data));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, replies.size());
            assertTrue(PhoneLogin.hit(server, "/api/shortLink").query.contains("goods.html"));
            ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
            PhoneLogin.waitFor(() -> clipboard.hasPrimaryClip());
            assertEquals("http://s.example/k1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
