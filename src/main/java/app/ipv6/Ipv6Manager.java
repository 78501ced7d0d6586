/*
 * Decides for each request whether an IPv6 endpoint is returned, and reports IPv6 detect results
 * as analytics events. resolveHost combines the failure flag, the close-detect switch, the host
 * config, an IP stack probe cached in Inet64Util, and device sampling. onDetectResult sends a
 * one-time init event, and when errorPending is set it marks the manager failed, so every later
 * resolveHost call returns null. The listeners and host config read their config when the manager
 * is constructed.
 */
package app.ipv6;

import com.ta.utdid2.device.UTDevice;

import core.DatabaseHelper;

import net.HostConfig;
import net.IpStackState;
import net.Ipv6Provider;

import util.HashUtil;
import util.Log;

import java.util.HashMap;

import stats.AppContext;

import config.FeatureSwitch;

import event.TrackEvent;

import dispatch.EventHub;

import net.DetectResult;

public final class Ipv6Manager implements Ipv6Provider {
  public static Ipv6Manager instance = null;
  
  /**
   * Set only by onDetectResult, on an unsuccessful result while errorPending is true; nothing in
   * this class clears it.
   */
  public boolean failed = false;
  
  /**
   * Nothing in this class sets this to true; it is cleared when a failure is recorded.
   */
  public boolean errorPending = false;
  
  public CloseDetectIpv6Listener closeDetectListener = new CloseDetectIpv6Listener();
  
  public SampleIpv6Listener sampleListener = new SampleIpv6Listener();
  
  public Ipv6HostConfig hostConfig = new Ipv6HostConfig(0);
  
  public static synchronized Ipv6Manager getInstance() {
    if (instance == null)
      instance = new Ipv6Manager(); 
    return instance;
  }
  
  public final HostConfig getHostConfig() {
    Ipv6HostConfig config = this.hostConfig;
    // A host from stored config is returned unconditionally. Otherwise the default host is
    // withheld (null) while IpStackState reports the stack disabled.
    return config.configured ? (HostConfig)config.config : (IpStackState.getInstance().disabled ? null : (HostConfig)config.config);
  }
  
  @Override
  public final HostConfig resolveHost() {
    boolean isFailed = this.failed;
    int useIpv6 = 1;
    if (!isFailed && (!this.closeDetectListener.enabled && getHostConfig() != null)) {
      int status;
      // Detect the local IP stack once and cache the result
      synchronized (Inet64Util.class) {
        status = Inet64Util.ipStackStatus;
        if (status < 0) {
          long start = System.currentTimeMillis();
          Inet64Util.ipStackStatus = 0;
          try {
            Inet64Util.ipStackStatus = Inet64Util.detectIpStack();
          } catch (Exception exception) {}
          long cost = System.currentTimeMillis() - start;
          AppContext.stackType = Inet64Util.ipStackStatus;
          AppContext.recordDetectTime(cost);
          Log.info("Inet64Util", new Object[] { "detectIpStack status", Inet64Util.ipStackStatus });
          status = Inet64Util.ipStackStatus;
        }
      }
      // Status 2 uses IPv6 without sampling, status 3 applies sampling, and any other value turns
      // IPv6 off.
      if (status != 2) {
        if (status == 3) {
          // Sample devices by the utdid hash against the configured rate (out of 10000)
          SampleIpv6Listener sample = this.sampleListener;
          String utdid = UTDevice.getUtdid(DatabaseHelper.instance.context);
          // A missing utdid, or the all-f value, opts the device out.
          if (utdid != null && !utdid.equals("ffffffffffffffffffffffff")) {
            int hash = Math.abs(HashUtil.hash(utdid));
            Log.debug("SampleIpv6Listener", new Object[] { "hashcode", hash, "sample", sample.sampleRate });
            // The rate is devices per 10000. For example, a hash of 123456 gives 3456, so this
            // device uses IPv6 when sampleRate is 5000 but not when it is 3000.
            if (hash % 10000 >= sample.sampleRate)
              useIpv6 = 0;
          } else {
            useIpv6 = 0;
          }
        } else {
          useIpv6 = 0;
        }
      }
    } else {
      useIpv6 = 0;
    }
    if (useIpv6 != 0)
      return getHostConfig();
    return null;
  }
  
  @Override
  public final void onDetectResult(DetectResult paramDetectResult) {
    boolean i = paramDetectResult.isSuccess();
    int j = paramDetectResult.family;
    long l = paramDetectResult.time;
    // The flag is set before the FeatureSwitch check, so the init event is attempted at most once
    // per process even if the switch blocks it.
    if (!AppContext.initReported) {
      AppContext.initReported = true;
      if (FeatureSwitch.getInstance().allow(19999, "IPV6_INIT")) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (i) {
          hashMap.put("success", "1");
        } else {
          hashMap.put("success", "0");
          // For failures, the result's family value is what gets reported as the error code.
          hashMap.put("errorCode", "" + j);
        } 
        hashMap.put("time", "" + l);
        hashMap.put("type", "" + AppContext.stackType);
        TrackEvent eventBase = new TrackEvent("UT_ANALYTICS", "19999", "IPV6_INIT", "", "", hashMap);
        EventHub.instance.dispatch(eventBase);
      } 
    } 
    // One failed result is enough to disable IPv6 for good, and only one error event is sent
    // because errorPending is cleared.
    if (!i && this.errorPending) {
      this.failed = true;
      this.errorPending = false;
      if (FeatureSwitch.getInstance().allow(19999, "IPV6_ERROR")) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("errorCode", "" + j);
        hashMap.put("time", "" + l);
        hashMap.put("type", "" + AppContext.stackType);
        TrackEvent eventBase = new TrackEvent("UT_ANALYTICS", "19999", "IPV6_ERROR", "", "", hashMap);
        EventHub.instance.dispatch(eventBase);
      } 
    } 
  }
}
