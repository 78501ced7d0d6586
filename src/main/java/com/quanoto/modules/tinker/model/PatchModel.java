/*
 * Serializable description of a hot patch: the patch URL, the target version code as a string, and
 * int flags for Wi-Fi-only patching and forced restart.
 */
package com.quanoto.modules.tinker.model;

import java.io.Serializable;

public class PatchModel implements Serializable {
    private static final long serialVersionUID = 6332160193168192688L;

    /**
     * Both flag constants equal 1, so a field matches its constant only when set to 1; the default
     * 0 or any other value does not match.
     */
    public static final int PATCH_FORCE_RESTART = 1;
    public static final int PATCH_ONLY_WIFI = 1;

    private int appPatchOnlyWifi;
    private int forceRestart;
    private String targetVersionCode;
    private String appPatchUrl;

    public int getAppPatchOnlyWifi() {
        return appPatchOnlyWifi;
    }

    public void setAppPatchOnlyWifi(int appPatchOnlyWifi) {
        this.appPatchOnlyWifi = appPatchOnlyWifi;
    }

    public int getForceRestart() {
        return forceRestart;
    }

    public void setForceRestart(int forceRestart) {
        this.forceRestart = forceRestart;
    }

    public String getTargetVersionCode() {
        return targetVersionCode;
    }

    public void setTargetVersionCode(String targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    public String getAppPatchUrl() {
        return appPatchUrl;
    }

    public void setAppPatchUrl(String appPatchUrl) {
        this.appPatchUrl = appPatchUrl;
    }

}
