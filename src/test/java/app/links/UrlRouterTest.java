package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.base.widget.image.BannerImagePopActivity;
import com.allania.star.login.ui.LoginActivity;
import com.allania.star.messagecenter.module.home.ui.MsgCenterFragment;
import com.quanoto.modules.brick.component.SingleFragmentActivity;
import com.quanoto.modules.main.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** URL deep-link handlers: the web-route interceptor hands whitelisted web URLs to the native screens. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private static Intent route(Activity from, String url) {
        new AppRouter(from).route(url).start();
        shadowOf(Looper.getMainLooper()).idle();
        // the first started screen (a web intent that no activity of the app takes has no component)
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }

    // URL deep-link handlers (shop tab, image preview, message centre) through the Gaia router
    @Test
    public void webUrlsOpenNativeScreens() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        Intent shop = route(from, "https://m.shop.example/youpin-shop-key");
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.hasExtra("intent.select.tab"));

        Intent preview = route(from, "https://m.shop.example/image/preview?imgUrls=%5B%22a.jpg%22%2C%22b.jpg%22%5D&position=1");
        assertEquals(BannerImagePopActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(new ArrayList<>(java.util.Arrays.asList("a.jpg", "b.jpg")), preview.getStringArrayListExtra("image_url_list"));

        Intent messages = route(from, "https://m.shop.example/youpin-message-key");
        assertEquals(SingleFragmentActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(MsgCenterFragment.class.getName(), messages.getStringExtra("fragment_name"));
    }

    // the host whitelist: the same path on another host is not taken to a native screen
    @Test
    public void otherHostsStayOnTheWeb() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        Intent other = route(from, "https://other.example/youpin-shop-key");
        assertTrue(other == null || !MainActivity.class.getName().equals(other.getComponent().getClassName()));
    }

    // the coupon page is behind login: a logged-out user is sent to the login screen
    @Test
    public void couponSendsALoggedOutUserToLogin() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        Intent coupon = route(from, "https://m.shop.example/coupon.html");
        assertEquals(LoginActivity.class.getName(), coupon.getComponent().getClassName());
    }
}
