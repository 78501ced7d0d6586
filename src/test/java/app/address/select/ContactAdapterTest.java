package app.address.select;

import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.personalcenter.modules.address.activity.PayAddressActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rows of the address pick list, as the checkout's address list shows the server's addresses. */
@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {

    // A default address that has no region is listed like the others: the default tag needs a region character
    @Test
    public void defaultAddressWithoutRegionIsListed() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/address", "{\"code\":0,\"body\":{\"maxSize\":20,\"contactList\":[{\"id\":\"c1\","
                    + "\"name\":\"Ann\",\"mobile\":\"13900000001\",\"address\":\"1 First Road\",\"defaultFlag\":1}]}}");
            PayAddressActivity list = LoginActivityTest.route(LoginActivityTest.start(),
                    "https://m.shop.example/address/list.html", PayAddressActivity.class);
            ListView rows = list.findViewById(R.id.pay_address_list);
            PhoneLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
            assertNotNull(Views.withText(rows.getAdapter().getView(0, null, rows), "1 First Road"));
        }
    }
}
