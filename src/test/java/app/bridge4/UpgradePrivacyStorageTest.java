/*
 * Checks that agreeing in the upgraded-privacy dialog stores the version carried in its link.
 * Consent is agreed first, and the router opens the dialog inline. The agree view is clicked, and
 * the stored value is read back through the StorageBackend fetched from ConfigHolder's services by
 * its Kotlin class.
 */
package app.bridge4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;
import config.ConfigHolder;
import data.StorageBackend;
import kotlin.jvm.JvmClassMappingKt;

/** Mini-program host storage: the start registers StorageBridge, where the upgraded-privacy dialog keeps the agreed version. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePrivacyStorageTest {

    // job: agreeing to /native/dialog/upgrade_privacy stores privacyVersion through the registered StorageBackend
    @Test
    public void agreeingStoresTheVersion() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        // float=false keeps the dialog on this activity instead of a separate screen, so
        // ShadowDialog can find it. privacyVersion=v7 is the value expected in storage at the end.
        new AppRouter(from).route("https://m.shop.example/native/dialog/upgrade_privacy?float=false&privacyVersion=v7&privacyUpgradeKey=pk").start();
        // Idling the main looper runs the pending work, so the dialog is showing before it is
        // fetched. The same idle after the click lets the dismissal and the storage write finish.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.textView_agree)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        StorageBackend storage = (StorageBackend) ConfigHolder.getInstance().getServices().get(JvmClassMappingKt.getKotlinClass(StorageBackend.class));
        // The empty default makes a missing key fail the comparison with v7 instead of throwing.
        assertEquals("v7", storage.getValue("privacyVersion", ""));
    }
}
