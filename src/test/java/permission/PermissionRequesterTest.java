package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.quanoto.modules.media.MediaOptions;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.initial.InitialRegistryTest;
import app.media.picker.MediaPicker;

/** Runtime-permission request: a screen that needs storage asks the system, then acts on the user's answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Opens the album picker from a live screen without the storage permission; returns it once the system asks. */
    private static Activity askForStorage() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Activity from = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MediaPicker.launchImagePicker(from, new MediaOptions(), 7);
        ShadowActivity.PermissionsRequest asked = null;
        // the check runs on the pool, the request on the main thread
        for (int i = 0; i < 100 && asked == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(from).getLastRequestedPermission();
        }
        assertNotNull("the system was asked", asked);
        assertEquals(2328, asked.requestCode);
        assertEquals(STORAGE[0], asked.requestedPermissions[0]);
        return from;
    }

    /** Whether the screen started the album picker (beside the system's own permission screen). */
    private static boolean startedPicker(Activity from) {
        boolean picker = false;
        for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; ) {
            picker |= started.getComponent() != null && MediaPickerActivity.class.getName().equals(started.getComponent().getClassName());
        }
        return picker;
    }

    // job: runtime-permission request: a permission the user grants in the system dialog lets the picker open
    @Test
    public void grantedInTheSystemDialogOpensThePicker() throws Exception {
        Activity from = askForStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        from.onRequestPermissionsResult(2328, STORAGE, new int[]{0});
        boolean opened = false;
        for (int i = 0; i < 100 && !opened; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = startedPicker(from);
        }
        assertTrue(opened);
    }

    // job: runtime-permission request: a refusal opens no picker and offers the settings dialog instead
    @Test
    public void refusalOffersTheSettingsDialog() throws Exception {
        Activity from = askForStorage();
        from.onRequestPermissionsResult(2328, STORAGE, new int[]{-1});
        boolean offered = false;
        for (int i = 0; i < 100 && !offered; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            offered = dialog != null && dialog.isShowing() && Views.withText(dialog.getWindow().getDecorView(), "去设置") != null;
        }
        assertTrue("the settings dialog is offered", offered);
        assertFalse(startedPicker(from));
    }
}
