/* Stand-in for com.taobao.phenix.compat.stat.TBImageFlowMonitor (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.compat.stat;

public class TBImageFlowMonitor {
    public void loadFinished(boolean a0, int a1) { }
}
