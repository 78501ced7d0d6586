/* Stand-in for com.taobao.tao.image.IImageStrategySupport (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.image;

public interface IImageStrategySupport {
    String getConfigString(String a0, String a1, String a2);
    boolean isNetworkSlow();
    boolean isSupportWebP();
}
