/*
 * Loads a remote JSON config and hands each registered observer its own section, parsed into that
 * observer's model class. Callers register a key, model class and observer first. downloadConfig
 * reuses a cached file named after the URL's hash or downloads one, and loadConfigFile reads it on
 * a pool thread. applyConfig then parses each registered key and calls dispatchAndClear, which
 * notifies and removes each registration. Only entries present when applyConfig takes its snapshot
 * are notified.
 */
package appconfig;

import android.text.TextUtils;

import com.quanoto.modules.net.DownloadTask;
import com.allania.star.config.yiupin.app.model.BaseConfigModel;

import com.allania.star.config.yiupin.app.observer.ConfigObserver;
import app.device.DeviceInfo;
import app.json2.JsonParser;
import app.share.ErrorLogger;
import app.text.StringBuilderFactory;
import app.task.callback.WeakTask;
import app.task.PriorityRunnable;
import app.task.ThreadManager;
import app.util.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AppConfigManager {

    public static volatile AppConfigManager instance;

    /**
     * Pending registrations by config key; a concurrent map because applyConfig reads it and
     * dispatchAndClear removes from it on a pool thread when reached through loadConfigFile.
     */
    public ConcurrentHashMap<String, ConfigEntry<? extends BaseConfigModel>> entries = new ConcurrentHashMap<>();

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registering a key that already has an entry replaces that entry, so only the latest observer
     * for the key is notified; the model stays null until applyConfig parses one.
     */
    public final <T extends BaseConfigModel> void register(String key, Class<T> modelClass, ConfigObserver<T> callback) {
        ConfigEntry<T> entry = new ConfigEntry<>();
        entry.modelClass = modelClass;
        entry.callback = callback;
        entries.put(key, entry);
    }

    public static void downloadConfig(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The file name depends only on the URL's hash, so repeated calls with the same URL find
        // and reuse the earlier file instead of downloading again.
        final String configFilePathBase = String.valueOf(Math.abs(url.hashCode()));
        final String configFileName = StringBuilderFactory.buildFileName(configFilePathBase, "_appConfig.xml");
        String cacheDirPath = DeviceInfo.getCacheDirPath(null);
        try {
            File configFile = new File(cacheDirPath, configFileName);
            if (configFile.isFile() && configFile.exists()) {
                DebugLog.traceEvent("config file has downloaded, just parse config file.");
                loadConfigFile(configFile.getPath());
                return;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        DownloadTask downloadTask = new DownloadTask(url, null, configFileName, 0L);
        downloadTask.listener = new DownloadTask.DownloadListener2() {
            @Override
            public void onProgress(String url, long currentLength, long totalLength) {

            }

            @Override
            public void onError(String url, int code, String reason) {
                // Nothing is loaded on failure, so registered observers stay pending and are not
                // called.
                DebugLog.traceEvent("get app config info fail, code = " + code + ", reason = " + reason);
            }

            @Override
            public void onSuccess(String url, String savePath) {
                DebugLog.traceEvent("get app config info success, savePath = " + savePath);
                loadConfigFile(savePath);
            }
        };
        downloadTask.start();
    }

    public static void loadConfigFile(String configFilePath) {
        if (TextUtils.isEmpty(configFilePath)) {
            return;
        }
        final File file = new File(configFilePath);
        if (!file.exists()) {
            return;
        }
        // Reading and parsing run on the thread pool, so observers are called on a pool thread
        // rather than the caller's.
        ThreadManager.getInstance().executeOnPool(new WeakTask(new PriorityRunnable() {
            @Override
            public void run() {
                try {
                    String config = readFile(file);
                    if (TextUtils.isEmpty(config)) {
                        return;
                    }
                    applyConfig(AppConfigManager.getInstance(), config);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }, null));
    }

    // Parses the model of every registered key found in the config, then notifies the callbacks.
    public static void applyConfig(AppConfigManager manager, String config) {
        Objects.requireNonNull(manager);
        try {
            JSONObject map = new JSONObject(config);
            // Iterating a copy means a registration added while parsing is not notified by this
            // pass and stays for a later load.
            Map<String, ConfigEntry<? extends BaseConfigModel>> parsed = new HashMap<>(manager.entries);
            for (Map.Entry<String, ConfigEntry<? extends BaseConfigModel>> entry : parsed.entrySet()) {
                String key = entry.getKey();
                ConfigEntry<? extends BaseConfigModel> value = entry.getValue();
                // A key missing from the config leaves the entry's model as it was, null for a
                // fresh registration, yet the entry is still notified and removed below; with
                // entries a and b and config {"a":{...}}, a gets a parsed model and b gets null.
                if (key != null && value != null && map.has(key)) {
                    ((ConfigEntry) value).model = (BaseConfigModel) JsonParser.parseObject(map.getString(key), entry.getValue().modelClass);
                }
            }
            manager.dispatchAndClear(parsed);
        } catch (Exception e) {
            // A JSON or model parse error aborts before dispatch, so no observer fires and every
            // entry stays registered.
            ErrorLogger.logException(e);
        }
    }

    /**
     * Notifies and removes every current registration with whatever model it already holds,
     * without loading anything.
     */
    public final void dispatchAndClear() {
        dispatchAndClear(entries);
    }

    private void dispatchAndClear(Map<String, ConfigEntry<? extends BaseConfigModel>> snapshot) {
        for (Map.Entry<String, ConfigEntry<? extends BaseConfigModel>> entry : snapshot.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            ConfigEntry<? extends BaseConfigModel> value = entry.getValue();
            // Removing makes each registration fire at most once; register again for another load.
            // A newer registration for the same key is kept for a later load.
            if (key != null && value != null && entries.remove(key, value)
                    && value.callback != null) {
                ((ConfigObserver) value.callback).onConfigInfoUpdate(value.model);
            }
        }
    }

    /**
     * Lines are joined with no separator and read in the platform default charset; a file holding
     * {, "a":1 and } on three lines yields {"a":1}.
     */
    public static String readFile(File file) throws Exception {
        String result;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            isr = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (isr != null) {
                isr.close();
            }
        }
        result = content.toString();
        return result;
    }

    /**
     * One registration: the class its config section is parsed into, the model once applyConfig
     * sets it, and the observer that receives it.
     */
    public static final class ConfigEntry<T extends BaseConfigModel> {
        public Class<T> modelClass;
        public T model;
        public ConfigObserver<T> callback;
    }
}
