/*
 * Sets up sampling and failure-count settings on the shared SampleSipListener when init is called.
 * init derives a device bucket, loads five stored config values into the listener, and copies the
 * upload count into UploadLogFromDB as its retry limit. It then registers the listener with
 * SystemConfigMgr under the same five keys. Variables.s_instance and SystemConfigMgr must be ready
 * before init runs.
 */
package com.alibaba.analytics.core.sip;

import ch.qos.logback.core.util.OptionHelper;

import com.alibaba.analytics.core.Variables;
import com.alibaba.analytics.core.config.SystemConfigMgr;
import com.alibaba.analytics.core.sync.UploadLog;
import com.alibaba.analytics.core.sync.UploadLogFromDB;
import com.alibaba.analytics.utils.Logger;
import com.ut.device.UTDevice;

public class TnetSipManager {
    public static TnetSipManager instance;
    public int sipSampleType = 0;
    public int sipCount = -1;

    public TnetDefaultSipHostPortStrategy sipStrategy;
    public TnetAmdcSipHostPortStrategy amdcSipStrategy;

    /**
     * Lazily creates one manager; synchronized so that concurrent first calls do not build two
     * instances.
     */
    public static synchronized TnetSipManager getInstance() {
        if (instance == null) {
            instance = new TnetSipManager();
        }
        return instance;
    }

    public void init() {

        SampleSipListener instance = SampleSipListener.getInstance();

        // Derive a stable sampling bucket (0..9999) from the device id; invalid ids fall into bucket 0
        String utdid = UTDevice.getUtdid(Variables.s_instance.mContext);
        if (utdid != null && !utdid.equals("ffffffffffffffffffffffff")) {
            // For a hash of 123456789 the bucket is 123456789 % 10000 = 6789.
            instance.sipRandomNumber = Math.abs(OptionHelper.hashCode(utdid)) % 10000;
        } else {
            instance.sipRandomNumber = 0;
        }
        Logger.d("SampleSipListener", "sipRandomNumber", Integer.valueOf(instance.sipRandomNumber));

        instance.parseAmdcSipSample(SystemConfigMgr.getInstance().mKVStore.get("amdc_sip_sample"));
        instance.sipFailCount = instance.getConfigValue(
            SystemConfigMgr.getInstance().mKVStore.get("sip_fail_count"), 2);
        instance.amdcSipFailCount = instance.getConfigValue(
            SystemConfigMgr.getInstance().mKVStore.get("amdc_sip_fail_count"), 2);
        instance.amdcSipFailCountAll = instance.getConfigValue(
            SystemConfigMgr.getInstance().mKVStore.get("amdc_sip_fail_count_all"), 2);
        instance.uploadCount = instance.getConfigValue(
            SystemConfigMgr.getInstance().mKVStore.get("upload_count"), 3);

        // Only accept upload retry counts in the range 1..10, otherwise use the default of 3
        UploadLog uploadLog = UploadLogFromDB.getInstance();
        int uploadCount = instance.uploadCount;
        if (uploadCount >= 1 && uploadCount <= 10) {
            uploadLog.mMaxUploadTimes = uploadCount;
        } else {
            uploadLog.mMaxUploadTimes = 3;
        }

        // Registration follows the initial reads, so the listener starts from the stored values.
        // The key strings must match those read above for later updates to reach the same
        // settings.
        SystemConfigMgr.getInstance().
            register("amdc_sip_sample", instance);
        SystemConfigMgr.getInstance().
            register("sip_fail_count", instance);
        SystemConfigMgr.getInstance().
            register("amdc_sip_fail_count", instance);
        SystemConfigMgr.getInstance().
            register("amdc_sip_fail_count_all", instance);
        SystemConfigMgr.getInstance().
            register("upload_count", instance);
    }

}
