/*
 * Prepares AR materials and a recognition package for an event id, using network requests,
 * downloads, files under internal storage and NPreferences keys. Online preparation passes
 * checkAuth and then sends a what-4 message carrying the listener to the BizFlowHandler.
 * requestProducts fetches the product list, starts the material download and registers a
 * MaterialDownloadCallback; that callback unzips, prunes stale files, stores the resource json and
 * a ready flag, and hands the json to PrepareHandler on the main looper. Offline preparation
 * reuses that stored json (loadLocalResources) or builds one from a caller folder
 * (prepareLocalResources); each path stores the json under local_resources_json_path_<eventId>
 * before calling onMaterialPrepared. verifyPackageUpdate compares a remote time with the stored
 * package time and downloads, unzips and prunes the package when it is newer or a stored path is
 * missing.
 */
package com.netease.insightar.biz;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.a.c.ad;
import com.netease.insightar.PreviewOption;
import com.netease.insightar.biz.bizcallback.OnMethodOptionListener;
import com.netease.insightar.callback.OnPreparingListener;
import com.netease.insightar.callback.OnResultBackListener;
import com.netease.insightar.entity.ProductMaterial;
import com.netease.insightar.entity.UnityMessage;
import com.netease.insightar.entity.UnityResource;
import com.netease.insightar.entity.response.ProductsRespParam;
import com.netease.insightar.entity.response.ProductsResponse;
import com.netease.insightar.entity.response.RecoPackageResponse;
import com.netease.insightar.entity.response.RecoPackageUpdateTimeResponse;
import com.netease.insightar.utils.DeviceUtil;
import com.netease.insightar.utils.FileUtil;
import com.netease.insightar.utils.HttpUtil;
import com.netease.insightar.utils.LogUtil;
import com.netease.insightar.utils.NPreferences;
import com.netease.okhttputil.callback.OnResultListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizFlowPresenter extends BizFlowBase {

    /**
     * Prefix of the long key that holds the respParam update time for each taskId;
     * MaterialDownloadCallback.b writes it when a material download reports completion.
     */
    static final String UPDATE_TIME_KEY_PREFIX = "update_time_";
    /**
     * Prefix of the boolean key that isResourceReady reads; in this class only
     * MaterialDownloadCallback.b writes it, and always with true.
     */
    public static final String RESOURCE_STATUS = "resource_status_";
    /**
     * Bundle key under which MaterialDownloadCallback.b passes the resource json to
     * PrepareHandler.
     */
    private static final String UNITY_JSON_PATH_KEY = "unity_json_path";
    /**
     * Holds the update time of the last package that was fully unzipped; it is written only at the
     * end of the package download work, so an interrupted download leaves the older time and the
     * next check downloads again.
     */
    private static final String PACKAGE_UPDATE_TIME_KEY = "package_update_time";
    /**
     * Bundle key carrying the event id (the download taskId) from MaterialDownloadCallback.b to
     * PrepareHandler.
     */
    private static final String EVENT_ID_HANDLER_KEY = "event_id_handler";

    private final String tag = "NeArInsight";
    private final String recoPackageTimeKey = "getRecognitionPackageUpdateTime";

    /**
     * Stores the prepared materials json and notifies the listener on the main looper.
     */
    private static class PrepareHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the context alive; once it is collected,
         * handleMessage drops the message without storing or notifying.
         */
        WeakReference<ContextWrapper> contextRef;
        private OnPreparingListener prepareListener;

        /**
         * Bound to the looper passed in; attachContext passes the main looper, so handleMessage
         * and onMaterialPrepared run on the main thread.
         */
        PrepareHandler(ContextWrapper contextRef, Looper looper) {
            super(looper);
            this.contextRef = new WeakReference<>(contextRef);
        }

        /**
         * Replaces the context reference on reuse; the cast throws ClassCastException when the
         * context is not a ContextWrapper.
         */
        void attachContext(Context context) {
            this.contextRef = new WeakReference<>((ContextWrapper) context);
        }

        /**
         * This listener is shared by all requests: a message is delivered to whichever listener
         * was set most recently when it is handled.
         */
        void setListener(OnPreparingListener prepareListener) {
            this.prepareListener = prepareListener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled, which MaterialDownloadCallback.b sends; with no listener or
            // a collected context the message is dropped and the json path is not stored.
            if (msg.what == 1) {
                if (prepareListener != null && contextRef.get() != null) {
                    //materials json path
                    NPreferences.getInstance().putSettingItem("local_resources_json_path_" + msg.getData().getString(EVENT_ID_HANDLER_KEY),
                            msg.getData().getString(UNITY_JSON_PATH_KEY));
                    // The json is stored before this call, so it is already readable under
                    // local_resources_json_path_<eventId> when onMaterialPrepared runs.
                    prepareListener.onMaterialPrepared(msg.getData().getString(EVENT_ID_HANDLER_KEY));
                }
            }
        }
    }

    /**
     * One instance is created per products request; each keeps the listener, respParam and
     * sourceType of its own request.
     */
    private class MaterialDownloadCallback implements com.netease.a.a.b {
        /**
         * Supplies the pid, the update time and the material list from which b rebuilds the
         * resource paths and json.
         */
        private ProductsRespParam respParam;
        private String sourceType;
        private OnPreparingListener listener;

        /**
         * The listener may be null; every listener call in this class checks for it, and the file
         * and preference work in b still runs without one.
         */
        MaterialDownloadCallback(ProductsRespParam respParam, String sourceType, OnPreparingListener listener) {
            this.respParam = respParam;
            this.sourceType = sourceType;
            this.listener = listener;
        }

        void setListener(OnPreparingListener listener) {
            this.listener = listener;
        }

        void setRespParam(ProductsRespParam respParam) {
            this.respParam = respParam;
        }

        /**
         * Reports error 100009, then passes taskId and this callback to a_2.a().b, as c and d also
         * do.
         */
        @Override
        public void a(String taskId) {
            if (listener != null) {
                listener.onMaterialGetError(taskId, 100009);
            }
            com.netease.a.a.a_2.a().b(taskId, this);
        }

        @Override
        public void a(String taskId, int completePercentum) {
            LogUtil.d("NeArInsight", "SDK get material progress");
            if (listener != null) {
                listener.onMaterialDownloadProgress(taskId, completePercentum);
            }
        }

        /**
         * The heavy work is posted to the BizFlowHandler, while the update time and the a_2.a().b
         * call run right away on the calling thread, so the update time is stored before unzipping
         * has finished.
         */
        @Override
        public void b(final String taskId) {
            //materials download completed
            LogUtil.d("NeArInsight", "SDK get material completed");
            handler.post(new Runnable() {
                @Override
                public void run() {

                    DeviceUtil.trackEvent(contextRef.get(), taskId, "ar_download_success", "下载", null, null);

                    // For example an internal storage root "/data/files", sourceType "ar" and pid
                    // 42 give "/data/files/ar/42"; buildUnityJson derives the same root.
                    String resourcesRootPath = FileUtil.getInternalStoragePath() + File.separator + sourceType + File.separator + respParam.getPid();
                    // Unzipping must come first, because deleteStaleResources and buildUnityJson
                    // work on the unzipped folder names.
                    requestModel.unzipFolder(resourcesRootPath);

                    //delete old files
                    deleteStaleResources(resourcesRootPath, buildResourceList(resourcesRootPath, respParam));

                    // Built from the same respParam and root as the deletion above, so each
                    // sourcePath in the json names a folder that deletion kept.
                    String unityJsonPath = buildUnityJson(sourceType, respParam);

                    //materials json
                    NPreferences.getInstance().putSettingItem("json_" + sourceType + "_" + taskId, unityJsonPath);
                    // The ready flag is set after the json key, which loadLocalResources reads
                    // once the flag is true.
                    NPreferences.getInstance().putBoolean(RESOURCE_STATUS + taskId, true);
                    // Without a listener the json and flag are still stored, but no message is
                    // sent and local_resources_json_path_ is not written.
                    if (listener != null) {
                        DeviceUtil.trackEvent(contextRef.get(), taskId, "ar_open", "打开", null, null);
                        Message message = new Message();
                        Bundle data = new Bundle();
                        data.putString(UNITY_JSON_PATH_KEY, unityJsonPath);
                        data.putString(EVENT_ID_HANDLER_KEY, taskId);
                        // PrepareHandler acts only on what 1.
                        message.what = 1;
                        message.setData(data);
                        // The listener is set just before sending, so the message normally reaches
                        // this request's listener; a later request may replace it before delivery.
                        eventHandler.setListener(listener);
                        eventHandler.sendMessage(message);
                    }
                }
            });

            //save update time
            NPreferences.getInstance().putLong(UPDATE_TIME_KEY_PREFIX + taskId, respParam.getUpdateTime());
            com.netease.a.a.a_2.a().b(taskId, this);
        }

        @Override
        public void c(String taskId) {
            if (listener != null) {
                listener.onMaterialGetError(taskId, 100003);
            }
            com.netease.a.a.a_2.a().b(taskId, this);
        }

        /**
         * Calls no listener; it only passes the id and this callback to a_2.a().b.
         */
        @Override
        public void d(String eventId) {
            com.netease.a.a.a_2.a().b(eventId, this);
        }
    }

    /**
     * Created lazily by attachContext on the main looper and reused after that, with its context
     * reference replaced.
     */
    private PrepareHandler eventHandler;
    /**
     * Null until attachContext runs; the permission checks and trackEvent calls read it, so
     * attachContext must come before prepareMaterials, prepareLocalResources or requestProducts.
     */
    private WeakReference<ContextWrapper> contextRef;
    /**
     * Replaced on each successful products response.
     */
    private MaterialDownloadCallback downloadCallback;
    /**
     * Receives the what-4 message from prepareMaterials and runs the completion work posted by
     * MaterialDownloadCallback.b.
     */
    private BizFlowHandler handler;
    /**
     * Remote package time awaiting a finished package download before it is saved.
     */
    private volatile long pendingPackageUpdateTime;

    /**
     * Serialises the UnityResource list for the same root as b, for example {pid 42, one "image"
     * material at ".../a.zip"} gives one entry whose sourcePath ends in "/ar/42/image/a".
     */
    private String buildUnityJson(String sourceType, ProductsRespParam respParam) {
        String path = FileUtil.getInternalStoragePath() + File.separator + sourceType + File.separator + respParam.getPid();
        //materials json
        List<UnityResource> unityResourceList = buildResourceList(path, respParam);
        UnityMessage unityMessage = new UnityMessage(unityResourceList);
        return HttpUtil.objToString(unityMessage);
    }

    /**
     * register the materials download callback
     */
    private void registerListener(final String eventId, final MaterialDownloadCallback downloadCallback) {
        // Passes the event id and the callback to a_2.a().a; requestProducts calls this after
        // starting the material download.
        com.netease.a.a.a_2.a().a(eventId, downloadCallback);
    }

    /**
     * Fetches the package url; a network failure gives 100004, and a null respparam, an empty url
     * or a non-"000000" code each give 100002. A null parsed response produces no callback at all.
     */
    private void requestCloudPackage(final String eventId, final OnResultBackListener listener) {
        //get recognition package url
        this.requestModel.requestRecoPackage(new OnResultListener<RecoPackageResponse>() {

            @Override
            public RecoPackageResponse onParseResponse(ad response) {
                return parseRecoPackage(response);
            }

            @Override
            public void onResponse(RecoPackageResponse packageResp) {
                handleRecoPackage(packageResp);
            }

            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.getResultError(100004);
                }
                ThrowableExtension.printStackTrace(e);
            }

            public RecoPackageResponse parseRecoPackage(ad response) {
                // Reads the body text as a String and parses it into RecoPackageResponse with
                // HttpUtil.stringToObj.
                String result = response.h().g();

                LogUtil.d("NeArInsight", result);

                return HttpUtil.stringToObj(result, new com.netease.a.b.c.a_2<RecoPackageResponse>() {
                }.b());
            }

            public void handleRecoPackage(RecoPackageResponse packageResp) {
                if (packageResp != null) {
                    // Only the code "000000" counts as success; any other code is logged with its
                    // description and reported as 100002.
                    if (packageResp.getRespbase().getCode().equals("000000")) {
                        if (packageResp.getRespparam() == null) {
                            LogUtil.e("NeArInsight", "该账号无对应产品数据");
                            if (listener != null) {
                                listener.getResultError(100002);
                            }
                        } else {
                            String packageUrl = packageResp.getRespparam().getUrl();
                            // A one-element list is built, because downloadCloudPackage and its
                            // completion work handle a list of urls.
                            List<String> packageUrls = new ArrayList<>();
                            if (!TextUtils.isEmpty(packageUrl)) {
                                LogUtil.d("NeArInsight", "cloud recognition package url: " + packageUrl);
                                packageUrls.add(packageUrl);
                                DeviceUtil.trackEvent(contextRef.get(), "cloudPackage", "ar_downloadCloud_start", "下载", null, null);
                                downloadCloudPackage(eventId, packageUrls, listener);
                            } else {
                                LogUtil.e("NeArInsight", "cloud recognition package url is empty");
                                if (listener != null) {
                                    listener.getResultError(100002);
                                }
                            }
                        }
                    } else {
                        LogUtil.e("NeArInsight", packageResp.getRespbase().getDesc() + ": " + packageResp.getRespbase().getCode());
                        if (listener != null) {
                            listener.getResultError(100002);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans <root>/<eventId>/base/<remoteFileName> for entries whose names contain "scene" and
     * "config"; later matches overwrite earlier ones, and a name containing both words sets both.
     * The two absolute paths are stored only when both are found, so otherwise the previously
     * stored paths stay in place.
     */
    private void savePackagePaths(String eventId, String remoteFileName) {
        String configPath = "";
        String scenePath = "";
        File recoPackage = new File(FileUtil.getInternalStoragePath() + File.separator + eventId
                + File.separator + "base" + File.separator + remoteFileName);
        if (recoPackage.exists()) {
            String[] fileList = recoPackage.list();
            if (fileList != null && fileList.length > 0) {
                for (String fileName : fileList) {
                    if (fileName.contains("scene")) {
                        scenePath = fileName;
                    }
                    if (fileName.contains("config")) {
                        configPath = fileName;
                    }
                }
                // For example entries "scene.bin" and "config.json" store
                // ".../base/pkg/config.json" and ".../base/pkg/scene.bin".
                if (!TextUtils.isEmpty(scenePath) && !TextUtils.isEmpty(configPath)) {
                    NPreferences.getInstance().putSettingItem("ar_package_config_path",
                            recoPackage.getAbsolutePath() + File.separator + configPath);
                    NPreferences.getInstance().putSettingItem("ar_package_scene_path",
                            recoPackage.getAbsolutePath() + File.separator + scenePath);
                }
            } else {
                LogUtil.e("NeArInsight", "No local package resources found");
            }
        } else {
            LogUtil.e("NeArInsight", "No local package folder found");
        }
    }

    /**
     * 删除旧文件，防止占用空间
     */
    private void deleteStaleResources(String folderPath, List<UnityResource> resourceList) {
        // Matching against the sourcePath values only works when getFileList returns entries in
        // the same full-path form that buildResourceList builds.
        List<String> fileList = FileUtil.getFileList(folderPath + File.separator);
        if (fileList != null && !fileList.isEmpty()) {
            List<String> resourcesPaths = new ArrayList<>();
            // Keep list: every sourcePath built from the current respParam, each without a ".zip"
            // suffix.
            for (UnityResource mUnityResource : resourceList) {
                resourcesPaths.add(mUnityResource.getSourcePath());
            }
            for (String deletedFileName : fileList) {
                // Drops the last four characters whenever ".zip" appears in the name, so
                // "/r/image/b.zip" becomes "/r/image/b".
                if (deletedFileName.contains(".zip")) {
                    deletedFileName = deletedFileName.substring(0, deletedFileName.length() - 4);
                }
                // For example with keep list ["/r/image/a"], "/r/image/a.zip" is kept, while
                // "/r/image/b.zip" leads to deleting both the folder "/r/image/b" and the file
                // "/r/image/b.zip".
                if (!resourcesPaths.contains(deletedFileName)) {
                    File deletedFile = new File(deletedFileName);
                    if (deletedFile.exists()) {
                        FileUtil.deleteDirectory(deletedFile);
                    }
                    File deletedZipFile = new File(deletedFileName + ".zip");
                    if (deletedZipFile.exists()) {
                        LogUtil.d("NeArInsight", "delete state----" + deletedZipFile.delete());
                    }
                }
            }
        }
    }

    /**
     * Starts the package download and registers the callback under the fixed id "000", not under
     * eventId; progress goes to getResultProgress, failure gives 100003, and completion triggers
     * unzip, pruning and getResultDone.
     */
    private void downloadCloudPackage(String eventId, final List<String> packageUrl, final OnResultBackListener listener) {
        this.requestModel.downloadRecoPackage(eventId, packageUrl);
        com.netease.a.a.a_2.a().a("000", new com.netease.a.a.b() {
            @Override
            public void a(String taskId) {
                com.netease.a.a.a_2.a().b(taskId, this);
            }

            @Override
            public void a(String taskId, int completePercentum) {
                // Only the percentage is passed on; this listener type receives no task id.
                if (listener != null) {
                    listener.getResultProgress(completePercentum);
                }
            }

            @Override
            public void b(String packageTaskId) {
                DeviceUtil.trackEvent(contextRef.get(), "cloudPackage", "ar_downloadCloud_success", "下载", null, null);
                // The unzip and pruning work runs on workHandler, and getResultDone is then posted
                // to mainHandler, so the listener hears of success only after the files and times
                // are saved.
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String remoteFilePath = FileUtil.getInternalStoragePath() + File.separator + eventId + File.separator + "base";
                        requestModel.unzipFolder(remoteFilePath);
                        File recoPackage = new File(remoteFilePath);

                        // Keep list of entries under the base folder that survive pruning.
                        List<String> fileNamesWithoutSuffix = new CopyOnWriteArrayList<>();
                        String[] oldFileNames = recoPackage.list();
                        if (packageUrl != null && packageUrl.size() > 0) {
                            for (String url : packageUrl) {
                                String fileName = FileUtil.getFileNameFromUrl(url);
                                if (fileName != null) {
                                    fileNamesWithoutSuffix.add(fileName);
                                    // Each package name is kept both with and without its last
                                    // four characters, for example "pkg_v2.zip" keeps "pkg_v2.zip"
                                    // and "pkg_v2"; a name shorter than four characters makes
                                    // substring throw.
                                    fileNamesWithoutSuffix.add(fileName.substring(0, fileName.length() - 4));
                                    // Runs after unzipFolder, so the unzipped package folder
                                    // exists when its scene and config paths are searched.
                                    savePackagePaths(eventId, fileName.substring(0, fileName.length() - 4));
                                }
                            }
                        }
                        if (oldFileNames != null && oldFileNames.length > 0) {
                            for (String packageFile : oldFileNames) {
                                // Any entry not in the keep list is deleted, for example a
                                // leftover "pkg_v1" folder after "pkg_v2.zip" is installed.
                                if (fileNamesWithoutSuffix.size() >= 0 && !fileNamesWithoutSuffix.contains(packageFile)) {
                                    FileUtil.deleteDirectory(new File(remoteFilePath + File.separator + packageFile));
                                    LogUtil.d("NeArInsight", "Old File " + packageFile + " deleted");
                                }
                            }
                        }

                        //save update time
                        NPreferences.getInstance().putLong(PACKAGE_UPDATE_TIME_KEY, pendingPackageUpdateTime);
                        // The request time is saved next to the package time, so isRequestDue
                        // starts counting from this completed download.
                        saveRequestTime("getRecognitionPackageUpdateTime");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.getResultDone();
                                }
                            }
                        });
                    }
                });
                com.netease.a.a.a_2.a().b(packageTaskId, this);
            }

            @Override
            public void c(String taskId) {
                // Reports error 100003 and then passes taskId and this callback to a_2.a().b.
                if (listener != null) {
                    listener.getResultError(100003);
                }
                com.netease.a.a.a_2.a().b(taskId, this);
            }

            @Override
            public void d(String eventId) {
                com.netease.a.a.a_2.a().b(eventId, this);
            }
        });
    }

    /**
     * One entry per material whose url yields a non-empty file name: for path "/d/ar/42", type
     * "image" and url ".../a.zip" the sourcePath is "/d/ar/42/image/a", while a name without
     * ".zip" is kept whole.
     */
    private List<UnityResource> buildResourceList(String path, ProductsRespParam respParam) {
        List<UnityResource> unityResourceList = new ArrayList<>();
        for (ProductMaterial material : respParam.getMaterials()) {
            UnityResource unityResource = new UnityResource();
            unityResource.setSourceType(material.getType());
            String fileName = FileUtil.getFileNameFromUrl(material.getUrl());
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.contains(".zip")) {
                    unityResource.setSourcePath(path + File.separator + material.getType() + File.separator + fileName.substring(0, fileName.length() - 4));
                } else {
                    unityResource.setSourcePath(path + File.separator + material.getType() + File.separator + fileName);
                }
                unityResourceList.add(unityResource);
            }
        }
        return unityResourceList;
    }

    private void checkPackageUpdate(final String eventId, final int baseTime, final OnResultBackListener listener) {
        final String localConfigPath = NPreferences.getInstance().getSettingItem("ar_package_config_path", "");
        final String localScenePath = NPreferences.getInstance().getSettingItem("ar_package_scene_path", "");
        // The network is asked only when isRequestDue allows it or when either stored package path
        // is empty; otherwise getResultDone is posted without any request.
        if (isRequestDue("getRecognitionPackageUpdateTime", baseTime) || TextUtils.isEmpty(localConfigPath) || TextUtils.isEmpty(localScenePath)) {
            //request update time for recognition package
            this.requestModel.requestRecoPackageUpdateTime(new OnResultListener<RecoPackageUpdateTimeResponse>() {

                @Override
                public RecoPackageUpdateTimeResponse onParseResponse(ad response) {
                    return parseUpdateTime(response);
                }

                @Override
                public void onResponse(RecoPackageUpdateTimeResponse updateTimeResponse) {
                    handleUpdateTime(updateTimeResponse);
                }

                @Override
                public void onFailure(Exception e) {
                    if (listener != null) {
                        listener.getResultError(100004);
                    }
                    ThrowableExtension.printStackTrace(e);
                }

                public RecoPackageUpdateTimeResponse parseUpdateTime(ad response) {
                    // Reads the body text and parses it into RecoPackageUpdateTimeResponse with
                    // HttpUtil.stringToObj.
                    String result = response.h().g();
                    LogUtil.d("NeArInsight", "getCloudPackageTime result: " + result);
                    return HttpUtil.stringToObj(result, new com.netease.a.b.c.a_2<RecoPackageUpdateTimeResponse>() {
                    }.b());
                }

                public void handleUpdateTime(RecoPackageUpdateTimeResponse updateTimeResponse) {
                    if (updateTimeResponse != null) {
                        if (updateTimeResponse.getRespbase().getCode().equals("000000")) {
                            // Defaults to 0, so with no stored time any remote time above 0 starts
                            // a download.
                            long localPackageUpdateTime = NPreferences.getInstance().getLong(PACKAGE_UPDATE_TIME_KEY, 0);
                            // The new remote time is stored only after the package download
                            // finishes; later checks re-download only on a newer time or a missing
                            // config or scene path.
                            if (localPackageUpdateTime < updateTimeResponse.getRespparam().getT()
                                    || TextUtils.isEmpty(localConfigPath) || TextUtils.isEmpty(localScenePath)) {
                                //local outdated or local package is deleted
                                pendingPackageUpdateTime = updateTimeResponse.getRespparam().getT();
                                // The remote time waits in pendingPackageUpdateTime until the
                                // package download work stores it under PACKAGE_UPDATE_TIME_KEY.
                                requestCloudPackage(eventId, listener);
                            } else {
                                LogUtil.d("NeArInsight", "Current local package is up to date");
                                if (listener != null) {
                                    saveRequestTime("getRecognitionPackageUpdateTime");
                                    listener.getResultDone();
                                }
                            }
                        } else {
                            if (listener != null) {
                                // A non-"000000" code is reported as 100010; a null parsed
                                // response produces no callback.
                                listener.getResultError(100010);
                            }
                        }
                    }
                }
            });
        } else {
            // No request is made in this branch, but the listener still receives getResultDone on
            // the main thread.
            LogUtil.d("NeArInsight", "Should request after " + baseTime + "(>=5) min");
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getResultDone();
                    }
                });
            }
        }
    }


    /**
     * Offline path for online-downloaded materials: it needs both the ready flag and the
     * json_<sourceType>_<eventId> key written by MaterialDownloadCallback.b, and reports 100008
     * when either is missing.
     */
    private void loadLocalResources(String sourceType, PreviewOption option, OnPreparingListener listener) {
        if (isResourceReady(option.getEventId())) {
            if (listener != null) {
                String uinityJson = NPreferences.getInstance().getSettingItem("json_" + sourceType + "_" + option.getEventId(), "");
                if (!TextUtils.isEmpty(uinityJson)) {
                    // Copied to the key shared by all preparation paths before onMaterialPrepared
                    // is posted; with a null listener nothing is copied.
                    NPreferences.getInstance().putSettingItem("local_resources_json_path_" + option.getEventId(), uinityJson);
                    mainHandler.post(() -> listener.onMaterialPrepared(option.getEventId()));
                } else {
                    mainHandler.post(() -> listener.onMaterialGetError(option.getEventId(), 100008));
                    LogUtil.e("NeArInsight", "No resource found in local, please use online mode first");
                }
            }
        } else {
            if (listener != null) {
                mainHandler.post(() -> listener.onMaterialGetError(option.getEventId(), 100008));
            }
            LogUtil.e("NeArInsight", "No resource found in local, please use online mode first");
        }
    }

    /**
     * Returns false for any event whose materials were never completed through
     * MaterialDownloadCallback.b.
     */
    private boolean isResourceReady(String eventId) {
        return NPreferences.getInstance().getBoolean(RESOURCE_STATUS + eventId, false);
    }

    /**
     * Builds {"resourcesJSON":[{"sourcePath":...,"sourceType":childName},...]} from the immediate
     * children of resourcesPath; returns null when the folder has no children, does not exist or
     * JSON building fails.
     */
    private String buildLocalResourcesJson(String resourcesPath) {
        String localResourcesJSONPath = null;
        File resourceRootFile = new File(resourcesPath);

        // listFiles returns null for a missing path or a non-directory, so both cases return null
        // here.
        if (resourceRootFile.listFiles() != null && resourceRootFile.listFiles().length > 0) {
            JSONObject uinityResourceJSON = new JSONObject();
            try {
                JSONArray resourceArray = new JSONArray();
                // Children that are not directories with at least one entry are skipped.
                for (File resourceFile : resourceRootFile.listFiles()) {
                    JSONObject resourceJson = new JSONObject();
                    File[] entries = resourceFile.listFiles();
                    if (entries == null || entries.length == 0) {
                        continue;
                    }
                    // Only one entry per child is used; File.listFiles gives no guaranteed order,
                    // so with several entries any one may be picked.
                    String sourcePath = entries[0].getAbsolutePath();
                    if (sourcePath.contains(".zip")) {
                        // Cuts at the first ".zip", for example ".../root/image/a.zip" becomes
                        // ".../root/image/a".
                        sourcePath = sourcePath.substring(0, sourcePath.indexOf(".zip"));
                    }
                    resourceJson.put("sourcePath", sourcePath);
                    resourceJson.put("sourceType", resourceFile.getName());
                    resourceArray.put(resourceJson);
                }
                uinityResourceJSON.put("resourcesJSON", resourceArray);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return localResourcesJSONPath;
            }
            // If every child was skipped the result is {"resourcesJSON":[]}, which is not empty
            // and is treated as success by the caller.
            localResourcesJSONPath = uinityResourceJSON.toString();
        }
        return localResourcesJSONPath;
    }

    /**
     * Only the BizFlowHandler is stored here; attachContext must be called before any method that
     * reads contextRef or eventHandler.
     */
    BizFlowPresenter(BizFlowHandler handler) {
        this.handler = handler;
    }

    /**
     * The context must be a ContextWrapper or the cast throws ClassCastException; the
     * PrepareHandler is created once and later only has its context replaced.
     */
    void attachContext(Context context) {
        contextRef = new WeakReference<>((ContextWrapper) context);
        if (eventHandler == null) {
            eventHandler = new PrepareHandler(contextRef.get(), Looper.getMainLooper());
        } else {
            eventHandler.attachContext(context);
        }
    }

    /**
     * Prepares from a caller folder: it needs both permissions (else 100007) and a non-empty local
     * path (else 100008), then runs checkAuth, whose failure callbacks give 100001 or 100014.
     */
    void prepareLocalResources(final PreviewOption option, final OnPreparingListener listener) {
        if (DeviceUtil.isPermissionGranted(contextRef.get(), Manifest.permission.CAMERA) &&
                DeviceUtil.isPermissionGranted(contextRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //check local resources path
            if (!TextUtils.isEmpty(option.getLocalResourcePath())) {
                this.checkAuth(new OnMethodOptionListener() {
                    @Override
                    public void onMethodOption() {
                        // The JSON text itself, not a file path, is what gets stored under the
                        // local_resources_json_path_ key.
                        String localResourcesJSONPath = buildLocalResourcesJson(option.getLocalResourcePath());
                        if (TextUtils.isEmpty(localResourcesJSONPath) && listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMaterialGetError(option.getEventId(), 100008);
                                }
                            });
                            return;
                        }
                        // Stored before onMaterialPrepared is posted, matching the other
                        // preparation paths.
                        NPreferences.getInstance().putSettingItem("local_resources_json_path_" + option.getEventId(), localResourcesJSONPath);
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMaterialPrepared(option.getEventId());
                                }
                            });
                        }
                    }

                    @Override
                    public void onMethodErrorOption() {
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMaterialGetError(option.getEventId(), 100001);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestTimestampError() {
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMaterialGetError(option.getEventId(), 100014);
                                }
                            });
                        }
                    }
                });
            } else {
                if (listener != null) {
                    mainHandler.post(() -> listener.onMaterialGetError(option.getEventId(), 100008));
                }
            }
        } else {
            if (listener != null) {
                mainHandler.post(() -> listener.onMaterialGetError(option.getEventId(), 100007));
            }
            LogUtil.e("NeArInsight", "Error: 100007 CAMERA or WRITE_EXTERNAL_STORAGE permission not granted");
        }
    }

    /**
     * Fetches the product list for the event; a network failure gives 100004, a null respparam or
     * a non-"000000" code gives 100002, and an empty event id gives 100005.
     */
    void requestProducts(PreviewOption option, String sourceType, final OnPreparingListener listener) {
        final String eventId = option.getEventId();

        this.requestModel.requestProducts(eventId, new OnResultListener<ProductsResponse>() {

            @Override
            public ProductsResponse onParseResponse(ad response) {
                return parseProducts(response);
            }

            @Override
            public void onResponse(ProductsResponse response) {
                handleProducts(response);
            }

            @Override
            public void onFailure(Exception e) {
                ThrowableExtension.printStackTrace(e);
                if (listener != null) {
                    listener.onMaterialGetError(eventId, 100004);
                }
            }

            public ProductsResponse parseProducts(ad response) {
                String result = response.h().g();
                LogUtil.d("NeArInsight", "getProductsRequest" + result);
                return HttpUtil.stringToObj(result, new com.netease.a.b.c.a_2<ProductsResponse>() {
                }.b());
            }

            public void handleProducts(ProductsResponse response) {
                if (response != null) {
                    if (response.getRespbase().getCode().equals("000000")) {
                        if (response.getRespparam() == null) {
                            LogUtil.e("NeArInsight", "该账号无对应产品数据");
                            if (listener != null) {
                                listener.onMaterialGetError(eventId, 100002);
                            }
                        } else {
                            if (!TextUtils.isEmpty(eventId)) {
                                ProductsRespParam respParam = response.getRespparam();
                                // The download is started before the callback is registered for
                                // the event id.
                                requestModel.downloadMaterials(sourceType, option, respParam);
                                // Each request gets its own instance, so a download still running
                                // keeps its own listener, respParam and sourceType.
                                downloadCallback = new MaterialDownloadCallback(respParam, sourceType, listener);
                                DeviceUtil.trackEvent(contextRef.get(), option.getEventId(), "ar_download_start", "下载", null, null);
                                registerListener(option.getEventId(), downloadCallback);
                            } else {
                                if (listener != null) {
                                    listener.onMaterialGetError(eventId, 100005);
                                }
                            }
                        }
                    } else {
                        LogUtil.e("NeArInsight", response.getRespbase().getDesc() + ": " + response.getRespbase().getCode());
                        if (listener != null) {
                            listener.onMaterialGetError(eventId, 100002);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs checkAuth first; only onMethodOption goes on to checkPackageUpdate, while the two
     * failure callbacks post 100001 or 100014 to the main thread.
     */
    void verifyPackageUpdate(final String eventId, final int baseTime, final OnResultBackListener listener) {
        this.checkAuth(new OnMethodOptionListener() {
            @Override
            public void onMethodOption() {
                checkPackageUpdate(eventId, baseTime, listener);
            }

            @Override
            public void onMethodErrorOption() {
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getResultError(100001);
                        }
                    });
                }
            }

            @Override
            public void onRequestTimestampError() {
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getResultError(100014);
                        }
                    });
                }
            }
        });
    }

    /**
     * Entry point for material preparation: it needs both permissions (else 100007), and
     * isNeedUpdate chooses between the stored local json and an authorised online request.
     */
    void prepareMaterials(String sourceType, PreviewOption option, OnPreparingListener prepareListener) {
        //check permission CAMERA and WRITE_EXTERNAL_STORAGE
        if (DeviceUtil.isPermissionGranted(contextRef.get(), Manifest.permission.CAMERA) &&
                DeviceUtil.isPermissionGranted(contextRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //whether use local resources or not
            if (!option.isNeedUpdate()) {
                // No checkAuth call is made on this offline path.
                loadLocalResources(sourceType, option, prepareListener);
            } else {
                this.checkAuth(new OnMethodOptionListener() {
                    @Override
                    public void onMethodOption() {
                        // Sends what 4 with the listener as the message object to the
                        // BizFlowHandler.
                        handler.obtainMessage(4, prepareListener).sendToTarget();
                    }

                    @Override
                    public void onMethodErrorOption() {
                        if (prepareListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    prepareListener.onMaterialGetError(option.getEventId(), 100001);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestTimestampError() {
                        if (prepareListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    prepareListener.onMaterialGetError(option.getEventId(), 100014);
                                }
                            });
                        }
                    }
                });
            }
        } else {
            if (prepareListener != null) {
                mainHandler.post(() -> prepareListener.onMaterialGetError(option.getEventId(), 100007));
            }
            LogUtil.e("NeArInsight", "Error: 100007 CAMERA or WRITE_EXTERNAL_STORAGE permission not granted");
        }
    }

}
