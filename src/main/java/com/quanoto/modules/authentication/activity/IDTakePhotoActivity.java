/*
 * Full-screen camera screen that takes one photo of an ID card side, crops it to the frame drawn
 * by IDTakePhotoView and opens IDPreviewActivity with the saved file. onResume checks for a camera
 * and the camera permission, then openCamera finds the first back-facing camera, sets sizes and
 * orientation, starts the preview and registers a motion listener. Focus requests come as
 * MSG_REQUEST_FOCUS messages on mSafeHandler, from the shutter button and from phone movement, and
 * onAutoFocus takes the picture only while mTakingPhoto is set. The JPEG bytes are rotated,
 * cropped and written on a background thread, and a success or failure message goes back through
 * the handler. onPause and surfaceDestroyed release the camera; onResume or surfaceCreated reopen
 * it.
 */
package com.quanoto.modules.authentication.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.authentication.widget.IDTakePhotoView;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.PromptDialog;

import app.util.CameraSizeComparator;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.jsbridge.BridgeHelper;

import app.device.DeviceInfo;
import app.core.AppSupport;
import app.share.ErrorLogger;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.base.async.SafeHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class IDTakePhotoActivity extends BaseActivity implements
        SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback, View.OnClickListener, SafeHandler.OnHandleMsgListener {
    /**
     * Intent extra holding the layer type; launchActivity writes it and onCreate reads it with -1
     * as the default.
     */
    private static final String EXTRA_TAKE_PHOTO_ARGS = "extra_take_photo_args";

    /**
     * Layer types that choose the frame title and example image; any other value keeps the view's
     * own defaults.
     */
    public static final int ID_PEOPLE_LAYER = 1;
    public static final int ID_COUNTRY_FLAG_LAYER = 2;

    /**
     * What codes passed through mSafeHandler into handleMessage.
     */
    private static final int MSG_PHOTO_SAVE_SUCCESS = 1;
    private static final int MSG_PHOTO_SAVE_FAILURE = 2;
    private static final int MSG_REQUEST_FOCUS = 3;

    /**
     * Set in surfaceCreated so a repeated creation is ignored; cleared when the surface is
     * destroyed or when onPause releases the camera.
     */
    private boolean mHasSurface;

    /**
     * Stays -1 until a back-facing camera is found; once set, later openCamera calls skip the
     * lookup loop.
     */
    private int mBackFacingCameraId = -1;
    private SurfaceView mSurfaceView;
    private IDTakePhotoView mTakePhotoView;
    private ImageView mFlashLight;
    private View mPhotoAction;

    private Camera mCamera;
    /**
     * Integer.MIN_VALUE means not yet computed; the first computed rotation is cached, reused on
     * every reopen, and also used to rotate the saved bitmap.
     */
    private int mRotateDegrees = Integer.MIN_VALUE;

    /**
     * Preview and picture sizes are chosen on the first setCameraParameters call and reused after
     * the camera is reopened.
     */
    private Camera.Size mPreviewSize;
    private Camera.Size adapterSize;
    SafeHandler mSafeHandler;
    private ProgressDialog mProgressDialog;
    private LinearAccelerationListener mSensorDetector;

    /**
     * Set only by the shutter click and cleared in takePhoto, so autofocus results from movement
     * or preview frames never take a picture on their own.
     */
    private boolean mTakingPhoto;
    /**
     * Kept so onDestroy can interrupt the save.
     */
    private Thread mSaveThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.id_take_photo_activity);
        mSurfaceView = (SurfaceView) findViewById(R.id.id_take_photo_surface);
        mFlashLight = (ImageView) findViewById(R.id.id_flash_light);
        mFlashLight.setOnClickListener(IDTakePhotoActivity.this);
        findViewById(R.id.id_take_photo_cancel).setOnClickListener(IDTakePhotoActivity.this);
        mPhotoAction = findViewById(R.id.id_take_photo_action);
        mPhotoAction.setOnClickListener(IDTakePhotoActivity.this);
        // The shutter stays disabled until openCamera has a running preview.
        mPhotoAction.setEnabled(false);
        mTakePhotoView = (IDTakePhotoView) findViewById(R.id.id_take_photo_frame);
        mSafeHandler = new SafeHandler(this);
        mSensorDetector = new LinearAccelerationListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which matches neither layer.
            int layerType = AppSupport.getIntentInt(intent, EXTRA_TAKE_PHOTO_ARGS, -1);
            if (IDTakePhotoActivity.ID_PEOPLE_LAYER == layerType) {
                mTakePhotoView.setTitle(getString(R.string.id_avatar_layer));
                mTakePhotoView.setExampleImageResource(R.drawable.card_id_demo_front);
            } else if (IDTakePhotoActivity.ID_COUNTRY_FLAG_LAYER == layerType) {
                mTakePhotoView.setTitle(getString(R.string.id_country_layer));
                mTakePhotoView.setExampleImageResource(R.drawable.card_id_demo_back);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mFlashLight.setImageResource(R.drawable.id_camera_flash_off);
        // A device without a camera finishes the activity before any camera call.
        boolean hasSystemFeature = this.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
        if (!hasSystemFeature) {
            ToastUtils.showToast(getString(R.string.camera_not_detected), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        boolean cameraPermission = getPackageManager().checkPermission(Manifest.permission.CAMERA,
                getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Without the permission only the prompt is shown and the camera is not opened.
        if (!cameraPermission) {
            showPermissionDeniedDialog();
            return;
        }
        try {
            // Opens the camera, then attaches the holder and registers for surface events;
            // surfaceCreated attaches the display again once the surface exists, and any exception
            // here is only printed.
            openCamera();
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            mCamera.setPreviewDisplay(surfaceHolder);
            surfaceHolder.addCallback(IDTakePhotoActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        if (-1 == mBackFacingCameraId) {
            // look up the first back-facing camera
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            mBackFacingCameraId = cameraId;
        }
        // Also reached when the lookup above found no back-facing camera.
        if (-1 == mBackFacingCameraId) {
            ToastUtils.showToast(getString(R.string.back_facing_camera_not_exist), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        boolean openResult = openBackFacingCamera(mBackFacingCameraId);
        if (!openResult) {
            ToastUtils.showToast(getString(R.string.open_back_facing_camera_fail), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // Parameters are applied before startPreview, and the one-shot callback makes the first
        // preview frame trigger a single autofocus through onPreviewFrame.
        setCameraParameters();
        mCamera.startPreview();
        mCamera.setOneShotPreviewCallback(this);
        mPhotoAction.setEnabled(true);
        // Registered on every open and unregistered in onPause, so repeated resumes do not stack
        // listeners.
        mSensorDetector.sensorManager.registerListener(mSensorDetector, mSensorDetector.sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        // Moving the phone asks for a new focus pass.
        mSensorDetector.callback = new LinearAccelerationListener.MotionCallback() {
            @Override
            public void startMove() {
                mSafeHandler.sendEmptyMessage(MSG_REQUEST_FOCUS);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_take_photo_cancel:
                finish();
                break;
            case R.id.id_flash_light:
                try {
                    switchFlashLight();
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
                break;
            case R.id.id_take_photo_action:
                // The shutter does not capture directly: it sets the flag and requests a focus,
                // and onAutoFocus then takes the photo.
                mTakingPhoto = true;
                mSafeHandler.sendEmptyMessage(MSG_REQUEST_FOCUS);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles only between torch and off; any other current mode, or a target mode the camera does
     * not support, changes nothing and leaves the icon as it is.
     */
    private void switchFlashLight() {
        if (null == mCamera) {
            return;
        }

        if (null == mCamera.getParameters() || null == mCamera.getParameters().getSupportedFlashModes()) {
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                mFlashLight.setImageResource(R.drawable.id_camera_flash_off);
            }
        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
                mFlashLight.setImageResource(R.drawable.id_camera_flash_on);
            }
        }
    }

    /**
     * Each size is the first entry after sorting the supported sizes with CameraSizeComparator
     * against the screen width and height.
     */
    private void setCameraParameters() {
        Camera.Parameters cameraParameters = mCamera.getParameters();
        if (null == mPreviewSize) {
            Camera.Size previewSize = null;
            if (null != mCamera) {
                List<Camera.Size> previewSizes = mCamera.getParameters().getSupportedPreviewSizes();
                int screenWidth = ScreenUtils.getScreenWidth();
                int screenHeight = ScreenUtils.getScreenHeight();
                Collections.sort(previewSizes, new CameraSizeComparator(screenWidth, screenHeight));
                previewSize = previewSizes.get(0);
            }
            this.mPreviewSize = previewSize;
        }
        if (null == adapterSize) {
            Camera.Size pictureSize = null;
            if (null != mCamera) {
                List<Camera.Size> pictureSizes = mCamera.getParameters().getSupportedPictureSizes();
                int screenWidth = ScreenUtils.getScreenWidth();
                int screenHeight = ScreenUtils.getScreenHeight();
                Collections.sort(pictureSizes, new CameraSizeComparator(screenWidth, screenHeight));
                pictureSize = pictureSizes.get(0);
            }
            adapterSize = pictureSize;
        }
        if (null != adapterSize) {
            cameraParameters.setPictureSize(adapterSize.width, adapterSize.height);
        }

        if (null != mPreviewSize) {
            cameraParameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        }
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        // Orientation is set before the parameters are applied, so the cached rotation exists by
        // the time a photo is saved.
        setCameraDisplayOrientation();
        mCamera.setParameters(cameraParameters);
    }

    public void setCameraDisplayOrientation() {
        if (null == mCamera) {
            return;
        }
        // A cached value is reapplied unchanged, so a later display rotation does not change it
        // while this activity lives.
        if (Integer.MIN_VALUE != mRotateDegrees) {
            mCamera.setDisplayOrientation(mRotateDegrees);
        } else {
            int cameraId = mBackFacingCameraId;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }

            // Example: a back camera with orientation 90 on a display at ROTATION_270 gives (90 -
            // 270 + 360) % 360 = 180; at ROTATION_0 it gives 90.
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                // Example: a front camera with orientation 270 at ROTATION_90 gives (270 + 90) %
                // 360 = 0, then (360 - 0) % 360 = 0.
                result = (360 - result) % 360; // compensate the mirror
            } else { // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
            this.mRotateDegrees = result;
            mCamera.setDisplayOrientation(mRotateDegrees);
        }
    }

    /**
     * Returns false when Camera.open throws or returns null; the caller then shows a toast and
     * finishes.
     */
    private boolean openBackFacingCamera(int id) {
        boolean result = false;
        try {
            mCamera = Camera.open(id);
            if (mCamera != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation since the last release attaches the preview.
        if (mHasSurface) {
            return;
        }
        mHasSurface = true;
        try {
            // The camera is null here if surfaceDestroyed or onPause released it, so it is
            // reopened before the display is attached.
            if (null == mCamera) {
                openCamera();
            }
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stops and restarts the preview so it draws onto the changed surface.
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here means the next surfaceCreated or onResume must open the camera again.
        mHasSurface = false;
        if (null == mCamera) {
            return;
        }
        holder.removeCallback(this);
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null == mCamera) {
            return;
        }
        // The frame bytes are ignored; the one-shot callback only serves to start an autofocus
        // once the preview is producing frames.
        cameraAutoFocus();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The success flag is not checked, so a failed focus still takes the photo once the
        // shutter was pressed.
        if (mTakingPhoto) {
            // The shutter stays disabled until the save result message, or a capture failure,
            // re-enables it.
            mPhotoAction.setEnabled(false);
            takePhoto();
        }
    }

    private void takePhoto() {
        // Cleared first so focus callbacks that arrive during capture do not start a second
        // picture.
        mTakingPhoto = false;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    initThread(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getString(R.string.take_photo_fail), Toast.LENGTH_SHORT);
            // Capture could not start, so the shutter is re-enabled here because no save message
            // will follow.
            mPhotoAction.setEnabled(true);
        }
    }

    private void initThread(final byte[] data) {
        // Null or empty data shows no dialog, saves nothing and reports a save failure.
        if (null == data || data.length <= 0) {
            mSafeHandler.sendEmptyMessage(MSG_PHOTO_SAVE_FAILURE);
            return;
        }
        // The progress dialog is only shown once there is data to save, so the failure path above
        // has nothing to dismiss.
        showProgressDialog();
        // Decoding, rotating and writing run off the main thread; the result comes back only
        // through the handler message.
        mSaveThread = new Thread() {
            @Override
            public void run() {
                saveTakePhoto(data);
            }
        };
        mSaveThread.start();
    }

    /**
     * Any exception, including the one caused by BitmapFactory returning null for undecodable
     * bytes, turns into a failure message, so exactly one message is sent per call.
     */
    private void saveTakePhoto(byte[] data) {
        File takePhotoFile = buildTmpFile();
        Message msg = Message.obtain();
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            matrix.reset();
            // Rotating by the cached display rotation makes the saved image match what the preview
            // showed.
            matrix.postRotate(mRotateDegrees);
            Bitmap adaptedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The unrotated bitmap is freed once the rotated copy exists, keeping at most two
            // full-size bitmaps alive at once.
            bitmap.recycle();
            // The crop rectangle from IDTakePhotoView is in screen pixels and is mapped to the
            // rotated bitmap's size before cropping.
            Rect cropArea = getCropArea(mTakePhotoView.getCropArea(), adaptedBitmap.getWidth(),
                    adaptedBitmap.getHeight());
            bitmap = Bitmap.createBitmap(adaptedBitmap, cropArea.left, cropArea.top,
                    cropArea.width(), cropArea.height());
            FileOutputStream fos = new FileOutputStream(takePhotoFile);
            try {
                // JPEG at quality 100; the stream is closed in the finally block even if compress
                // or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            bitmap.recycle();
            msg.what = MSG_PHOTO_SAVE_SUCCESS;
            // The absolute path travels in msg.obj and is read back as a String in handleMessage.
            msg.obj = takePhotoFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = MSG_PHOTO_SAVE_FAILURE;
        }
        mSafeHandler.sendMessage(msg);
    }

    /**
     * Scales the crop width and height by bitmap/screen ratios, centres it horizontally and places
     * its top by the crop top's share of the screen height. Example: screen 1080x1920, crop
     * 960x600 with top 400, bitmap 3000x4000 gives width 2666, height 1250, left (3000 - 2666) / 2
     * = 167, top (int)(4000 * 400 / 1920) = 833.
     */
    private Rect getCropArea(Rect cropArea, int bitmapWidth, int bitmapHeight) {
        Rect resultRect = new Rect();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        float widthProportion = (float) cropArea.width() / screenWidth;
        float heightProportion = (float) cropArea.height() / screenHeight;
        float leftProportion = (float) cropArea.top / screenHeight;
        int resultWidth = (int) (bitmapWidth * widthProportion);
        int resultHeight = (int) (bitmapHeight * heightProportion);
        int resultLeftMargin = (bitmapWidth - resultWidth) / 2;
        int resultTopMargin = (int) (bitmapHeight * leftProportion);
        resultRect.left = resultLeftMargin;
        resultRect.top = resultTopMargin;
        resultRect.right = resultLeftMargin + resultWidth;
        resultRect.bottom = resultTopMargin + resultHeight;
        return resultRect;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_REQUEST_FOCUS:
                cameraAutoFocus();
                break;
            case MSG_PHOTO_SAVE_SUCCESS:
                String filePath = (String) message.obj;
                updateGallery(filePath);
                mPhotoAction.setEnabled(true);
                dismissProgressDialog();
                // The preview screen is opened with the saved path before this screen's preview
                // restarts.
                IDPreviewActivity.launchActivity(IDTakePhotoActivity.this, filePath);
                if (null != mCamera) {
                    // Restarts the preview, which stops after takePicture, so the user can shoot
                    // again on return.
                    mCamera.startPreview();
                }
                break;
            case MSG_PHOTO_SAVE_FAILURE:
                mPhotoAction.setEnabled(true);
                dismissProgressDialog();
                ToastUtils.showToast(getString(R.string.take_photo_save_fail), Toast.LENGTH_SHORT);
                if (null != mCamera) {
                    mCamera.startPreview();
                }
                break;
            default:
                break;
        }
    }

    private void cameraAutoFocus() {
        if (null == mCamera) {
            return;
        }
        try {
            // Exceptions from autoFocus, for example when the preview is not running, are only
            // printed, so such a focus request does nothing.
            mCamera.autoFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        // When the activity is no longer alive no dialog is created, and dismissProgressDialog
        // then finds nothing showing.
        if (!isAlive()) {
            return;
        }
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.taking_photo), true);
        // Not cancelable, so the user cannot close it while the save thread runs; only the result
        // message dismisses it.
        mProgressDialog.setCancelable(false);
        BridgeHelper.showSafely(mProgressDialog);
    }

    private void dismissProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            BridgeHelper.dismissSafely(mProgressDialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The surface callback is removed first so surface events while paused do not reopen
            // the camera.
            mSurfaceView.getHolder().removeCallback(this);
            if (null != mCamera) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                // Reset together with the release so the next surfaceCreated attaches the new
                // camera instead of returning early.
                mHasSurface = false;
            }
            mSensorDetector.sensorManager.unregisterListener(mSensorDetector, mSensorDetector.sensor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mSaveThread) {
            mSaveThread.interrupt();
        }
    }

    private void updateGallery(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            // Asks the media scanner to index the saved file; an empty path does nothing and any
            // failure is only printed.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            sendBroadcast(scanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File buildTmpFile() {
        File cacheDir = DeviceInfo.getDefaultCacheDir();
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond would use the same file.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        return new File(cacheDir, fileName);
    }

    private void showPermissionDeniedDialog() {
        String title = getString(R.string.qr_code_notification);
        String message = getString(R.string.qr_code_camera_not_open);

        // Shown without a click listener and not cancelable.
        PromptDialog dialog = DialogFactory.INSTANCE.createPromptDialog(IDTakePhotoActivity.this, title, message, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Launch IDTakePhotoActivity.
     *
     * @param context context
     * @param layer   layer type{@link IDTakePhotoActivity#ID_COUNTRY_FLAG_LAYER}|{@link IDTakePhotoActivity#ID_PEOPLE_LAYER}
     */
    public static void launchActivity(Context context, Object layer) {
        RouterRequestBuilder builder = new AppRouter(context).routeActivity(IDTakePhotoActivity.class);
        // A non-Integer layer, including null, adds no extra, so onCreate reads -1 and keeps the
        // default title and image.
        if (layer instanceof Integer) {
            builder.putExtra(EXTRA_TAKE_PHOTO_ARGS, (Integer) layer);
        }
        // The camera permission is set as the request's tags before the route starts.
        builder.tags = new String[]{Manifest.permission.CAMERA};
        builder.start();
    }
}
