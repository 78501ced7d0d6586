/*
 * Holds one upgrade notice as a home pop-window entry and saves it into preferences. The notice
 * carries the new and current version codes, the force flag, the version name, title and content,
 * the download link, the package size and a popup threshold. serializeData compares the incoming
 * version code with the one already stored to decide whether the notice counts as unread. It then
 * writes each field under its own key and also the whole model as one JSON string. The title and
 * content getters turn null into an empty string.
 */
package com.quanoto.modules.upgrade;

import com.quanoto.modules.main.model.popwindow.HomePopWindow;

import app.json2.JsonParser;

import app.util.PreferenceUtils;

/**
 * 升级model
 *
 */
public class UpgradeModel extends HomePopWindow {
    /**
     * Every instance carries quanotoType 1, set in the no-argument constructor.
     */
    private static final long serialVersionUID = 7399450960906691871L;

    /**
     * These are the preference keys serializeData writes under. The forceUpdate value is compared
     * against FORCE_UPGRADE.
     */
    public static final String UNREAD_UPGRADE = "exist_unread_upgrade";
    /**
     * Only a forceUpdate of exactly 1 is stored as true under UPGRADE_FORCE. A value of 2, 0 or
     * any other number stores false.
     */
    public static final int FORCE_UPGRADE = 1;
    public static final int NOT_FORCE_UPGRADE = 2;
    public static final String UPGRADE_NEW_VERSION = "upgrade_new_version";
    public static final String UPGRADE_OLD_VERSION = "upgrade_old_version";
    public static final String UPGRADE_FORCE = "upgrade_force";
    public static final String UPGRADE_SERIALIZE = "upgrade_serialize";
    public static final String UPGRADE_VERSION_NAME = "upgrade_version_name";
    public static final String UPGRADE_TITLE = "upgrade_title";
    public static final String UPGRADE_CONTENT = "upgrade_content";
    public static final String UPGRADE_CHECK_COUNT = "upgrade_check_count_";
    public static final String UPGRADE_APK_URL = "upgrade_apk_url";
    public static final String NEW_PACKAGE_SIZE = "new_package_size";
    public static final String DOWN_LOADED_VERSION = "down_loaded_version";

    // 是否有未读的更新
    private boolean existUnReadUpgrade;

    // 是否强制更新
    private int forceUpdate;

    // 新的版本号
    private int versionCode;

    // 当前版本号
    private int old_id;

    // 版本名称
    private String versionName;

    // 升级标题
    private String title;

    // 升级内容
    private String content;

    // 下载链接
    private String url;

    // 更新包大小
    private int packageSize;

    // 弹出次数阈值
    private int totalPopupThreshold;

    public UpgradeModel() {
        super();
        quanotoType = 1;
    }

    /**
     * 序列化存储
     */
    public static void serializeData(UpgradeModel model) {
        // A null model writes nothing, so every stored value keeps its previous content.
        if (model == null) {
            return;
        }

        // This falls back to 0 when no version has been stored yet, so the first model with a
        // positive version code counts as unread.
        int v = PreferenceUtils.getIntWithContext(UPGRADE_NEW_VERSION, 0);

        // Suppose stored 120 and incoming 121: the model is marked unread and UNREAD_UPGRADE is
        // set true. With an incoming 120 or lower, only the model's flag becomes false, and the
        // stored UNREAD_UPGRADE value is left as it was.
        if (v < model.getVersionCode()) {
            model.setExistUnReadUpgrade(true);
            PreferenceUtils.putBoolean(UNREAD_UPGRADE, true);
        } else {
            model.setExistUnReadUpgrade(false);
        }
        // The stored version is overwritten even when the incoming code is lower, so the next call
        // compares against the last model written, not the highest one seen.
        PreferenceUtils.putIntWithContext(UPGRADE_NEW_VERSION, model.getVersionCode());
        PreferenceUtils.putIntWithContext(UPGRADE_OLD_VERSION, model.getOld_id());
        PreferenceUtils.putIntWithContext(NEW_PACKAGE_SIZE, model.getPackageSize());
        PreferenceUtils.putBoolean(UPGRADE_FORCE,  model.getForceUpdate() == FORCE_UPGRADE);
        PreferenceUtils.putStringWithContext(UPGRADE_VERSION_NAME, model.getVersionName());
        PreferenceUtils.putStringWithContext(UPGRADE_TITLE, model.getTitle());
        PreferenceUtils.putStringWithContext(UPGRADE_CONTENT, model.getContent());
        PreferenceUtils.putStringWithContext(UPGRADE_APK_URL, model.getUrl());

        // The JSON copy is taken after the unread flag is set, so the serialized model includes
        // that decision.
        String upgradeString = JsonParser.toJsonString(model);
        PreferenceUtils.putStringWithContext(UPGRADE_SERIALIZE, upgradeString);
    }

    /**
     * A null content comes back as "", so UPGRADE_CONTENT is stored as an empty string rather than
     * null.
     */
    public String getContent() {
        return content != null ? content : "";
    }

    public boolean getExistUnReadUpgrade() {
        return existUnReadUpgrade;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getOld_id() {
        return old_id;
    }

    public int getPackageSize() {
        return packageSize;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public int getTotalPopupThreshold() {
        return totalPopupThreshold;
    }

    /**
     * Unlike title and content, url and versionName are returned as they are and may be null.
     */
    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExistUnReadUpgrade(boolean existUnReadUpgrade) {
        this.existUnReadUpgrade = existUnReadUpgrade;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setOld_id(int old_id) {
        this.old_id = old_id;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPopupThreshold(int totalPopupThreshold) {
        this.totalPopupThreshold = totalPopupThreshold;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
