/* Stand-in for com.taobao.tao.util.ImageStrategyExtra (Alibaba-family SDK, not served to this build): an image URL taken
 * apart into base, size, quality, sharpen, cut, extension and suffix. */
package com.taobao.tao.util;

public class ImageStrategyExtra {
    public static class ImageUrlInfo {
        public String base;
        public String suffix = "";
        public String ext;
        public String quality;
        public String sharpen;
        public String cj;
        public int width;
        public int height;
        public boolean existCo;
        public boolean existCi;
    }
}
