/* Stand-in for com.taobao.rxm.common.RxModel4Phenix (Alibaba-family SDK, not served to this build): switches of the image library's
 * scheduler; posting at the front of the main queue is off unless set. */
package com.taobao.rxm.common;

public class RxModel4Phenix {
    public static boolean mUsePostAtFront;
}
