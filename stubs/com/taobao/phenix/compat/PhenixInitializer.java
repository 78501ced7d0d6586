/* Stand-in for com.taobao.phenix.compat.PhenixInitializer (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.compat;

public class PhenixInitializer {
    public static boolean sHeifSupported;
    public static boolean sHeifPngSupported;
}
