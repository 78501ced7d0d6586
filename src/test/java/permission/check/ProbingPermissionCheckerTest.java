/*
 * Exercises ProbingPermissionChecker, which decides permissions by attempting the guarded action
 * rather than asking the system. The first test writes through external storage, then runs the
 * phone-state probe before and after the telephony shadow is given a device id. A request naming
 * several permissions passes only when every probe passes. The second test registers
 * OneEntryProvider under the call_log and sms authorities so that the read probes find a row.
 */
package permission.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // The storage probe is expected to create this marker; the asserts below check its
        // presence after one check and its absence after the next.
        File marker = new File(root, "ANDROID.PERMISSION.TEST");

        // Write plus read storage passes and leaves the marker behind.
        assertTrue(checker.checkPermissions(app, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"));
        assertTrue(marker.exists());
        // A second storage check also passes, and afterwards the marker no longer exists.
        assertTrue(checker.checkPermissions(app, "android.permission.WRITE_EXTERNAL_STORAGE"));
        assertFalse(marker.exists());

        // The request fails while the device reports no id, so a failing phone-state probe denies
        // the whole request even with SEND_SMS alongside.
        assertFalse(checker.checkPermissions(app, "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"));
        // Once the device reports an id, the same two-permission request passes.
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35000001");
        assertTrue(checker.checkPermissions(app, "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"));
    }

    /** A call log or inbox holding one entry. */
    public static class OneEntryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection as its columns, so every column the probe
            // asks for exists, each holding "1".
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            Arrays.fill(row, "1");
            // Exactly one row is returned, so a probe that reads the first entry finds one.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** With the permission granted, a call log or inbox that holds an entry is read and passes. */
    @Test
    public void readsTheFirstCallLogEntryAndMessage() {
        // call_log and sms are the authorities of the platform's call log and SMS content URIs, so
        // the checker's queries reach this provider.
        Robolectric.setupContentProvider(OneEntryProvider.class, "call_log");
        Robolectric.setupContentProvider(OneEntryProvider.class, "sms");
        Application app = RuntimeEnvironment.getApplication();
        ProbingPermissionChecker checker = new ProbingPermissionChecker();
        assertTrue(checker.checkPermissions(app, "android.permission.READ_CALL_LOG"));
        assertTrue(checker.checkPermissions(app, "android.permission.READ_SMS"));
    }
}
