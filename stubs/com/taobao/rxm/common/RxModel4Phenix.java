/* Stand-in for com.taobao.rxm.common.RxModel4Phenix (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.rxm.common;

public class RxModel4Phenix {
    public static Object mUsePostAtFront;
}
