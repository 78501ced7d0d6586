/* Stand-in for com.taobao.phenix.compat.StatMonitor4Phenix (Phenix image library, Alibaba-family SDK, not served to this build):
 * switches of its statistics; reports are made on the caller's thread unless async reporting is set. */
package com.taobao.phenix.compat;

public class StatMonitor4Phenix {
    public static boolean mReporterAsyncEnable;
}
