package permission.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Storage is granted when a marker file can be written; the phone-state probe fails until the device reports an id, and one failing probe denies the whole request. */
@RunWith(RobolectricTestRunner.class)
public class ProbingPermissionCheckerTest {
    @Test
    public void probesStorageAndPhoneState() {
        Application app = RuntimeEnvironment.getApplication();
        ProbingPermissionChecker checker = new ProbingPermissionChecker();
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File marker = new File(root, "ANDROID.PERMISSION.TEST");

        assertTrue(checker.checkPermissions(app, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"));
        assertTrue(marker.exists());
        assertTrue(checker.checkPermissions(app, "android.permission.WRITE_EXTERNAL_STORAGE"));
        assertFalse(marker.exists());

        assertFalse(checker.checkPermissions(app, "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"));
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35000001");
        assertTrue(checker.checkPermissions(app, "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"));
    }
}
