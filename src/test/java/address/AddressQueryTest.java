package address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Region database lookup: the address form's region picker lists provinces, cities and districts from the bundled DB. */
@RunWith(RobolectricTestRunner.class)
public class AddressQueryTest {

    private static TextView row(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    // job: region lookup: provinces from TB_PROVINCE; a province whose only city has its name goes straight to districts
    @Test
    public void pickerWalksProvinceToDistrict() {
        Consent.agree();
        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, new Intent()).setup().get();
        EditText area = form.findViewById(R.id.address_new_area);
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.address_select_list_view);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("北京市", row(list, 0).getText().toString());
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("西城区", row(list, 1).getText().toString());
        row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市 西城区", area.getText().toString()); // a city named as its province is not repeated
    }
}
