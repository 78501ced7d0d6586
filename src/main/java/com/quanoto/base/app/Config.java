/*
 * Keeps app-wide build settings as mutable fields on one shared instance, sConfig, starting from
 * defaults until assigned.
 */
package com.quanoto.base.app;

public class Config {

    public static Config sConfig = new Config();

    public boolean debuggable = false;

    public int versionCode = 0;

    public long diffTime = 0L;

    public String versionName = null;

    public String channelId = null;

    public boolean isQaFlavor = false;
}
