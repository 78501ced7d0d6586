/*
 * Holds shared string constants for the biz package: key names, a package file name, a suffix and
 * default values. APP_PACKAGE_NAME_KEY is the NPreferences setting key under which BizFlowHandler
 * stores the host app's package name.
 */
package com.netease.insightar.biz;

public class BizConstants {
    public static final String AR_SDK_KEY = "ar_sdk_key";
    public static final String AR_SDK_SECRET = "ar_sdk_secret";
    public static final String AR_SDK_TOKEN = "ar_sdk_token";
    public static final String AR_SDK_GROUP_ID = "ar_sdk_group_id";
    public static final String AR_SDK_SECRET_KEY = "ar_sdk_secret_key";
    public static final String AR_PACKAGE_CONFIG_PATH = "ar_package_config_path";
    public static final String AR_PACKAGE_SCENE_PATH = "ar_package_scene_path";
    public static final String AR_LOCAL_RESOURCE_JSON_PATH = "local_resources_json_path_";
    public static final String AR_RECO_PACKAGE_FILE_NAME = "base";

    public static final String MODEL_LOCAL_PATH = "_path";
    /**
     * The constants from here down have no access modifier, so only classes in
     * com.netease.insightar.biz can use them.
     */
    static final String SP_VERSION_NO_KEY = "sp_version_no";
    static final String APP_PACKAGE_NAME_KEY = "app_package_name";

    static final String DEFAULT_VERSION_CODE = "000";
    static final String ZIP_SUFFIX = ".zip";
    static final String DEFAULT_MODE_VALUE = "3";
}
