/* Stand-in for com.taobao.phenix.compat.PhenixInitializer$6 (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.compat;

public class PhenixInitializer$6 {
    public boolean isAVIFSupported() { return false; }
}
