/*
 * Loads a remote app config file and hands each registered section to its observer.
 * getAppConfigInfo names a cache file from the URL hash. If that file is already cached it is
 * parsed directly; otherwise it is downloaded and parsed on success. Parsing reads the file on a
 * background thread, builds a JSONObject and maps each registered key's value to the model class
 * given at registration. Observers live in a concurrent map keyed by config key. An observer must
 * register before a load to be notified, and each notification removes its entry, so an observer
 * is called at most once per registration.
 */
package com.allania.star.config.yiupin.app;

import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.async.LifefulThreadTask;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.thread.ThreadTask;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.QuanotoDownLoadManager;
import com.allania.star.config.yiupin.app.model.BaseConfigModel;
import com.allania.star.config.yiupin.app.observer.ConfigObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * app config配置中心
 */
public class AppConfigManager {
    /**
     * Registered sections by JSON key; registering the same key again replaces the earlier item.
     * The concurrent map lets the background parse thread and registering threads use it at the
     * same time.
     */
    public Map<String, Item> mConfigItemMap = new ConcurrentHashMap<>();
    public static volatile AppConfigManager mInstance;

    public static AppConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AppConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AppConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取app config文件，已下载过则直接解析，否则先下载
     * @param fullUrl config文件的完全下载地址
     */
    public static void getAppConfigInfo(String fullUrl){
        if(TextUtils.isEmpty(fullUrl)){
            return;
        }
        // The name depends only on the URL, so the same URL reuses its cached copy. Example: a URL
        // whose hashCode is -42 gives 42_appConfig.xml.
        String fileName = Math.abs(fullUrl.hashCode()) + "_appConfig.xml";
        String parentPath = AppHelper.getCachedDirPath(null);
        try {
            File file = new File(parentPath, fileName);
            // As long as this file exists, no download happens for that URL, so the cached copy is
            // what gets parsed.
            if(file.isFile() && file.exists()){
                AppHelper.d("AppConfigManager", "config file has downloaded, just parse config file.");
                parseAppConfigData(file.getPath());
                return;
            }
        } catch (Exception e){
            // A failure while checking the cache falls through to a download.
            ExceptionUtils.printExceptionTrace(e);
        }
        QuanotoDownLoadManager downLoadManager = new QuanotoDownLoadManager(fullUrl, null, fileName, 0L);
        downLoadManager.mListener = new QuanotoDownLoadManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, String savePath) {
                AppHelper.d("AppConfigManager", "get app config info success, savePath = " + savePath);
                parseAppConfigData(savePath);
            }

            @Override
            public void onDownloadFailure(String url, int errorCode, String errMsg) {
                // A failed download only logs, so observers stay registered and wait for a later
                // successful load.
                AppHelper.d("AppConfigManager", "get app config info fail, code = " + errorCode + ", reason = " + errMsg);
            }

            @Override
            public void onDownloading(String url, long current, long total) {

            }
        };
        downLoadManager.executeDownload();
    }

    /**
     * 在后台线程读取并解析app config数据
     * @param localPath 下载后的本地文件路径
     */
    public static void parseAppConfigData(final String localPath){
        // Returns quietly on an empty path or a missing file; observers stay registered in that
        // case.
        if(TextUtils.isEmpty(localPath)){
            return;
        }
        final File file = new File(localPath);
        if(!file.exists()){
            return;
        }
        // Reading and JSON parsing run off the calling thread, and the observer callbacks then run
        // on the thread that executes this task.
        ThreadCore.getInstance().postBackground(new LifefulThreadTask(new ThreadTask() {
            @Override
            public void run() {
                try {
                    StringBuilder datas = new StringBuilder();
                    BufferedReader bufferedReader = null;
                    InputStreamReader inputStream = null;
                    try {
                        inputStream = new InputStreamReader(new FileInputStream(file));
                        bufferedReader = new BufferedReader(inputStream);
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            // readLine drops line breaks, so lines are joined without separators;
                            // JSON does not need whitespace between tokens.
                            datas.append(line);
                        }
                    } finally {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    String configString = datas.toString();
                    // An empty file returns before parsing and leaves every observer registered.
                    if(TextUtils.isEmpty(configString)){
                        return;
                    }
                    getInstance().parseConfigString(configString);
                } catch (Exception e){
                    ExceptionUtils.printExceptionTrace(e);
                }
            }
        }, null));
    }

    /**
     * 注册config观察者
     * @param keyName config配置信息的key值
     * @param clzz 实体model的类对象
     * @param observer 解析完数据之后的回调接口
     * @param <T> 具体的config配置model
     */
    public <T extends BaseConfigModel> void registerOberver(String keyName, Class<T> clzz, ConfigObserver<T> observer){
        // A call with any null argument is ignored and registers nothing.
        if(keyName == null || clzz == null || observer == null){
            return;
        }
        Item<T> item = new Item<>();
        item.clzss = clzz;
        item.observer = observer;
        mConfigItemMap.put(keyName, item);
    }

    /**
     * 将app config配置的文本信息，解析并分发到相应的业务层中
     * @param configString bufferReader之后得到的文本信息，一般为json格式的字符串
     */
    private void parseConfigString(String configString){
        try {
            JSONObject jsonObject = new JSONObject(configString);
            // Only registered keys are read; JSON keys with no observer are ignored. A key
            // registered meanwhile waits for a later load.
            Map<String, Item> items = new HashMap<>(mConfigItemMap);
            for(Map.Entry<String, Item> entry : items.entrySet()){
                String key = entry.getKey();
                Item item = entry.getValue();
                if(key == null || item == null){
                    continue;
                }
                // A key missing from the JSON leaves item.config as it was, which is null for a
                // fresh registration. That observer is still notified below with that value.
                if(jsonObject.has(key)){
                    String objectString = jsonObject.getString(key);
                    // Each section's JSON text is parsed into the class given at registration. If
                    // one parse throws, the outer catch skips updateObserver, so no observer is
                    // notified for this load.
                    item.config = (BaseConfigModel) JSON.parseObject(objectString, entry.getValue().clzss);
                }
            }
            updateObserver(items);
        } catch (Exception e){
            ExceptionUtils.printExceptionTrace(e);
        }
    }

    /**
     * 通知所有观察者，并清空已注册的观察者
     */
    public final void updateObserver(){
        // Notifies every currently registered observer with whatever config its item holds, which
        // is null if no parse has set it, and removes those entries.
        updateObserver(mConfigItemMap);
    }

    private void updateObserver(Map<String, Item> items){
        // Each observer fires once; after its entry is removed below it must register again to
        // receive a later config. An entry replaced meanwhile is kept for a later load.
        for(Map.Entry<String, Item> entry : items.entrySet()){
            if(entry == null){
                continue;
            }
            String keyName = entry.getKey();
            Item item = entry.getValue();
            if(keyName == null || item == null){
                continue;
            }
            // The two-argument remove succeeds for only one caller, so two concurrent
            // updateObserver runs cannot both notify the same item.
            if(mConfigItemMap.remove(keyName, item) && item.observer != null){
                item.observer.onConfigInfoUpdate(item.config);
            }
        }
    }

    /**
     * Per-key registration record: the target model class, the observer, and the config that
     * parseConfigString fills in.
     */
    public static class Item<T extends BaseConfigModel> {
        public ConfigObserver<T> observer;
        public T config;
        public Class<T> clzss;
    }
}
