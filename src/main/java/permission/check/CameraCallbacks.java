/*
 * Holds one shared no-op surface callback and one shared no-op preview callback. The camera probe
 * attaches them so it can start a preview on a dummy surface without reacting to surface changes
 * or frames.
 */
package permission.check;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public final class CameraCallbacks {

    public static final EmptySurfaceCallback surfaceCallback = new EmptySurfaceCallback();

    public static final EmptyPreviewCallback previewCallback = new EmptyPreviewCallback();


    /**
     * Ignores every surface lifecycle event; it only gives the holder a registered callback.
     */
    static final class EmptySurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {

        }

        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        }
    }

    /**
     * Discards each preview frame it receives.
     */
    static final class EmptyPreviewCallback implements Camera.PreviewCallback {

        @Override
        public final void onPreviewFrame(byte[] bytes, Camera camera) {

        }
    }
}
