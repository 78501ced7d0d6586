/*
 * Hosts an augmented-reality view: a full-screen TextureView whose Surface is handed to a native
 * renderer, beside a native tracking engine fed by camera and motion-sensor callbacks. Public
 * calls and surface callbacks mostly post integer message codes to one background HandlerThread,
 * where PlayerHandler runs render setup, scene loading, camera configuration, per-frame rendering,
 * scripts and touch injection in queue order. Methods such as onARUpdate, on3DEventMessage and the
 * anchor methods are the entry points for tracking results and engine events; they copy camera
 * frames into a shared direct buffer, forward poses and fan events out to listeners. Shared flags
 * such as renderReady, sceneLoaded and arRunning gate each step, and several steps re-post
 * themselves with short delays until their preconditions hold. A static flag allows only one
 * instance at a time, and destroy clears it.
 */
package com.netease.insightar.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.insightar.ar.InsightARAnchorData;
import com.netease.insightar.ar.InsightARError;
import com.netease.insightar.ar.InsightARMessage;
import com.netease.insightar.ar.InsightARResult;
import com.netease.insightar.callback.OnInsightARCallback;
import com.netease.insightar.hardware.CameraController;
import com.netease.insightar.hardware.ImuController;
import com.netease.insightar.utils.DeviceUtil;
import com.netease.insightar.utils.LogUtil;
import com.netease.insightar.utils.NPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AR 内容展示控件
 */

public class InsightARPlayer extends FrameLayout {
    /**
     * Codes for msg.what, dispatched in PlayerHandler.handleMessage; a code added here needs a
     * matching case there, or its messages are ignored.
     */
    private static final int MSG_INIT_RENDER = 1;
    private static final int MSG_DEINIT_RENDER = 2;
    private static final int MSG_UPDATE_AR_STATE = 3;
    private static final int MSG_RENDER = 4;
    private static final int MSG_CONFIG_CAMERA = 5;

    private static final int MSG_PAUSE = 6;
    private static final int MSG_RESUME = 7;
    private static final int MSG_LOAD_SCENE = 8;
    private static final int MSG_RUN_SCRIPT = 11;

    private static final int MSG_STOP_AR = 12;
    private static final int MSG_INIT_AR = 13;
    private static final int MSG_INIT_CLOUD2D = 15;
    private static final int MSG_TOUCH = 16;

    /**
     * Values of sourceType in the resourcesJSON entries, compared as strings by
     * setConfigFilePathJson to pick the config directory, the scene path and extra model paths.
     */
    private static final String CONFIG_SOURCE_TYPE = "4";
    private static final String SCENE_SOURCE_TYPE = "10";
    private static final String MODEL_SOURCE_TYPE = "3";

    private static final int MSG_UPDATE_PERF = 8;

    private final String tag = InsightARPlayer.class.getSimpleName();
    /**
     * Static, so it spans instances: each constructor sets it and only destroy clears it, so
     * building a second player before the first is destroyed throws.
     */
    private static boolean instanceExists = false;
    /**
     * Static as well; startAr sets it once the engine starts and iarStop clears it, and iarInit
     * and iarInitCloud2D refuse to start while it is true.
     */
    private static boolean arRunning = false;
    private TextureView textureView = null;
    /**
     * Every MSG_ code is handled on this one thread, one message at a time, so render calls made
     * from the handler never overlap each other.
     */
    private HandlerThread handlerThread;
    private PlayerHandler messageHandler;
    /**
     * Created from the TextureView's SurfaceTexture when it becomes available and nulled when it
     * is destroyed; initARRender and reinitARRender need it non-null.
     */
    private Surface surface = null;

    /**
     * An empty or null value makes loadAssetPaths read paths from fixed preference keys; otherwise
     * it keys the per-event resource JSON and the model path lookups.
     */
    private String eventId = "";
    private String configPath = "";
    /**
     * Root of the scene assets; initARRender and loadNewScene both wait for it to be non-empty,
     * and the screenshot overlay file is read relative to it.
     */
    private String scenePath = "";
    /**
     * Null means no scene is loaded: loadNewScene returns at once, and cloud 2D mode forces it to
     * null.
     */
    private String sceneName = "";
    /**
     * Appended once for each type "3" entry parsed by setConfigFilePathJson.
     */
    private ArrayList<String> modelPaths = new ArrayList<>();
    /**
     * Paths registered with the native side (scene paths and added models); they are unregistered
     * through i3dClearAssetsPathsNative when the render is torn down or AR starts again.
     */
    private List<String> assetPaths = new ArrayList<>();
    /**
     * Duplicates are refused on registration; destroy clears the list and then sets the field to
     * null.
     */
    private ArrayList<OnInsightARCallback> callbacks = new ArrayList<>();

    /**
     * Both controllers come from getInstance in initPlayer.
     */
    private CameraController cameraController;
    private ImuController imuController;
    /**
     * Set only after a successful start, so a repeated startIMU or startCamera does nothing and
     * stopCamera closes only a camera that was opened.
     */
    private boolean imuStarted = false;
    private boolean cameraStarted = false;

    /**
     * Camera image size, taken from the first tracking result with nonzero dimensions; it sizes
     * rgbaBuffer and is passed to i3dConfigCameraNative.
     */
    private int cameraWidth;
    private int cameraHeight;
    /**
     * Start as the display size and are replaced by the TextureView's size when its surface
     * appears; i3dInitNative receives them.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Chooses iarInitCloud2D over iarInit when MSG_INIT_AR runs, is passed to iarInitNative, and
     * suppresses scene loading.
     */
    private boolean cloud2DMode = false;
    /**
     * True between a successful i3dInitNative and i3dDestroyNative; until then render, pause,
     * resume, scripts and touch are skipped, and camera configuration is retried.
     */
    private boolean renderReady = false;
    /**
     * Ends loadNewScene's retry loop once i3dLoadSceneNative returns true; cleared whenever the
     * renderer is rebuilt or a marker maps to another scene.
     */
    private boolean sceneLoaded = false;
    /**
     * Latest tracking result; configureCamera and reinitARRender read its param.fov values.
     */
    private InsightARResult arResult = null;
    /**
     * Direct buffer of width*height*4 bytes handed to the renderer through i3dConfigCameraNative
     * and refilled from each tracking result; for a 640x480 image it holds 1,228,800 bytes.
     */
    private ByteBuffer rgbaBuffer = null;

    /**
     * While empty, getTextureBitmap composes the screenshot with no overlay image.
     */
    private String screenshotName = "";

    /**
     * Events the camera and IMU controllers report; the single implementation below forwards each
     * one to a native method.
     */
    public interface CameraCallback {
        void onCameraOpened();

        void onCameraError(int errorcode);

        void onIMUData(int imuType, double[] accel_gyro, double timestamp);

        void onFrameData(byte[] data, double timestamp);

        void onCameraChanged();

        void onSensorError(int errorcode);

        void onCameraDisconnected();

        void onSensorStarted();
    }

    /**
     * Given to both controllers by startIMU and startCamera; each callback forwards straight to
     * native code on whichever thread the controller calls it from.
     */
    private CameraCallback cameraListener = new CameraCallback() {
        @Override
        public void onCameraOpened() {
            // The opened preview's size, focal length, orientation and image format are read from
            // the controller and passed to the engine in one call.
            int width = cameraController.getPreviewWidth();
            int height = cameraController.getPreviewHeight();
            onCameraOpenedNative(cameraController.getFocalLength(), width, height, cameraController.getOrientation(), cameraController.getImageFormat());
        }

        @Override
        public void onCameraError(int errorcode) {
            onCameraErrorNative(errorcode);
            // The engine hears of the error first; closing the controller is posted to the main
            // looper, so it runs on the UI thread after this callback returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (cameraController != null) {
                        cameraController.close();
                    }
                }
            });
        }

        @Override
        public void onIMUData(int imuType, double[] accel_gyro, double timestamp) {
            onIMUDataNative(imuType, accel_gyro, timestamp);
        }

        @Override
        public void onFrameData(byte[] data, double timestamp) {
            onFrameDataNative(data, timestamp);
        }

        @Override
        public void onCameraChanged() {
            // Sends the same camera description as onCameraOpened again when the controller
            // reports a change.
            int width = cameraController.getPreviewWidth();
            int height = cameraController.getPreviewHeight();
            onCameraChangedNative(cameraController.getFocalLength(), width, height, cameraController.getOrientation(), cameraController.getImageFormat());
        }

        @Override
        public void onSensorError(int errorcode) {
            onSensorErrorNative(errorcode);
        }

        @Override
        public void onCameraDisconnected() {
            onCameraDisconnectedNative();
            // Detaching this listener stops further callbacks from the disconnected camera
            // reaching the engine.
            cameraController.setCallback(null);
        }

        @Override
        public void onSensorStarted() {
            onSensorStartedNative();
        }
    };

    /**
     * Throws IllegalAccessError if another player is alive. The context must be a ContextWrapper
     * here, and later code also casts getContext() to Activity.
     */
    public InsightARPlayer(Context context) {
        super(context);
        if (instanceExists) {
            LogUtil.e(tag, "Only one InsightARPlayer object could exist at the same time," +
                    "while InsightARPlayer has been Initialized before");
            throw new IllegalAccessError("Only one InsightARPlayer object could exist at the same time," +
                    "while InsightARPlayer has been Initialized before");
        }
        instanceExists = true;
        initPlayer((ContextWrapper) context);
    }

    public InsightARPlayer(Context context, AttributeSet attributeSet) {
        // Delegates with a null asset path array.
        this(context, attributeSet, null);
    }

    /**
     * Same single-instance check and setup as the one-argument constructor.
     */
    public InsightARPlayer(Context context, AttributeSet attributeSet, String[] assetsPaths) {
        super(context, attributeSet);
        if (instanceExists) {
            LogUtil.e(tag, "Only one InsightARPlayer object could exist at the same time," +
                    "while InsightARPlayer has been Initialized before");
            throw new IllegalAccessError("Only one InsightARPlayer object could exist at the same time," +
                    "while InsightARPlayer has been Initialized before");
        }
        instanceExists = true;
        initPlayer((ContextWrapper) context);
    }

    /**
     * Drives the renderer's lifecycle from the TextureView: availability creates the Surface and
     * queues render init, plus a scene load if a name is known; destruction cancels pending
     * camera-config and render messages and then queues teardown.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtil.i(tag, "onSurfaceTextureAvailable");
            if (messageHandler != null) {
                DeviceUtil.trackEvent(getContext(), eventId, "ar_inTime", "时长", null, null);
                // This Surface wraps the texture and is what i3dInitNative draws into; the
                // reported width and height replace the display-size defaults.
                surface = new Surface(surfaceTexture);

                surfaceWidth = width;
                surfaceHeight = height;
                // Render init is queued before the scene load so the load normally finds the
                // renderer ready; if it does not, loadNewScene re-posts itself.
                messageHandler.sendEmptyMessage(MSG_INIT_RENDER);
                if (!TextUtils.isEmpty(sceneName)) {
                    messageHandler.sendEmptyMessage(MSG_LOAD_SCENE);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtil.d(tag, "onSurfaceTextureSizeChanged:" + width + "," + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            LogUtil.i(tag, "onSurfaceTextureDestroyed");
            if (messageHandler != null) {
                DeviceUtil.trackEvent(getContext(), eventId, "ar_outTime", "时长", null, null);
                // Dropping queued camera-config and render messages keeps them from running ahead
                // of the teardown against a surface that is going away.
                removeMessages(messageHandler, MSG_CONFIG_CAMERA);
                removeMessages(messageHandler, MSG_RENDER);
                messageHandler.sendEmptyMessage(MSG_DEINIT_RENDER);
                // A null surface blocks initARRender and reinitARRender until a new one arrives.
                surface = null;
            }

            // Under the TextureView contract, returning false means the view does not release the
            // SurfaceTexture itself when this returns.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Runs every queued operation on the background looper. It reads the player through a weak
     * reference and ignores messages once that is cleared; some cases use the enclosing instance's
     * members directly.
     */
    private class PlayerHandler extends Handler {
        private WeakReference<InsightARPlayer> playerRef;

        PlayerHandler(Looper looper, InsightARPlayer player) {
            super(looper);
            playerRef = new WeakReference<InsightARPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (playerRef.get() != null) {
                InsightARPlayer player = playerRef.get();
                switch (msg.what) {
                    case MSG_INIT_RENDER:
                        player.initARRender();
                        break;

                    case MSG_DEINIT_RENDER:
                        // Asset paths are unregistered before the renderer is destroyed; toArray
                        // with a one-slot array still returns an array sized to the whole list.
                        if (assetPaths.size() > 0) {
                            i3dClearAssetsPathsNative(assetPaths.toArray(new String[1]));
                            assetPaths.clear();
                        }
                        player.deinitARRender();
                        break;

                    case MSG_RENDER:
                        // Render messages that arrive before init or after teardown are dropped
                        // without retry.
                        if (player.renderReady == true) {
                            player.i3dRenderNative();
                        }
                        break;

                    case MSG_CONFIG_CAMERA:
                        player.configureCamera();
                        break;

                    case MSG_PAUSE:
                        if (player.renderReady == true) {
                            player.i3dPauseNative();
                        }
                        break;

                    case MSG_RESUME:
                        if (player.renderReady == true) {
                            player.i3dResumeNative();
                        }
                        break;

                    case MSG_LOAD_SCENE:
                        player.loadNewScene();
                        break;

                    case MSG_RUN_SCRIPT:
                        // msg.obj carries the script from i3dExcuteScript; a script that arrives
                        // before the renderer exists is discarded, not retried.
                        String script = (String) msg.obj;
                        if (!TextUtils.isEmpty(script) && player.renderReady == true) {
                            player.i3dDoStringNaive(script);
                        }
                        break;

                    case MSG_STOP_AR:
                        player.iarStop();
                        break;

                    case MSG_INIT_AR:
                        // iarInit(eventId) does nothing when eventId is empty.
                        if (player.cloud2DMode) {
                            player.iarInitCloud2D();
                        } else {
                            player.iarInit(eventId);
                        }
                        break;

                    case MSG_INIT_CLOUD2D:
                        // This code rebuilds an existing renderer rather than starting tracking;
                        // iarInitCloud2D queues it before calling startAr.
                        player.reinitARRender();
                        break;

                    case MSG_TOUCH:
                        // The event is the copy the touch listener made with MotionEvent.obtain.
                        MotionEvent event = (MotionEvent) msg.obj;
                        injectEvent(event);
                        break;
                }
            }
        }
    }

    /**
     * Copies each event with MotionEvent.obtain, since the original may be recycled once onTouch
     * returns, and hands the copy to the background thread; returning true consumes every touch on
     * the TextureView.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Message message = messageHandler.obtainMessage(MSG_TOUCH);
            message.obj = MotionEvent.obtain(event);
            message.sendToTarget();
            return true;
        }
    };

    /*
     * 功能：初始化AR控件，并启动AR消息线程
     */
    private void initPlayer(ContextWrapper contextWrapper) {
        LogUtil.i(tag, "initPlayer");
        // Sets FLAG_KEEP_SCREEN_ON on the hosting Activity's window; destroy clears it through
        // startAr2.
        keepScreenOn();
        // Initial view
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        // The TextureView is first sized to the full display in pixels, for example 1080x2340, and
        // onSurfaceTextureAvailable later reports the size actually laid out.
        surfaceWidth = dMetrics.widthPixels;
        surfaceHeight = dMetrics.heightPixels;
        //Start AR Message thread
        startHandlerThread();
        // The handler thread is started before the view is added, so messageHandler is already set
        // when the surface callback fires.
        textureView = new TextureView(contextWrapper);
        textureView.setSurfaceTextureListener(surfaceListener);
        addView(textureView, surfaceWidth, surfaceHeight);
        textureView.setOnTouchListener(touchListener);

        // Resets the static running flag for the new instance.
        arRunning = false;
        cameraController = CameraController.getInstance();
        imuController = ImuController.getInstance();
    }

    /*
     * 功能：移除消息
     * 参数：
     *  handlerthread 消息队列
     *  msgtype  消息类型
     */
    private void removeMessages(Handler handlerthread, int msgType) {
        // A null handler is ignored, which matters once destroy has set messageHandler to null.
        if (handlerthread != null && handlerthread.hasMessages(msgType)) {
            handlerthread.removeMessages(msgType);
        }
    }

    /*
     * 功能：调用回调监听
     * 参数：
     *  eventObject:事件内容
     *  eventType:事件类型
     */
    private void dispatchCallbacks(Object eventObject, String eventType) {
        // For "status", eventObject must be an int[] of {state, reason}, and a nonzero reason also
        // triggers onARError with its message text. Any exception, from a bad cast or a listener,
        // is printed and ends delivery to the remaining listeners for that event.
        try {
            for (OnInsightARCallback callback : callbacks) {
                switch (eventType) {
                    //AR状态回调
                    case "status":
                        int[] eventContent = (int[]) eventObject;
                        callback.onTracking(eventContent[0]);
                        if (eventContent[1] != 0) {
                            callback.onARError(eventContent[1], InsightARError.getErrorMessage(eventContent[1]));
                        }
                        break;

                    case "on3DEventMessage":
                        InsightARMessage messageEvent = (InsightARMessage) eventObject;
                        callback.on3DEventMessage(messageEvent);
                        break;
                }
            }
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }

    /*
     * 功能：从JSON配置中读取资源路径
     * 参数：
     *  jsonPath：资源配置JSON内容
     */
    private void setConfigFilePathJson(String jsonPath) {
        // The argument is JSON text, not a file path: an object whose resourcesJSON array holds
        // entries with sourcePath and sourceType strings.
        if (TextUtils.isEmpty(jsonPath)) {
            LogUtil.e(tag, "Null JSON path found");
        } else {
            // scenePath is nulled first, so it stays null unless a type "10" entry exists; when
            // several entries share a type, the last one wins for config and scene, while model
            // entries all accumulate.
            scenePath = null;
            try {
                JSONObject jsonFile = new JSONObject(jsonPath);
                JSONArray resArray = jsonFile.getJSONArray("resourcesJSON");
                if (resArray.length() > 0) {
                    for (int i = 0; i < resArray.length(); i++) {
                        JSONObject sourceItem = resArray.getJSONObject(i);
                        String assetPath = sourceItem.getString("sourcePath");
                        String assetType = sourceItem.getString("sourceType");

                        if (assetType.equals(CONFIG_SOURCE_TYPE)) {
                            configPath = assetPath;
                            LogUtil.d(tag, "mConfigPath:" + configPath);
                        }
                        if (assetType.equals(SCENE_SOURCE_TYPE)) {
                            scenePath = assetPath;
                            LogUtil.d(tag, "mScenePath:" + scenePath);
                        }
                        if (assetType.equals(MODEL_SOURCE_TYPE)) {
                            modelPaths.add(assetPath);
                            LogUtil.d(tag, "mModelPaths:" + assetPath);
                        }
                    }
                }
            } catch (JSONException exception) {
                // A malformed document or a missing key stops parsing at that entry; entries
                // handled earlier keep their effect.
                ThrowableExtension.printStackTrace(exception);
            }
        }
    }

    /*
     * 功能：读取背景图片
     * 参数：
     *  backgroundPath：背景图路径
     */
    private Bitmap decodeBitmapFile(String backgroundPath) {
        // Returns null when the file is absent or decoding fails.
        Bitmap toReturn = null;
        try {
            File bgFile = new File(backgroundPath);
            if (bgFile.exists()) {
                toReturn = BitmapFactory.decodeFile(backgroundPath);
            }
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
        return toReturn;
    }

    /**
     * Clears FLAG_KEEP_SCREEN_ON; the cast requires the view's context to be an Activity.
     */
    private void startAr2() {
        Activity appCompatActivity = (Activity) getContext();
        if (appCompatActivity != null) {
            appCompatActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /*
     * 功能：更新配置路径
     */
    private void loadAssetPaths() {
        // Resets scene state and re-reads asset locations: without an eventId, config and scene
        // paths come from fixed preference keys; with one, from the JSON stored under
        // local_resources_json_path_ followed by the id.
        sceneLoaded = false;
        configPath = null;
        sceneName = null;
        sceneName = null;
        if (TextUtils.isEmpty(eventId)) {
            configPath = NPreferences.getInstance().getSettingItem("ar_package_config_path", "");
            scenePath = NPreferences.getInstance().getSettingItem("ar_package_scene_path", "");
            sceneName = null;
        } else {
            String jsonConfig = NPreferences.getInstance().getSettingItem("local_resources_json_path_" + eventId);
            setConfigFilePathJson(jsonConfig);
        }
        // With no marker id, readSceneName returns the first listed scene, "scene" when none is
        // listed, or null when the file is missing.
        sceneName = readSceneName(configPath + "/config.txt",null);

        // Cloud 2D mode never loads a named scene, so loadNewScene returns at once.
        if (cloud2DMode) sceneName = null;
        LogUtil.d(tag, "loadAssetPath:" + configPath + "," + scenePath + "," + sceneName);
    }

    private void startHandlerThread() {
        // getLooper waits until the new thread has prepared its looper, so the handler can be
        // built right away.
        handlerThread = new HandlerThread("InsightARPlayer");
        handlerThread.start();
        messageHandler = new PlayerHandler(handlerThread.getLooper(), this);
    }

    /**
     * Ignored while AR is running or when eventId is empty; otherwise stores the id, leaves cloud
     * mode and runs startAr on the calling thread.
     */
    public void iarInit(String eventId) {
        if (arRunning) {
            LogUtil.w(tag, "--Insight AR is already Running");
            return;
        }

        if (!TextUtils.isEmpty(eventId)) {
            Log.i(tag, "-ar- iarInit eventId:" + eventId);
            this.eventId = eventId;
            cloud2DMode = false;
            startAr();
        }
    }

    public void iarInitCloud2D() {
        if (arRunning) {
            Log.w(tag, "--Insight AR is already Running");
            return;
        }

        Log.i(tag, "-ar- iarInitCloud2D");
        // A null eventId makes loadAssetPaths use the fixed preference keys.
        eventId = null;
        cloud2DMode = true;
        // The renderer rebuild is queued before startAr runs, but reinitARRender acts only if a
        // renderer already exists.
        if (messageHandler != null)
            messageHandler.sendEmptyMessage(MSG_INIT_CLOUD2D);
        startAr();
    }

    public void iarReload() {
        // Needs an eventId. Reloads paths, resets the engine with the new config and queues a
        // scene load without rebuilding the renderer; loadAssetPaths clears sceneLoaded, so the
        // load goes ahead.
        if (TextUtils.isEmpty(eventId)) return;

        Log.i(tag, "-ar- iarReload");
        cloud2DMode = false;
        loadAssetPaths();
        if (TextUtils.isEmpty(configPath)) {
            LogUtil.e(tag, "--未发现AR资源文件--");
            return;
        }

        iarResetNative(configPath);
        if (messageHandler != null)
            messageHandler.sendEmptyMessage(MSG_LOAD_SCENE);
    }

    /**
     * Synchronized so a caller's thread and the handler thread, through MSG_STOP_AR, cannot stop
     * the engine at the same time.
     */
    public synchronized void iarStop() {
        Log.i(tag, "-ar- iarStop");
        if (arRunning == true) {
            //在AR Session结束前，等待相机停止
            while (cameraController.getState() == CameraController.STATE_CLOSING) {
                LogUtil.w(tag, "iarStop: waiting for stopping Camera");
                try {
                    // Polls every 3 ms with no timeout, so the call blocks until the controller
                    // leaves STATE_CLOSING.
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            iarStopNative();
        }
        // Cleared even when AR was not running, so a later iarInit can start.
        arRunning = false;
    }

    /**
     * Tears down in order: stop the engine, remove the view (its surface is destroyed, which
     * queues MSG_DEINIT_RENDER), clear keep-screen-on, wait for that message, then quit the
     * thread. A second call returns at once because messageHandler is null afterwards.
     */
    public void destroy() {
        if (messageHandler == null) return;

        Log.i(tag, "-ar- detroy");
        iarStop();
        removeView(textureView);
        textureView = null;
        arResult = null;
        scenePath = null;
        startAr2();
        // wait until the render thread has released the renderer
        while (messageHandler.hasMessages(MSG_DEINIT_RENDER)) {
            SystemClock.sleep(1);
        }
        messageHandler = null;
        // quit discards any messages still queued, including delayed scene-load or camera-config
        // retries.
        handlerThread.quit();
        handlerThread = null;
        if (callbacks != null) {
            callbacks.clear();
        }
        callbacks = null;
        // Clearing the static flag allows a new player to be constructed.
        instanceExists = false;
    }

    /**
     * Queued behind earlier messages; the handler skips it if the renderer is not ready by then.
     */
    public void pause() {
        if (messageHandler != null)
            messageHandler.sendEmptyMessage(MSG_PAUSE);
    }

    public void resume() {
        if (messageHandler != null)
            messageHandler.sendEmptyMessage(MSG_RESUME);
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void registerInsightARListener(OnInsightARCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregiseterInsightARListener(OnInsightARCallback callback) {
        if (callbacks != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Reads the model path stored under eventId_modelName_path, for example key "e1_car_path" for
     * eventId "e1" and name "car", registers it with the renderer on the calling thread, and
     * records it so teardown unregisters it. Needs a non-empty eventId.
     */
    public void addModelByName(String modelName) {
        if (!TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(eventId)) {
            String modelPath = NPreferences.getInstance().getSettingItem(eventId + "_" + modelName + "_path");
            i3dAddNewModelPathNative(modelPath);
            assetPaths.add(modelPath);
        }
    }

    /**
     * Optionally escapes quotes, then queues the script; it runs on the handler thread only if the
     * renderer is ready at that moment.
     */
    public void i3dExcuteScript(String script, boolean escape) {
        if (TextUtils.isEmpty(script)) return;

        // escapeQuotes escapes the quotes strictly between the first and last quote; if it throws,
        // the script is sent unescaped.
        if (escape) {
            try {
                script = escapeQuotes(script);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (messageHandler != null)
            messageHandler.obtainMessage(MSG_RUN_SCRIPT, script).sendToTarget();
    }

    /**
     * A move event carries all pointers, so every pointer is sent for ACTION_MOVE; other actions
     * send only the pointer at getActionIndex. Coordinates are truncated to int. Example: a
     * two-finger move sends two ACTION_MOVE touches, while a second finger going down sends one
     * ACTION_POINTER_DOWN touch.
     */
    public void injectEvent(InputEvent inputEvent) {
        if (renderReady && inputEvent instanceof MotionEvent) {
            MotionEvent event = (MotionEvent) inputEvent;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    i3dInjectTouchNative((int) event.getX(i), (int) event.getY(i), MotionEvent.ACTION_MOVE,
                            event.getEventTime(), event.getPointerId(i));
                }
            } else {
                int actionIndex = event.getActionIndex();
                i3dInjectTouchNative((int) event.getX(actionIndex), (int) event.getY(actionIndex),
                        event.getActionMasked(), event.getEventTime(), event.getPointerId(actionIndex));
            }
        }
    }

    /**
     * Captures the current view; when screenshotName is set, the file at scenePath plus that name
     * is drawn as an overlay. Returns null if the TextureView is not available.
     */
    public Bitmap getTextureBitmap() {
        DeviceUtil.trackEvent(getContext(), eventId, "ar_screenShot", "触发截屏", null, null);
        Bitmap background = !TextUtils.isEmpty(screenshotName) ? decodeBitmapFile(scenePath + screenshotName) : null;
        return composeScreenshot(background, getContext());
    }

    /**
     * Order matters: old asset paths are unregistered, paths reloaded, and the engine started only
     * if a config directory was found; then render init and a scene load 20 ms later are queued.
     */
    private void startAr() {

        if (assetPaths.size() > 0) {
            i3dClearAssetsPathsNative(assetPaths.toArray(new String[1]));
            assetPaths.clear();
        }

        //更新AR引擎所加载的资源配置文件。
        loadAssetPaths();
        if (TextUtils.isEmpty(configPath)) {
            LogUtil.e(tag, "--未发现AR资源文件--");
            return;
        }

        // One result object is kept across restarts, with its state reset to 0 before the engine
        // starts.
        if (arResult == null)
            arResult = new InsightARResult();
        arResult.state = 0;

        // The engine receives this view along with the config directory and the mode flag.
        iarInitNative(getContext(), this, configPath, cloud2DMode);
        arRunning = true;

        // Render init succeeds only once the surface exists and scenePath is set; otherwise the
        // surface callback queues it again later.
        if (messageHandler != null && !renderReady)
            messageHandler.sendEmptyMessage(MSG_INIT_RENDER);
        // The 20 ms delay puts the load behind the queued render init; cloud 2D mode loads no
        // scene.
        if (!cloud2DMode && messageHandler != null)
            messageHandler.sendEmptyMessageDelayed(MSG_LOAD_SCENE, 20);
    }

    /**
     * Runs on the handler thread and re-posts itself every 20 ms while the renderer or scenePath
     * is missing, then every 10 ms while i3dLoadSceneNative returns false. The loop ends when the
     * scene loads, sceneName becomes null, or sceneLoaded is set elsewhere.
     */
    private void loadNewScene() {
        if (sceneName == null) return;
        if (!renderReady || TextUtils.isEmpty(scenePath)) {
            if (!sceneLoaded) messageHandler.sendEmptyMessageDelayed(MSG_LOAD_SCENE, 20);
            return;
        }

        // retry loading until the native side accepts the scene
        if (!sceneLoaded) {
            LogUtil.i(tag, "loadNewScene: | mSceneName:" + sceneName + " | mScenePath:" + scenePath);
            boolean loadResult = i3dLoadSceneNative(scenePath, sceneName);
            // Recorded so that MSG_DEINIT_RENDER and startAr unregister the path later.
            assetPaths.add(scenePath);
            if (!loadResult) messageHandler.sendEmptyMessageDelayed(MSG_LOAD_SCENE, 10);
            else sceneLoaded = true;
        }
    }

    /**
     * Once the renderer exists, pending duplicates are removed and the camera size, field of view
     * and shared rgbaBuffer are offered to the renderer; until it is ready and the call returns
     * true, this retries every 10 ms.
     */
    private void configureCamera() {
        boolean camreconfig = false;
        if (renderReady == true) {
            removeMessages(messageHandler, MSG_CONFIG_CAMERA);
            camreconfig = i3dConfigCameraNative(cameraWidth, cameraHeight, arResult.param.fov[0], arResult.param.fov[1], 1, rgbaBuffer);
        }
        if (!camreconfig || renderReady == false) {
            if (messageHandler != null)
                messageHandler.sendEmptyMessageDelayed(MSG_CONFIG_CAMERA, 10);
        }
    }

    /**
     * Needs a surface, a scene path and no existing renderer. The display rotation is passed
     * along, and the cast requires an Activity context.
     */
    private void initARRender() {
        if (renderReady == false && surface != null && !TextUtils.isEmpty(scenePath)) {
            LogUtil.i(tag, "initARRender:" + surfaceWidth + "," + surfaceHeight + "," + scenePath);
            int rotation = ((Activity) (getContext())).getWindowManager().getDefaultDisplay().getRotation();
            i3dInitNative(surface, surfaceWidth, surfaceHeight, rotation, scenePath);
            assetPaths.add(scenePath);
            renderReady = true;
        }
    }

    private void deinitARRender() {
        if (renderReady == true) {
            LogUtil.i(tag, "deinitARRender");
            i3dDestroyNative();
            // With rgbaBuffer null, the next tracking result allocates a fresh buffer and queues
            // camera configuration for the new renderer.
            rgbaBuffer = null;
            renderReady = false;
            // A new renderer must load its scene again.
            sceneLoaded = false;
        }
    }

    /**
     * Rebuilds an existing renderer on the same surface and, if a camera buffer already exists,
     * configures the camera at once so frames keep flowing. Clearing sceneLoaded makes the next
     * MSG_LOAD_SCENE load into the new renderer.
     */
    private void reinitARRender() {
        if (renderReady == true && surface != null && !TextUtils.isEmpty(scenePath)) {
            LogUtil.i(tag, "reinitARRender");
            i3dDestroyNative();
            renderReady = false;
            int rotation = ((Activity) (getContext())).getWindowManager().getDefaultDisplay().getRotation();
            i3dInitNative(surface, surfaceWidth, surfaceHeight, rotation, scenePath);
            assetPaths.add(scenePath);
            if (rgbaBuffer != null)
                i3dConfigCameraNative(cameraWidth, cameraHeight, arResult.param.fov[0], arResult.param.fov[1], 1, rgbaBuffer);
            renderReady = true;
            sceneLoaded = false;
        }
    }

    /**
     * Handles each tracking result: stores it, reports state and reason to listeners, and, while
     * the renderer is ready, copies the frame into rgbaBuffer and queues one render.
     */
    private void onARUpdate(InsightARResult arResultInfo) {
        if (arResultInfo == null) return;
        arResult = arResultInfo;

        // State 5 also records an ar_detectOK tracking event.
        if(arResult.state == 5)
        {
            DeviceUtil.trackEvent(getContext(),eventId,"ar_detectOK","启动",null,null);
        }

        dispatchCallbacks(new int[]{arResult.state, arResult.reason}, "status");

        if (renderReady == true) {
            // The first result with a nonzero size allocates the buffer and queues camera
            // configuration; 1280x720 gives 1280*720*4 = 3,686,400 bytes. A zero width or height
            // waits for a later result.
            if (rgbaBuffer == null) {
                cameraWidth = arResult.param.width;
                cameraHeight = arResult.param.height;
                if (cameraWidth != 0 && cameraHeight != 0) {
                    rgbaBuffer = ByteBuffer.allocateDirect(cameraHeight * cameraWidth * 4);
                    messageHandler.sendEmptyMessage(MSG_CONFIG_CAMERA);
                }
            }
            i3dSetARResultNative(arResult.sceneType, arResult.state, arResult.reason, arResult.camera.center_u3d, arResult.camera.quaternion_u3d);
            // Frames are copied only for states 1 to 10 and only when both buffers exist; rewind
            // reads the source from its start, and clear resets the target position, so the copy
            // fills from offset 0.
            if (arResult.state > 0 && arResult.state < 11 && arResult.videoBuffer.rgbaData != null && rgbaBuffer != null) {
                rgbaBuffer.clear();
                arResult.videoBuffer.rgbaData.rewind();
                rgbaBuffer.put(arResult.videoBuffer.rgbaData);
            }
            // One MSG_RENDER per result, so rendering follows the tracking rate.
            messageHandler.sendEmptyMessage(MSG_RENDER);
        }
    }

    /**
     * True for sceneType values below 7; false before any result has arrived.
     */
    public boolean is2DTracking() {
        return arResult != null && arResult.sceneType < 7;
    }

    /**
     * Keeps the text before the first underscore as the new eventId and reports it to listeners in
     * message 102; for example, "abc_2" sets eventId to "abc".
     */
    private void onProductRecognized(String productID) {
        String[] str = productID.split("_");
        if (str.length == 0) return;
        eventId = str[0];
        String[] productIdParams = new String[]{eventId};

        LogUtil.i(tag, "onProductRecognized:" + eventId);
        dispatchCallbacks(new InsightARMessage(102, productIdParams), "on3DEventMessage");
    }

    private void onARAnchorUpdated(InsightARAnchorData anchor) {

    }

    /**
     * For type 2 anchors, the marker id is passed to the script g_RecognizeMark, and if config.txt
     * maps that marker to a different scene, sceneName switches and a load is queued. Every
     * non-null anchor is then handed to the native side.
     */
    private void onARAnchorAdded(InsightARAnchorData anchor) {
        if (anchor != null) {
            if (anchor.type == 2) {
                i3dExcuteScript("g_RecognizeMark(\"" + anchor.identifier + "\")", false);
                // Looks up the scene listed at the marker's position in targetNOS; unknown markers
                // map to the first scene. No switch happens while sceneName is null, as in cloud
                // 2D mode.
                String sceneNameNew = readSceneName(configPath + "/config.txt", anchor.identifier);
                if (sceneName != null && !sceneName.equals(sceneNameNew)) {
                    sceneName = sceneNameNew;
                    // Clearing sceneLoaded lets the queued load actually call i3dLoadSceneNative.
                    sceneLoaded = false;
                    if (messageHandler != null)
                        messageHandler.sendEmptyMessage(MSG_LOAD_SCENE);
                }
                i3dExcuteScript("g_RecognizeMark(\"" + anchor.identifier + "\")", false);
            }
            i3dAddAnchorNative(anchor.identifier, anchor.isValid, anchor.transform, anchor.extent);
        }
    }

    private void onARAnchorRemoved(InsightARAnchorData anchor) {
        // Null anchors are ignored; the identifier matches the one passed to i3dAddAnchorNative.
        if (anchor != null)
            i3dRemoveAnchorNative(anchor.identifier);
    }

    private void keepScreenOn() {
        Activity appCompatActivity = (Activity) getContext();
        if (appCompatActivity != null) {
            appCompatActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void setCameraAutoFocus(boolean autoFocus) {
    }

    /**
     * Rotates the view capture by -90 degrees and scales it so the capture's original width
     * becomes 1080 px, then rotates it back by 90 degrees while drawing. Without a background the
     * result is that scaled image; with one, white borders of 26 dp frame the top and sides, a 100
     * dp band runs along the bottom, and the background sits at the bottom right.
     */
    private Bitmap composeScreenshot(Bitmap backgroudImage, Context context) {
        Bitmap innerImage = getInnerTextureBitmap();
        if (innerImage == null) return null;

        Matrix matrix = new Matrix();
        matrix.postRotate(-90);

        if (innerImage == null) return null;

        // Example: a 720x1280 capture gives a factor of 1.5; after the -90 rotation the image is
        // 1920x1080, so height is 1080 and width 1920, and the plain output is 1080x1920.
        float factor = 1080.0f / innerImage.getWidth();
        matrix.postScale(factor, factor);

        innerImage = Bitmap.createBitmap(innerImage, 0, 0, innerImage.getWidth(), innerImage.getHeight(), matrix, true);

        int height = innerImage.getHeight();
        int width = innerImage.getWidth();

        Bitmap output = null;
        if (backgroudImage != null) {
            final int border = DeviceUtil.dpToPx(context, 26);
            final int blank = DeviceUtil.dpToPx(context, 100);
            // Width is the image width plus a border on each side, and height is the image height
            // plus a top border and the bottom band: if dpToPx gives 78 and 300 px, 1080x1920
            // becomes 1236x2298.
            output = Bitmap.createBitmap(height + 2 * border, width + border + blank, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            int Wc = canvas.getWidth();
            int Hc = canvas.getHeight();

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            // The white rectangles are, in order, the top border, the left and right borders down
            // to the band, and the bottom band.
            canvas.drawRect(0, 0, Wc, border, paint);
            canvas.drawRect(0, border, border, Hc - blank, paint);
            canvas.drawRect(Wc - border, border, Wc, Hc - blank, paint);
            canvas.drawRect(0, Hc - blank, Wc, Hc, paint);

            canvas.save();
            canvas.translate(border, border);

            Matrix matrix2 = new Matrix();
            // A 90 degree rotation about the origin moves the image into negative x; translating
            // by height (1080 in the example) brings its left edge back to x = 0.
            matrix2.postRotate(90);
            matrix2.postTranslate(height, 0);
            canvas.drawBitmap(innerImage, matrix2, null);

            // Draw the background image at the bottom right corner
            canvas.restore();
            Drawable drawable = new BitmapDrawable(context.getResources(), backgroudImage);
            // The background is drawn at its intrinsic size, right-aligned inside the right border
            // and flush with the bottom edge.
            int offsetX = Wc - border - drawable.getIntrinsicWidth();
            int offsetY = Hc - drawable.getIntrinsicHeight();
            drawable.setBounds(offsetX, offsetY, Wc - border, Hc);
            drawable.draw(canvas);

        } else {
            output = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Matrix matrix2 = new Matrix();
            matrix2.postRotate(90);
            matrix2.postTranslate(height, 0);
            canvas.drawBitmap(innerImage, matrix2, null);
        }
        return output;
    }

    private Bitmap getInnerTextureBitmap() {
        Bitmap toReturn = null;

        // getBitmap is called only while the view has a surface; otherwise this logs and returns
        // null.
        if (textureView.isAvailable()) {
            toReturn = textureView.getBitmap();
        } else {
            LogUtil.e("NEArInsight", "The TextureView is not ready for generating a bitmap");
        }

        return toReturn;
    }

    /**
     * Escapes the quotes strictly between the first and last double quote, keeping those two as
     * delimiters. Example: f("a"b") becomes f("a\"b"). A string with fewer than two quotes, or
     * with its only two quotes adjacent, is returned unchanged.
     */
    private String escapeQuotes(String str) {
        int first = str.indexOf("\"");
        if (first != -1) {
            int last = str.lastIndexOf("\"");
            if (last != -1 && first + 1 < last) {
                String originContent = str.substring(first + 1, last);
                // In source the replacement is four backslashes and a quote; after Java and regex
                // escaping it inserts a literal backslash before each inner quote.
                String escapedContent = originContent.replaceAll("\"", "\\\\\"");
                str = str.substring(0, first + 1) + escapedContent + str.substring(last, str.length());
            }
        }

        return str;
    }

    /**
     * Returns 1 on API 23 or later when CAMERA is not granted, else 0; earlier versions grant
     * permissions at install, so they always get 0.
     */
    public static int checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return 1;
        } else
            return 0;
    }

    /**
     * Reads config.txt line by line, skipping lines that start with //. A line containing
     * sceneName supplies a comma-separated scene list and one containing targetNOS a matching
     * marker list, each taken after the first = and trimmed; a later line overrides an earlier
     * one. Returns null if the file is missing or unreadable, "scene" if no list is found.
     */
    private String readSceneName(String filePath, String markerID) {
        String sceneNameFinal = null;
        File urlFile = new File(filePath);

        if (!urlFile.exists()) {
            LogUtil.e(tag, "The File doesn't not exist:" + filePath);
        } else {
            try {
                InputStream is = new FileInputStream(urlFile);
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String tempString = null;
                String[] targetIDs = null;
                String[] sceneNames = null;
                while ((tempString = reader.readLine()) != null) {
                    if (tempString.startsWith("//")) {
                        continue;
                    }
                    if (tempString.contains("sceneName")) {
                        String line = tempString.substring(tempString.indexOf('=') + 1).trim();
                        sceneNames = line.split(",");
                    }

                    if (tempString.contains("targetNOS")) {
                        String line = tempString.substring(tempString.indexOf('=') + 1).trim();
                        targetIDs = line.split(",");
                    }
                }
                is.close();
                if (sceneNames == null || sceneNames.length == 0) {
                    sceneNameFinal = "scene";
                } else {
                    // Example: with sceneName=a,b and targetNOS=m1,m2, marker m2 maps to b, while
                    // an unknown marker m3 or no marker gives a.
                    if (TextUtils.isEmpty(markerID)) sceneNameFinal = sceneNames[0];
                    else {
                        if (targetIDs != null)
                            for (int i = 0; i < targetIDs.length; i++) {
                                if (targetIDs[i].equals(markerID)) {
                                    sceneNameFinal = sceneNames[i];
                                    break;
                                }
                            }
                        if (sceneNameFinal == null) sceneNameFinal = sceneNames[0];
                    }
                }
            } catch (FileNotFoundException e) {
                LogUtil.e(tag, "The File doesn't not exist.");
            } catch (IOException e) {
                LogUtil.e(tag, e.getMessage());
            }
        }
        return sceneNameFinal;
    }

    /**
     * Entry points for the camera and sensor data that cameraListener forwards.
     */
    private native void onIMUDataNative(int imuType, double[] accelGyro, double timestamp);

    private native void onFrameDataNative(byte[] imageData, double timestemp);

    private native void onCameraOpenedNative(float focal_length, int width, int height, int orientation, int format);

    private native void onCameraErrorNative(int errorcode);

    private native void onCameraChangedNative(float focal_length, int width, int height, int orientation, int format);

    private native void onCameraDisconnectedNative();

    private native void onSensorErrorNative(int errorcode);

    private native void onSensorStartedNative();


    /**
     * 功能：配置资源包引擎，启动引擎
     */
    private native void iarInitNative(Context context, Object glRootView, String configFilePath, boolean cloud2DMode);

    /**
     * Restarts the engine with a new config directory without touching the renderer; iarReload
     * calls it.
     */
    private native void iarResetNative(String configFilePath);

    //功能：停止引擎
    private native void iarStopNative();

    /**
     * Receives each result's scene type, state, reason and the camera centre and rotation arrays
     * from result.camera.
     */
    private native void i3dSetARResultNative(int trackingten, int state, int reason, float[] camera_center_u3d, float[] camera_rotation_u3d);

    //功能：销毁AR渲染
    private native void i3dDestroyNative();

    // 添加额外的、动态的资源包路径
    private native void i3dAddNewModelPathNative(String modelPath);

    // 清理AR资源
    private native void i3dClearAssetsPathsNative(String[] assetPaths);

    //功能：初始化AR渲染
    //参数 ：surface 由控件提供的Surface类，用于显示3D内容   .
    //screenWidth ，screenHeight：3D内容在surface上所占的宽高
    //orientation ：surface显示方向
    private native void i3dInitNative(Surface surface, int surfaceWidth, int surfaceHeight, int orientation, String scenePath);

    //功能：加载场景
    private native boolean i3dLoadSceneNative(String scenePath, String sceneName);

    //功能：执行渲染任务
    private native void i3dRenderNative();

    /**
     * Runs a script string in the renderer; called only from MSG_RUN_SCRIPT on the handler thread.
     */
    private native void i3dDoStringNaive(String javaScript);

    //功能：暂停资源包渲染
    private native void i3dPauseNative();

    //功能：通知 AR 引擎移动端将恢复继续渲染
    private native void i3dResumeNative();

    //功能：配置 3D渲染的相机参数
    private native boolean i3dConfigCameraNative(int width, int height, float fovx, float fovy, int orientation, Object rgbaBuffer);

    //功能：触屏输入给3D画面
    private native void i3dInjectTouchNative(int x, int y, int action, double timestamp, int index);

    private native void i3dRemoveAnchorNative(String anchorUUID);

    private native void i3dAddAnchorNative(String anchorUUID, int ishittest, float[] Matrix_4_4, float[] size);

    private native float iarCheckPerformance();

    /**
     * Static hit-test query whose anchor iarGetLastHitTest reduces to a position.
     */
    private native static InsightARAnchorData iarGetLastHitTestNative(float x, float y);

    private native String i3dGetErrorDescNative(Surface surface);

    private native int i3dGetErrorNative();

    private native String iarGetTargetNameNative();

    /**
     * Attaches the shared listener and starts the IMU once; a nonzero return means failure, and
     * stopIMU then runs so imuStarted stays false.
     */
    private int startIMU(Context context) {
        int ret = 0;
        if (imuStarted == false) {
            imuController.setCallback(cameraListener);
            ret = imuController.start(context);
            if (ret != 0) {
                stopIMU();
            } else {
                imuStarted = true;
            }
        }
        return ret;
    }

    private int stopIMU() {
        // Stops the controller and returns 1 whether or not it was started.
        imuController.stop();
        imuStarted = false;
        return 1;
    }

    /*
     * function: Start the camera, returns 0 on success
     */
    private int startCamera(Context context, boolean multi, int mCam3DofW, int mCam3DofH) {
        // Opens the camera at the requested size once; on failure stopCamera runs, which returns 0
        // without closing because cameraStarted is still false.
        int ret = 0;
        LogUtil.d(tag, "startCamera");

        if (cameraStarted == false) {
            cameraController.setCallback(cameraListener);
            ret = cameraController.open(context, mCam3DofW, mCam3DofH, multi);
            if (ret != 0) {
                stopCamera();
            } else {
                cameraStarted = true;
            }
        }
        return ret;
    }

    private int stopCamera() {
        // Returns 1 if an open camera was closed, 0 if none was started.
        if (cameraStarted == true) {
            cameraController.close();
            cameraStarted = false;
            return 1;
        } else
            return 0;
    }

    private float getExposureDuration() {
        // Camera readings return 0 while the camera is not started instead of querying the
        // controller.
        if (cameraStarted == false) return 0.0f;
        return cameraController.getExposureDuration();
    }

    private float getISO() {
        if (cameraStarted == false) return 0.0f;
        return cameraController.getISO();
    }

    private float getCameraAperture() {
        if (cameraStarted == false) return 0.0f;
        return cameraController.getAperture();
    }

    private int getCameraFps() {
        if (cameraStarted == false) return 0;
        return (int) cameraController.getFps();
    }

    /**
     * Records tracking events for events 108 and 305, splits arg on "___" into a list, and for
     * event 100 splits the last item at its first ( before dispatching an InsightARMessage. A null
     * or empty arg, or one made only of separators, yields a null list.
     */
    private void on3DEventMessage(int id, int reserved, int event, String arg) {
        LogUtil.i(tag, "on3DEventMessage:" + id + "," + reserved + "," + event + " | " + arg);

        if (event == 108) {
            DeviceUtil.trackEvent(getContext(), eventId, "ar_openURL", "打开连接", null, null);
        }

        if (event == 305) {
            DeviceUtil.trackEvent(getContext(), eventId, "ar_select", "模型选择", null, null);
        }

        ArrayList<String> messageList = new ArrayList<String>();
        if (arg != null && !arg.isEmpty()) {
            if (arg.contains("___")) {
                String[] items = arg.split("___");
                messageList.addAll(Arrays.asList(items));
                if (items.length == 0)
                    messageList = null;
            } else {
                messageList.add(arg);
            }
        } else
            messageList = null;

        if (event == 100) {
            if (messageList != null) {
                // Example: arg "a___f('x')" splits into a and f('x'); pos is 1, so message2 is "f"
                // and message3 skips the ( and quote and drops the last two characters to give
                // "x", making the list a, f, x.
                String lastString = messageList.get(messageList.size() - 1);
                int pos = lastString.indexOf("(");
                if (pos != -1) {
                    messageList.remove(messageList.size() - 1);
                    String message2 = lastString.substring(0, pos);
                    String message3 = lastString.substring(pos + 2, lastString.length() - 2);
                    LogUtil.i(tag, "on3DEventMessage:" + message2 + "," + message3);
                    messageList.add(message2);
                    messageList.add(message3);
                }
            }
        }

        // A null list is passed on as a null array.
        String[] msgListString = messageList != null ? messageList.toArray(new String[1]) : null;

        InsightARMessage message = new InsightARMessage(reserved, event, msgListString);
        dispatchCallbacks(message, "on3DEventMessage");
    }

    private float[] iarGetLastHitTest(float xCenter, float yCenter, float viewWidth, float viewHeight) {
        // Builds {t[12], -t[14], t[13]} from the anchor's transform, swapping the last two and
        // negating one; for example, t[12..14] = 1, 2, 3 gives {1, -3, 2}.
        InsightARAnchorData anchor = iarGetLastHitTestNative(xCenter, yCenter);
        float[] toReturn = new float[]{anchor.transform[12], -anchor.transform[14], anchor.transform[13]};
        return toReturn;
    }
}
