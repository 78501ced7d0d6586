/*
 * Opens the scanner camera on a surface holder and checks that a second open is refused and the
 * preview is rotated 90 degrees. It then gives the camera torch support and switches the flash
 * mode on and off.
 */
package camera.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR scanner opens the camera for a portrait preview and switches the torch. */
@RunWith(RobolectricTestRunner.class)
public class CameraManagerTest {
    @Test
    public void opensPortraitPreviewAndSwitchesTorch() throws Exception {
        SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
        CameraManager manager = new CameraManager();

        assertTrue(manager.open(holder));
        // The camera is already held, so a repeat open returns false rather than opening again.
        assertFalse(manager.open(holder));
        assertEquals(90, shadowOf(manager.camera).getDisplayOrientation());

        Camera.Parameters parameters = manager.camera.getParameters();
        // The shadow camera's flash modes are set here so that OFF and TORCH are both listed as
        // supported.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        manager.camera.setParameters(parameters);
        // The previewing flag is set by hand, instead of starting a real preview, before the torch
        // calls.
        manager.previewing = true;

        // Each switch returns true and leaves the matching mode in the camera's current
        // parameters.
        assertTrue(manager.setTorch(true));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, manager.camera.getParameters().getFlashMode());
        assertTrue(manager.setTorch(false));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, manager.camera.getParameters().getFlashMode());
    }
}
