/*
 * Acts as the process-wide entry point of an AR SDK. It is a singleton created by init that stores
 * the key and secret in preferences and owns a message handler bound to one background
 * HandlerThread. Preview setup and algorithm-model preparation are sent to that handler as
 * messages, while model, event and size queries go to two presenters created on first use. Cache
 * clearing, resource flags and device checks are handled here against preferences and internal
 * storage, with "resource_status_" plus a name marking each resource as ready or not. getInstance
 * returns null until init has succeeded.
 */
package com.netease.insightar;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.netease.insightar.biz.BizFlowHandler;
import com.netease.insightar.biz.DynamicPresenter;
import com.netease.insightar.biz.ExtraPresenter;
import com.netease.insightar.callback.OnAllCacheClearedListener;
import com.netease.insightar.callback.OnDownloadModelListener;
import com.netease.insightar.callback.OnGetEventInfoListener;
import com.netease.insightar.callback.OnGetPackageSizeListener;
import com.netease.insightar.callback.OnGetProductSizeListener;
import com.netease.insightar.callback.OnGetSpecificModelCallback;
import com.netease.insightar.callback.OnGetUpdateStateListener;
import com.netease.insightar.callback.OnPreparingListener;
import com.netease.insightar.callback.OnResultBackListener;
import com.netease.insightar.entity.ModelStatus;
import com.netease.insightar.utils.DeviceUtil;
import com.netease.insightar.utils.FileUtil;
import com.netease.insightar.utils.LogUtil;
import com.netease.insightar.utils.NPreferences;

import java.io.File;

public class NEArInsight {

    private static final String TAG = "NEArInsight";
    /**
     * Started during class initialization, so its looper already exists when the constructor
     * builds the handler; every message sent from this class is processed on this one
     * background-priority thread in send order.
     */
    private static final HandlerThread sessionThread = createHandlerThread(
            BizFlowHandler.class.getSimpleName());
    /**
     * Holds the application context rather than the caller's context, so keeping it in a static
     * field does not keep an Activity alive; it stays null until the first instance is
     * constructed.
     */
    private static Context appContext;

    /**
     * Created once in the constructor on the session thread's looper and never replaced afterward.
     */
    private BizFlowHandler bizFlowHandler;
    /**
     * Created by whichever method first needs it and reused after that.
     */
    private ExtraPresenter extraPresenter;
    private DynamicPresenter dynamicPresenter;

    /**
     * Stays false if loading either library throws; isArAvailable reports false whenever this is
     * false.
     */
    private static boolean nativeLibsLoaded = false;

    private static NEArInsight instance;

    static {
        // The engine library loads before the render library, so a failure on the first skips the
        // second; catching Throwable as well keeps class initialization itself from failing.
        try {
            System.loadLibrary("AREngine");
            System.loadLibrary("ARRender");
            nativeLibsLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLibsLoaded = false;
        } catch (Throwable e) {
            nativeLibsLoaded = false;
        }
    }

    /**
     * The keys are saved before the handler exists, and message code 0 is then queued so it is the
     * first task the session thread runs for this instance.
     */
    private NEArInsight(Context context, String key, String secret) {
        appContext = context.getApplicationContext();
        saveSdkKeys(key, secret);
        bizFlowHandler = new BizFlowHandler(appContext, key, sessionThread.getLooper());
        bizFlowHandler.sendEmptyMessage(0);
    }

    /**
     * The thread is started before returning because HandlerThread.getLooper returns null for a
     * thread that is not alive, and the constructor needs a real looper.
     */
    private static HandlerThread createHandlerThread(String name) {
        HandlerThread handlerThread = new HandlerThread(name,
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        return handlerThread;
    }

    /**
     * Returns null until init has constructed an instance.
     */
    public static Context getAppContext(){
        return  appContext;
    }

    /**
     * Get this instance of SDK.
     *
     * @return singleton NEArInsight instance
     */
    public static synchronized NEArInsight getInstance() {
        // Null until init has been called with a non-null context.
        return instance;
    }

    /**
     * Init SDK . Must be called before using any other modules.
     *
     * @param context context used to obtain the application context
     * @param key     appKey
     * @param secret  secret key related to the appKey
     */
    public synchronized static NEArInsight init(Context context, String key, String secret) {
        LogUtil.d(TAG,"SDK init");
        // A null context leaves the instance unset, so that call returns null; once an instance
        // exists, later calls ignore the new key and secret and return the existing one.
        if (context != null && instance == null) {
            instance = new NEArInsight(context, key, secret);
        }
        return instance;
    }

    /**
     * Builds the instance under the same rule as the three-argument form; isOpenDebug can only
     * turn logging on, and it does so even when the instance already existed.
     */
    @Deprecated
    public synchronized static NEArInsight init(Context context, String key, String secret, boolean isOpenDebug) {
        LogUtil.d(TAG,"SDK init");
        if (context != null && instance == null) {
            instance = new NEArInsight(context, key, secret);
        }
        if (isOpenDebug)
            LogUtil.enableLog(true);
        return instance;
    }

    /**
     * THis method will clear all the local resources of this product on the device.
     *
     * @param listener OnCacheCleaned listener
     */
    public void clearAllLocalCache(final OnAllCacheClearedListener listener) {
        // The deletion runs on a new thread so that disk work stays off the caller's thread;
        // clearAllCache still delivers the listener on the main thread.
        new Thread() {
            @Override
            public void run() {
                LogUtil.d(TAG,"clear material cache");
                clearAllCache(listener);
            }
        }.start();
    }

    /**
     * Delegates on the caller's thread, creating the dynamic presenter if this is its first use.
     */
    public void clearLocalResources(final String eventId, final String model){
        if(dynamicPresenter == null){
            dynamicPresenter = new DynamicPresenter();
        }
        dynamicPresenter.clearLocalResources(eventId,model);
    }

    /**
     * THis method will clear the local resources of this resource file name on the device.
     *
     * @param resourceName resource file name of the product.
     */
    public void clearMaterialCache(final String resourceName) {
        // Runs on a new thread like clearAllLocalCache, but nothing reports when the deletion has
        // finished.
        new Thread() {
            @Override
            public void run() {
                LogUtil.d(TAG,"clear material cache");
                clearResource(resourceName);
            }
        }.start();
    }

    public void downloadEventModel(ModelStatus model, OnDownloadModelListener listener){
        if(dynamicPresenter == null){
            dynamicPresenter = new DynamicPresenter();
        }
        dynamicPresenter.downloadEventModel(model,listener);
    }

    public void getAllEventInfo(final OnGetEventInfoListener listener){
        if(extraPresenter == null){
            extraPresenter = new ExtraPresenter();
        }
        extraPresenter .getAllEventInfo(listener);
    }

    public void getProductSize(String productId, OnGetProductSizeListener listener){
        if(extraPresenter == null){
            extraPresenter = new ExtraPresenter();
        }
        extraPresenter .getProductSize(productId,listener);
    }

    /**
     * Forwards to the presenter's cloud package size query.
     */
    public void getRecognitionPackageSize(OnGetPackageSizeListener listener){
        if(extraPresenter == null){
            extraPresenter = new ExtraPresenter();
        }
        extraPresenter.getCloudPackageSize(listener);
    }

    /**
     * THis method will get the last update state of the product's material resource.
     *
     * @param resourceName resource file name of the product.
     * @param callback     OnGetUpdateStateListener
     */
    public void getResourceState(String resourceName, OnGetUpdateStateListener callback) {
        if(extraPresenter == null){
            extraPresenter = new ExtraPresenter();
        }
        extraPresenter.getProductLastUpdateTime(resourceName, callback);
    }

    public void getSingleModelStatus(String eventId, String modelName, OnGetSpecificModelCallback callback){
        if(dynamicPresenter == null){
            dynamicPresenter = new DynamicPresenter();
        }
        dynamicPresenter.getSingleModelStatus(eventId,modelName,callback);
    }


    /**
     * Set the preview setting parameters of the product.
     *
     * @param option   Preview setting object
     * @param callback callback object
     * @see PreviewOption
     * @see OnPreparingListener
     */
    public void initConfig(PreviewOption option, OnPreparingListener callback) {
        LogUtil.d(TAG,"SDK initConfig");
        // This check only logs; the message below is sent whether or not the thread is alive.
        if(sessionThread.isAlive()){
            LogUtil.d(TAG,"session handler thread is alive");
        }
        if (bizFlowHandler != null) {
            // The open event is tracked with the option's event id before any message is sent, so
            // option must not be null here.
            DeviceUtil.trackEvent(appContext,option.getEventId(),
                    "ar_open_success",
                    "打开",null,null
                    );
            // A null or empty local path stores the option on the handler and sends code 2; a
            // non-empty path sends code 3 and never hands the option to the handler. For example,
            // an option built with only setEventId("e1") has a null path and takes code 2.
            if(TextUtils.isEmpty(option.getLocalResourcePath())){
                bizFlowHandler.setPreviewOption(option);
                Message msg = bizFlowHandler.obtainMessage(2, callback);
                msg.sendToTarget();
            }else{
                Message msg = bizFlowHandler.obtainMessage(3, callback);
                msg.sendToTarget();
            }
        } else {
            LogUtil.e(TAG,"SDK should be init first");
        }
    }

    /**
     * THis method will test whether this device support to use the AR function or not.
     *
     * @return support the AR function or not
     */
    public boolean isArAvailable() {
        // The sensor, API level and ABI check runs first, and the native-library flag is read only
        // if that passes; AR counts as available only when both hold.
        if (!checkDeviceSupport(appContext) ||
                !nativeLibsLoaded) {
            LogUtil.d(TAG,"Cannot use AR feature because of the system or the sensor of this device not available");
            return false;
        }
        return true;
    }

    public boolean isLocalModelExisted(String eventId, String modelName){
        if(dynamicPresenter == null){
            dynamicPresenter = new DynamicPresenter();
        }
       return dynamicPresenter.isLocalModelExisted(eventId, modelName);
    }

    /**
     * Check whether the recognition feature package has been recorded as present.
     *
     * @return is existed or not
     */
    public boolean isRecoPackageExist() {
        // Returns true only when both package paths are non-empty; a full cache clear resets both
        // to "", so this returns false afterward.
        return hasPackageConfig();
    }


    public boolean isResourcesExist(String resourceName){
        // Names never recorded default to false, and both cache-clearing paths set the flag back
        // to false.
        return isResourceReady(resourceName);
    }

    public void prepareAlogModel(int type, OnResultBackListener callback){
        if (bizFlowHandler != null){
            // Message code 5 carries type as arg1, 0 as arg2 and the callback as the message
            // object.
            Message msg = bizFlowHandler.obtainMessage(5, type,0,callback);
            msg.sendToTarget();
        }else{
            LogUtil.e(TAG,"SDK should be init first");
        }
    }

    /**
     * Removes all pending callbacks and messages of the session handler.
     */
    public void release() {
        if (bizFlowHandler != null) {
            // Passing null removes every pending callback and message; a task already running is
            // not interrupted, and the session thread and the singleton stay alive.
            bizFlowHandler.removeCallbacksAndMessages(null);
        }
    }

    public void stopModelDownloading(String eventId, String modelName){
        if(dynamicPresenter == null){
            dynamicPresenter = new DynamicPresenter();
        }
        dynamicPresenter.stopModelDownloading(eventId,modelName);
    }

     /**
     * THis method will stop the downloading progress of the material resource.
     * @param resourceName resource file name of the product.
     */
    public void stopResourceDownloading(String resourceName) {
        if(extraPresenter == null){
            extraPresenter = new ExtraPresenter();
        }
        extraPresenter.stopMaterialDownloadState(resourceName);
    }

    /**
     * Works on internal storage/<ar_sdk_key>. If that directory does not exist, nothing is reset;
     * the listener is called either way.
     */
    private void clearAllCache(final OnAllCacheClearedListener listener){
        // The directory is the internal storage root plus the stored SDK key; with key "k" it is
        // <root>/k.
        File file = new File(FileUtil.getInternalStoragePath() + File.separator
                + NPreferences.getInstance().getSettingItem("ar_sdk_key"));

        if (file.exists()) {
            String[] fileList = file.list();
            if(file.exists() && fileList != null && fileList.length >= 0){
                // Every child except "base" has its status flag set to false before the directory
                // is deleted, so isResourcesExist reports false for those names afterward.
                for(String f : file.list()){
                    if(!f.equals("base")){
                        NPreferences.getInstance().putBoolean("resource_status_" + f, false);
                    }
                }
                // Emptying both paths makes hasPackageConfig, and so isRecoPackageExist, return
                // false.
                NPreferences.getInstance().
                        putSettingItem("ar_package_config_path", "");
                NPreferences.getInstance().
                        putSettingItem("ar_package_scene_path", "");
                // Deletion covers the whole directory, "base" included, and happens only after the
                // preference updates.
                FileUtil.deleteDirectory(file);
            }
        }
        // The listener is posted to the main looper so it runs on the UI thread whether or not
        // anything was deleted; a null listener means no notification is sent.
        if(listener != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCacheCleared();
                }
            });
        }
    }

    /**
     * The stored key also names the storage subdirectory that clearAllCache and clearResource work
     * on.
     */
    private void saveSdkKeys(String key, String secret){
        NPreferences.getInstance().putSettingItem("ar_sdk_key", key);
        NPreferences.getInstance().putSettingItem("ar_sdk_secret_key", secret);
    }

    private boolean hasPackageConfig() {
        String configFile = NPreferences.getInstance()
                .getSettingItem("ar_package_config_path", "");
        String sceneFile = NPreferences.getInstance()
                .getSettingItem("ar_package_scene_path", "");
        // TextUtils.isEmpty treats null and "" alike, so a missing entry and a cleared entry both
        // give false.
        if(TextUtils.isEmpty(configFile) || TextUtils.isEmpty(sceneFile)){
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: a sensor manager must exist, then the API level must be at least
     * Lollipop with linear acceleration, gyroscope and gravity sensors all present, then the ABI
     * must be ARM. A 64-bit ARM phone on API 21 with all three sensors passes, while an x86-only
     * device fails at the ABI step.
     */
    private boolean checkDeviceSupport(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            LogUtil.e(TAG,"Could not get SensorManager");
            return false;
        } else {
            Sensor linearAcceSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            Sensor gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                    linearAcceSensor == null ||
                    gyroSensor == null || gravitySensor == null) {
                LogUtil.e(TAG,"The required Sensors could not be obtained");
                return false;
            } else {
                // Both ABI fields are joined with a space, so the substring tests below match
                // either the primary or the secondary ABI.
                String supportABIs = Build.CPU_ABI + " " + Build.CPU_ABI2;
                if (!supportABIs.contains("armeabi-v7a") &&
                        !supportABIs.contains("arm64-v8a")) {
                    LogUtil.e(TAG,"The architecture of this device: " +
                            Build.CPU_ABI + " do not support InsightAR");
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isResourceReady(String resourceName){
        return NPreferences.getInstance().getBoolean("resource_status_" + resourceName, false);
    }

    /**
     * Builds <root>/<sdk key>/<resourceName>, deletes it and then clears that name's status flag;
     * the flag is set to false whatever deleteDirectory did.
     */
    private void clearResource(String resourceName) {
        File file = new File(FileUtil.getInternalStoragePath() + File.separator
                + NPreferences.getInstance().getSettingItem("ar_sdk_key")
                        + File.separator + resourceName);
        FileUtil.deleteDirectory(file);
        NPreferences.getInstance().putBoolean("resource_status_" + resourceName, false);
    }
}
