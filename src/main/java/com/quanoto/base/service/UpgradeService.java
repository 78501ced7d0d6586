/*
 * IService contract to check for a newer app version, start its download and report the channel.
 */
package com.quanoto.base.service;

/**
 * UpgradeService
 */

public interface UpgradeService extends IService{

    boolean newVersionExist();

    int getNewVersionCode();

    void startUpgradeDownloadService();

    boolean isGoogleChannel();
}
