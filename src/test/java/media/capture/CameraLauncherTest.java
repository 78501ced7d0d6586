package media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.quanoto.base.util.file.FileProviderUtils;
import com.quanoto.modules.media.MediaOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.initial.InitialRegistryTest;

/** Camera photo capture: the camera app is started for a file, and its photo comes back to the caller as a Uri. */
@RunWith(RobolectricTestRunner.class)
public class CameraLauncherTest {
    private final String[] result = new String[2];

    private final CameraLauncher.CaptureCallback callback = new CameraLauncher.CaptureCallback() {
        @Override
        public void onSuccess(Uri uri) {
            result[0] = uri.getPath();
        }

        @Override
        public void onError(String message) {
            result[1] = message;
        }
    };

    /** From a live screen with a camera app installed and the camera permission: returns the started capture intent. */
    private Intent takePhoto(Activity from) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("camera.app", "camera.app.Capture"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("camera.app", "camera.app.Capture"), new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE) {{
                    addCategory(Intent.CATEGORY_DEFAULT);
                }});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric gives each test new app folders, but FileProvider keeps the roots it first read per authority
        // for the whole JVM: the app's entry is dropped so that this test's folders are read.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).remove(FileProviderUtils.FILE_PROVIDER);
        CameraLauncher.startTakePhoto(from, new MediaOptions(), callback);
        Intent camera = null;
        // the permission step runs on the pool, the start on the main thread
        for (int i = 0; i < 100 && camera == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            camera = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        return camera;
    }

    private void await(int index) throws InterruptedException {
        for (int i = 0; i < 200 && result[index] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // job: camera photo capture: the photo the camera wrote to the given file reaches the caller
    @Test
    public void takenPhotoComesBackAsUri() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Activity from = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent camera = takePhoto(from);
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
                ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
        await(0);
        assertEquals(photo.getAbsolutePath(), result[0]);
    }

    // job: camera photo capture: a cancelled capture ends in an error, not a Uri
    @Test
    public void cancelledCaptureReportsAnError() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Activity from = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent camera = takePhoto(from);
        shadowOf(from).receiveResult(camera, Activity.RESULT_CANCELED, null);
        await(1);
        assertTrue(result[1], result[1].contains("resultCode = 0"));
        assertEquals(null, result[0]);
    }
}
