/*
 * Stores and applies the app-initialization JSON returned at startup. parseJson first saves the
 * raw JSON to preferences, then applies each field it finds: the server clock offset, agreement
 * URLs, HTTPS and HTTP-DNS domain lists, upgrade info, the device-id URL list, hot-swap settings
 * and the mobile switch map. Most values go into PreferenceUtils and the matching manager reloads
 * them. A failure in one step is caught, and the resulting object is still posted on the event
 * bus. getInitialAppInfoJsonCache lazily reads back the saved JSON, and saveInitialAppInfoJson
 * clears that cache so the next read sees the new value.
 */
package com.quanoto.modules.boot.init;

import android.text.TextUtils;

import com.quanoto.base.app.HTApplication;
import com.quanoto.base.net.RequestMethod;
import com.quanoto.modules.net.NetSwitchManager;
import com.quanoto.modules.net.RequestHelper;
import com.quanoto.modules.upgrade.UpgradeModel;

import app.util.DebugLog;
import app.util.PreferenceUtils;

import java.io.Serializable;

import okhttp3.MediaType;

import org.json.JSONObject;

import app.config.AppBuildConfig;

import appconfig.AppConfigManager;

import app.json2.JsonParser;

import net.evnodor.HttpsSwitch;

import app.jsbridge.BridgeHelper;

import config2.SwitchConfig;

public class InitializationAppInfo implements Serializable {
    public static final String DEVICE_TOKEN = "deviceUdidToken";
    public static final String WEEX_SWITCH = "appHotSwapAndroidWeexSwitch";
    public static final String HTTPS_SWITCH = "https_switch";
    public static final String SCAN_WHITE_LIST = "white_list_for_QR_scanner";
    public static final String REQUIRE_DEVICE_ID = "require_deviceId_url_list";
    public static final String REQUIRE_H5_DEVICE_ID = "require_deviceId_h5_url_list";
    public static final String SERVICE_PROTOCOL_URL = "service_protocol_url";
    public static final String COOPERATION_PROTOCOL_URL = "cooperation_protocol_url";
    public static final String PRIVACY_AGREEMENT_URL = "privacy_agreement_url";
	private static final String TAG = "initialize";
    private static final long serialVersionUID = 8954679940399214245L;
    /**
     * Stays null unless the appVersion field is non-empty and parses as an UpgradeModel.
     */
    private UpgradeModel mUpgrade;
    /**
     * Lazily filled from preferences. Null means it has not been read since the last save.
     */
    private static String initialAppInfoJsonCache;
    private static final String KEY_INITIAL_APP_INFO = "KEY_INITIAL_APP_INFO";

    public static String getInitialAppInfoJsonCache() {
        // The default is "", so once read the cache is non-null even with nothing saved, and it is
        // not read again until saveInitialAppInfoJson resets it.
        if(initialAppInfoJsonCache == null) {
            initialAppInfoJsonCache = PreferenceUtils.getStringOrDefault(KEY_INITIAL_APP_INFO, "");
        }
        return initialAppInfoJsonCache;
    }

    /**
     * A null jsonObject is skipped by the save step, then throws inside the try. The caller still
     * gets an empty info, and that empty info is still posted.
     */
    public static InitializationAppInfo parseJson(JSONObject jsonObject, boolean isColdStart) {
        // The raw JSON is persisted before any field is applied, so a later parsing failure does
        // not lose it.
        saveInitialAppInfoJson(jsonObject);
        InitializationAppInfo initializationAppInfo = new InitializationAppInfo();
        try {
            // A missing serverTime gives optLong 0, which keeps the offset at 0. Example: a
            // serverTime of 1,000,500 against a local time of 1,000,000 gives an offset of 500 ms.
            long serverTime = jsonObject.optLong("serverTime");
            long diffTime = 0;
            if (serverTime > 0) {
                diffTime = serverTime - System.currentTimeMillis();
            }
            AppBuildConfig.instance.timeOffset = diffTime;
            PreferenceUtils.putLong("diffTime", diffTime);

            if (jsonObject.has("serviceProtocolUrl")) {
                PreferenceUtils.putString(SERVICE_PROTOCOL_URL, jsonObject.optString("serviceProtocolUrl"));
            }
            if (jsonObject.has("cooperationNewProtocolUrl")) {
                PreferenceUtils.putString(COOPERATION_PROTOCOL_URL, jsonObject.optString("cooperationNewProtocolUrl"));
            }
            if (jsonObject.has("privacyAgreementUrl")) {
                PreferenceUtils.putString(PRIVACY_AGREEMENT_URL, jsonObject.optString("privacyAgreementUrl"));
            }
            // 加载自定义配置信息
            if (jsonObject.has("androidCustomConfigUrl")) {
                AppConfigManager.downloadConfig(jsonObject.optString("androidCustomConfigUrl"));
            }
            // 保存https的开关
            final boolean isHttpsEnabled = jsonObject.has("enableHTTPS") && jsonObject.optBoolean("enableHTTPS", true);
            HttpsSwitch.getInstance().httpsServerSwitch = isHttpsEnabled;
            PreferenceUtils.putBoolean("https_sever_switch", isHttpsEnabled);
            DebugLog.traceEvent("-----> "+ "httpsEnabled = " + isHttpsEnabled);
            if (jsonObject.has("domainsForHTTPS")) {
                String httpsString = jsonObject.optString("domainsForHTTPS");
                DebugLog.traceEvent("----> " + "httpsString = " + httpsString);
                PreferenceUtils.putString("https_url_list_string", httpsString);
                NetSwitchManager.getInstance().loadHttpsUrlList();
            }
            if (jsonObject.has("domainsForHttpDns")) {
                String httpDnsString = jsonObject.optString("domainsForHttpDns");
                DebugLog.traceEvent("----> " + "httpDnsString = " + httpDnsString);
                PreferenceUtils.putString("http_dns_list_string", httpDnsString);
                NetSwitchManager.getInstance().loadHttpDnsList();
            }
            // The inner try keeps a malformed appVersion from skipping the steps after it.
            try {
                final String upgrade = jsonObject.optString("appVersion");
                if (!TextUtils.isEmpty(upgrade)) {
                    final UpgradeModel model = JsonParser.parseObject(upgrade, UpgradeModel.class);
                    UpgradeModel.serializeData(model);
                    initializationAppInfo.setUpgrade(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject.has("requireDeviceIdUrlList")) {
                final String requireDeviceIdList = jsonObject.optString("requireDeviceIdUrlList");
                try {
                    // The list is parsed only as a check. If parsing throws, the raw string is not
                    // stored.
                    JsonParser.parseList(requireDeviceIdList, RequestMethod.class);
                    MediaType mediaType = RequestHelper.jsonMediaType;
                    PreferenceUtils.putString(REQUIRE_DEVICE_ID, requireDeviceIdList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a cold start the domains are written even when absent, because optString then
            // gives "" and overwrites any older value.
            if (isColdStart) {
                PreferenceUtils.putString("app_init_weex_match_hosts", jsonObject.optString("weexDomains"));
            }
            if (jsonObject.has(WEEX_SWITCH)) {
                final boolean killWeex = jsonObject.optBoolean(WEEX_SWITCH);
                PreferenceUtils.putBoolean(WEEX_SWITCH, killWeex);
            }
            if (jsonObject.has("mobileSwitch")) {
                final String mobileSwitchMap = jsonObject.optString("mobileSwitch");
                // Holding the BridgeHelper class lock keeps the write and the reload together for
                // other code that locks the same class.
                synchronized (BridgeHelper.class) {
                    PreferenceUtils.putString("mobileSwitch", mobileSwitchMap);
                    BridgeHelper.loadMobileSwitch();
                }
                SwitchConfig.INSTANCE.loadSwitches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting it as sticky lets subscribers that register later still get the latest instance.
        HTApplication.getEventBus().postSticky(initializationAppInfo);
        return initializationAppInfo;
    }

    public static void saveInitialAppInfoJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            final String jsonString = jsonObject.toString();
            if(!TextUtils.isEmpty(jsonString)) {
                // Clearing the cache makes the next getInitialAppInfoJsonCache call re-read the
                // value just saved.
                initialAppInfoJsonCache = null;
                PreferenceUtils.putString(KEY_INITIAL_APP_INFO, jsonString);
            }
        }
    }

    public UpgradeModel getUpgrade() {
        return mUpgrade;
    }

    public void setUpgrade(UpgradeModel upgrade) {
        mUpgrade = upgrade;
    }

}
