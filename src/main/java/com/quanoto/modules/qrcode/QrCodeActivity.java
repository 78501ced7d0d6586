/*
 * Runs a camera screen that scans either QR codes or barcodes and acts on what it reads. onResume
 * opens the shared CameraManager once a preview surface exists, either directly or through
 * surfaceCreated, and then creates a CaptureActivityHandler. Decoded frames arrive at
 * handleDecode, which passes the text to handleResult. In QR mode a valid URL is routed inside the
 * app, applied as a Weex debug setting, or shown in an external-link dialog; in barcode mode the
 * text is returned to the caller as the activity result. onPause, surfaceDestroyed and onDestroy
 * release the camera, while the flash button, gallery picker and permission dialog are side paths
 * of the same screen.
 */
package com.quanoto.modules.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.async.finish.IFinishHandler;
import com.quanoto.base.async.finish.InactivityTimer;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.media.MediaOptions;
import com.quanoto.modules.qrcode.decode.CaptureActivityHandler;
import com.quanoto.modules.qrcode.decode.QrCodeHelper;
import com.quanoto.modules.qrcode.view.QrCodeFinderView;
import com.quanoto.modules.weex.WeexActivity;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import app.util.UrlUtils;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DebugLog;

import app.debug.WeexDebugItem;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

import app.media.picker.MediaPicker;

import app.share.AppContextHolder;

import com.google.zxing.Result;

import camera.control.CameraManager;

import com.quanoto.modules.dialog.DialogFactory;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * 二维码扫描UI及逻辑入口
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, IFinishHandler {
    /**
     * Request code for the gallery picker started from onTitleAction; onActivityResult matches on
     * it to forward the picker's result.
     */
    private static final int REQUEST_PICTURE = 1;

    /**
     * 扫描的类型
     * 传true表示 普通二维码扫描
     * 传false表示 扫描条形码数字内容
     */
    private static final String INTENT_IN_INT_SUPPORT_TYPE = "support_type";

    /**
     * 是否已经拥有相机权限
     */
    private static final String INTENT_IN_HAS_CAMERA_PERMISSION = "has_camera_permission";

    /**
     * 回调内容key
     */
    public final static String INTENT_OUT_STRING_SCAN_RESULT = "scan_result";

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera at
     * once instead of waiting for the surface callback, and surfaceCreated uses it to avoid
     * opening twice.
     */
    private boolean mHasSurface;
    /**
     * 是否为普通二维码扫描
     */
    private boolean mIsQrCode;
    /**
     * 权限检测
     */
    private boolean mHasCameraPermission;
    /**
     * Built in initView with the scan mode passed to its constructor, and hidden until the camera
     * opens.
     */
    private QrCodeFinderView mQrCodeFinderView;
    private ImageView mIvFlashLight;
    private TextView mTvFlashLightText;
    private View mLlFlashLight;
    private SurfaceView mSurfaceView;

    /**
     * Non-null only after a successful initCamera; releaseCamera nulls it, and both restartPreview
     * and releaseCamera do nothing while it is null.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    /**
     * Created in initData; handleDecode reports each decode to it, and onDestroy cancels its
     * pending future and calls shutdown on its inner mInactivityTimer.
     */
    private InactivityTimer mInactivityTimer;
    /**
     * Decides which scanned URLs the app routes itself and shows the unreadable and external-link
     * dialogs.
     */
    private QrCodeHelper mDecodeManager = new QrCodeHelper();
    /**
     * 闪光灯是否需要打开
     */
    private boolean mNeedFlashLightOpen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //使用代码设置隐藏标题，decorview动画有效
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_code);

        // Both extras default to true when absent, and launch sets only the support type, so the
        // permission flag is normally true. Without an intent both fields would stay false, and
        // onResume would show the permission dialog.
        Intent it = getIntent();
        if (it != null) {
            mIsQrCode = it.getBooleanExtra(INTENT_IN_INT_SUPPORT_TYPE, true);
            mHasCameraPermission = it.getBooleanExtra(INTENT_IN_HAS_CAMERA_PERMISSION, true);
        }

        // initView reads mIsQrCode for the finder view, so the extras must be read before it runs.
        initView();
        initData();
    }

    private void initView() {
        mIvFlashLight = findViewById(R.id.qr_code_iv_flash_light);
        mTvFlashLightText = findViewById(R.id.qr_code_tv_flash_light);
        mTitleLayout = findViewById(R.id.qr_code_title);
        RelativeLayout rootLayout = findViewById(R.id.qr_code_rl_root);
        // Added to the root below the title bar, filling the rest of the screen, and hidden until
        // initCamera shows it.
        mQrCodeFinderView = new QrCodeFinderView(this, mIsQrCode);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, R.id.qr_code_title);
        mQrCodeFinderView.setVisibility(View.GONE);
        rootLayout.addView(mQrCodeFinderView, params);
        mSurfaceView = findViewById(R.id.qr_code_preview_view);
        mLlFlashLight = findViewById(R.id.qr_code_ll_flash_light);
        mHasSurface = false;

        // The flash button gets its click listener only after a one-second delay, so taps in the
        // first second after creation are ignored.
        getWindow().getDecorView()
                   .postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           initListener();
                       }
                   }, 1000);
    }

    private void initData() {
        // CameraManager is a shared static instance; it is created once and reused by later scans.
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager();
        }
        mInactivityTimer = new InactivityTimer(this);
    }

    private void initListener() {
        mIvFlashLight.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here, and reopening in onResume, keeps the camera free while the screen is in
        // the background.
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        if (mInactivityTimer != null) {
            // The pending future is cancelled with interrupt and cleared before the timer is shut
            // down.
            Future future = mInactivityTimer.inactivityFuture;
            if (future != null) {
                future.cancel(true);
                mInactivityTimer.inactivityFuture = null;
            }
            mInactivityTimer.mInactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果没有权限，改为展示没有权限的提示
        if (!mHasCameraPermission) {
            showPermissionDeniedDialog();
            return;
        }
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // If the surface survived an earlier resume, the camera opens now; otherwise
        // surfaceCreated opens it once the surface arrives. The push-buffer type is ignored on API
        // 11 and later and only matters on older releases.
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void releaseCamera() {
        // Does nothing without a handler, so a camera is released here only if initCamera got far
        // enough to create one. The handler is stopped first, then the camera is released and the
        // shared manager's flags are cleared so the next open starts from an uninitialized state.
        if (mCaptureActivityHandler != null) {
            try {
                mCaptureActivityHandler.quitSynchronously();
                mCaptureActivityHandler = null;
                CameraManager cameraManager = CameraManager.instance;
                Camera camera = cameraManager.camera;
                if (camera != null) {
                    try {
                        camera.release();
                        cameraManager.initialized = false;
                        cameraManager.previewing = false;
                        cameraManager.camera = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A failure while stopping the handler or reading the manager closes the screen.
                e.printStackTrace();
                finish();
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // open returning false is treated like a denied permission. An IOException means no
            // usable camera, so it shows a toast and closes the screen. Any RuntimeException,
            // which Camera.open throws when it cannot connect, also shows the permission dialog.
            boolean isNotExit = CameraManager.instance.open(surfaceHolder);
            if (!isNotExit) {
                showPermissionDeniedDialog();
                return;
            }
        } catch (IOException ioe) {
            ToastUtils.showToast(getString(R.string.qr_code_camera_not_found), 0);
            finish();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            showPermissionDeniedDialog();
            return;
        }
        // The preview, finder and flash controls are shown, and the placeholder background hidden,
        // only after a successful open.
        mQrCodeFinderView.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        mLlFlashLight.setVisibility(View.VISIBLE);
        findViewById(R.id.qr_code_view_background).setVisibility(View.GONE);
        // Turns the torch off and sets mNeedFlashLightOpen back to true, so the button label
        // matches the off state after each reopen.
        turnFlashLightOff();//默认关闭闪光灯

        // A handler left from an earlier open is reused; a new one is created only when
        // releaseCamera has cleared it.
        if (mCaptureActivityHandler == null) {
            mCaptureActivityHandler = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Prevents a second initCamera when onResume already opened the camera for an existing
        // surface.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening on
        // a surface that is gone.
        mHasSurface = false;
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.qr_code_iv_flash_light) {
            // A true mNeedFlashLightOpen means the torch is off, so a tap turns it on; each turn
            // method flips the flag after setTorch succeeds.
            if (mNeedFlashLightOpen) {
                turnFlashlightOn();
            } else {
                turnFlashLightOff();
            }
        }
    }

    /**
     * 处理二维码识别后的结果
     *
     * @param content 识别到的二维码字符串
     */
    private void handleResult(String content) {
        // In QR mode, empty or non-URL text gets the unreadable dialog. A valid URL is tried in
        // order: allowed URLs routed by the app, then Weex JS bundles and devtool or dev-IP codes
        // when Weex debug is on, and finally the external-link dialog. Each dialog is given
        // restartPreview as its callback.
        if (mIsQrCode) {//普通二维码
            if (!TextUtils.isEmpty(content) && UrlUtils.isValidUrl(content)) {
                if (mDecodeManager.isAllowedUrl(content)) {// 属于二维码可处理范围
                    String data = content;
                    // URLs containing this host get a from=outer query appended before routing.
                    if (data.contains("community.quanoto.com")) {
                        data = UrlUtils.appendQuery(data, "from=outer");
                    }
                    new AppRouter(this).route(data).start();
                    finish();
                    return;
                }
                if (WeexDebugItem.isWeexDebugEnabled()) {
                    boolean isWeexJsUrl = !StringUtils.isEmpty(content)
                        && Pattern.compile("[a-zA-z]+://[^\\s]*.js[^\\s]*", Pattern.CASE_INSENSITIVE)
                                  .matcher(content)
                                   .matches();
                    if (isWeexJsUrl) {
                        RouterRequestBuilder router= new AppRouter(this).routeActivity(
                            WeexActivity.class);
                        router.putExtra("bundleUrl",content);
                        router.start();
                        finish();
                        return;
                    }
                }
                // The block runs once. Each matching branch finishes and returns; a URL matching
                // neither branch, or any throw, which is logged, falls through to the
                // external-link dialog.
                do {
                    try {
                        Uri uri = Uri.parse(content);
                        if (WeexDebugItem.isWeexDebugEnabled()
                            && content.contains("_wx_devtool")) {
                            // The _wx_devtool query value becomes Weex's remote debug proxy, and
                            // the engine is reloaded so the setting takes effect.
                            WXEnvironment.sRemoteDebugProxyUrl = uri.getQueryParameter("_wx_devtool");
                            WXEnvironment.sDebugServerConnectable = true;
                            WXSDKEngine.reload();
                            ToastUtils.showToast("devtool", 0);
                            finish();
                            return;
                        } else if (WeexDebugItem.isWeexDebugEnabled()
                            && content.contains("weex-dev-ip:")) {
                            String oldPath = WeexDebugItem.devIpPath;
                            WeexDebugItem.devIpPath = String.format(
                                "http://%s:8082/dist/weex/modules/",
                                content.substring(content.indexOf("weex-dev-ip") + 12));
                            ToastUtils.showToast("bind dev ip succ", 0);
                            PreferenceUtils.putString("weex_dev_ip_path",
                                                      WeexDebugItem.devIpPath);
                            finish();
                            return;
                        }
                    } catch (Throwable t) {
                        DebugLog.logErrorException("error url : ", t);
                    }
                } while (false);
                mDecodeManager.showExternalLinkDialog(this, content, () -> restartPreview());
            } else {
                mDecodeManager.showUnreadableDialog(this, () -> restartPreview());
            }
        } else {//返回条形码号码
            // In barcode mode the raw text, empty or not, goes back to the caller under
            // scan_result with RESULT_OK.
            Intent intent = createIntent(this);
            intent.putExtra(INTENT_OUT_STRING_SCAN_RESULT, content);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private static void launchDevToolsIfExists(@NonNull String param) {
        try {
            Class<?> clz = Class.forName(
                "com.taobao.android.dinamicx.devtools.DevtoolsInitializer");
            Application application = AppContextHolder.application;
            if (application != null) {
                clz.getMethod("launch", Context.class, String.class)
                   .invoke(null, application, param);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 关闭闪光灯
     */
    private void turnFlashLightOff() {
        try {
            // The flag, label and icon change only if setTorch succeeds; on an exception the
            // button keeps its previous state.
            CameraManager.instance.setTorch(false);
            mNeedFlashLightOpen = true;
            mTvFlashLightText.setText(getString(R.string.qr_code_open_flash_light));
            mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_on);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 打开闪光灯
     */
    private void turnFlashlightOn() {
        try {
            // Mirrors turnFlashLightOff: after the torch turns on, the flag becomes false so the
            // next tap turns it off.
            CameraManager.instance.setTorch(true);
            mNeedFlashLightOpen = false;
            mTvFlashLightText.setText(getString(R.string.qr_code_close_flash_light));
            mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_off);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void restartPreview() {
        // Does nothing while no handler exists, for example after the camera was released. A
        // failed restart leaves the screen open and shows a toast.
        if (mCaptureActivityHandler != null) {
            try {
                mCaptureActivityHandler.restartPreviewAndDecode();
            } catch (Exception exception) {
                DebugLog.traceMessage(exception.getMessage());
                ToastUtils.showToast(getString(R.string.qr_code_camera_preview_fail), 0);
            }
        }
    }

    /**
     * 显示未开启权限dialog
     */
    private void showPermissionDeniedDialog() {
        // Shows the placeholder background and hides the finder view, undoing what initCamera
        // shows. The dialog cannot be dismissed by back or outside taps.
        findViewById(R.id.qr_code_view_background).setVisibility(View.VISIBLE);
        mQrCodeFinderView.setVisibility(View.GONE);
        String title = getString(R.string.qr_code_notification);
        String message = getString(R.string.qr_code_camera_not_open);
        QuanotoDialog permissionDeniedDialog = DialogFactory.INSTANCE
            .createDialog(this, title, message, null);
        permissionDeniedDialog.setCancelable(false);
        permissionDeniedDialog.show();
    }

    /**
     * The camera-permission dialog's button: without the camera the scanner can't work, so it closes.
     */
    public static void onDialogClick(QrCodeActivity activity) {
        activity.finish();
    }

    /**
     * Opens in QR mode with request code -1.
     */
    public static void launch(Context context) {
        launch(context, true, -1);
    }

    public static void launch(Context context, boolean isQr, int request) {
        RouterRequestBuilder router= new AppRouter(context).routeActivity(QrCodeActivity.class);
        router.putExtra(INTENT_IN_INT_SUPPORT_TYPE, isQr);
        // The camera permission is attached as the router's tags alongside the support type.
        router.tags = new String[]{Manifest.permission.CAMERA};
        router.startForResult(request, null);
    }

    /**
     * Used only as a carrier for the scan result passed to setResult.
     */
    private static Intent createIntent(Context context) {
        return new Intent(context, QrCodeActivity.class);
    }

    /**
     * 扫描成功，回调内容，如果是普通二维码，内容为二维码中存储信息，
     * 否则为条形码数字内容
     *
     * @param rawResult 识别结果，为空表示无法识别
     * @see QrCodeHelper
     * @see #INTENT_OUT_STRING_SCAN_RESULT
     */
    public void handleDecode(Result rawResult) {
        // The timer is notified before the result is handled, for both readable and unreadable
        // frames.
        mInactivityTimer.onActivity();

        // A null result means the frame could not be decoded; the dialog gets restartPreview as
        // its callback.
        if (rawResult == null) {
            mDecodeManager.showUnreadableDialog(this, () -> restartPreview());
        } else {
            String content = rawResult.getText();
            handleResult(content);
        }
    }

    /**
     * Returns null while the camera is closed.
     */
    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICTURE:
                // A cancelled pick leaves the scanner open. A successful pick passes the picker's
                // data on unchanged as this screen's result when it is non-null, then closes the
                // screen in either case.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    @Override
    public String getStatisticPageType() {
        return "qrCodePage";
    }

    @Override
    public void onTitleAction(int actionId) {
        switch (actionId) {
            // Action 16 closes the screen. Action 524288 opens the image picker with decodeImage
            // set and the current scan mode in its options.
            case 16:
                finish();
                break;
            case 524288:
                MediaOptions options = new MediaOptions();
                options.decodeImage = true;
                options.isQrCode = this.mIsQrCode;
                new MediaOptions();
                MediaPicker.launchImagePicker(this, options,REQUEST_PICTURE);
                break;
            default:
                super.onTitleAction(actionId);
                break;
        }
    }

    public boolean getQrCode() {
        return mIsQrCode;
    }

	/**
	 * Lets IFinishHandler callers close the screen.
	 */
	@Override
    public void onFinish() {
        finish();
    }
}
