package app.media.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.quanoto.modules.media.MediaOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.initial.InitialRegistryTest;

/** Album media picker: opening the picker goes through the router's storage-permission step to the picker screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    // Album media picker and the Gaia router's permission step
    @Test
    public void opensThePickerOnceStorageIsGranted() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        // a live screen (the permission result is dropped for a finishing one such as the splash)
        Activity from = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaPicker.launchImagePicker(from, new MediaOptions(), 7);
        Intent picker = null;
        // the permission check runs on the pool, its result on the main thread
        for (int i = 0; i < 100 && picker == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(picker);
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertNotNull(picker.getSerializableExtra("image_options"));
    }
}
