/* Stand-in for com.taobao.tao.util.ImageStrategyExtra (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.util;

public class ImageStrategyExtra {
    public static class ImageUrlInfo {
    }
}
