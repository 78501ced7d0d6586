/* Stand-in for com.taobao.tao.image.ImageStrategyConfig (Alibaba-family SDK, not served to this build): how one business
 * wants its image URLs decided. Unset switches are null and leave the strategy's default. */
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

/**
 * In this stub the constructor ignores both arguments, build() copies only the name and the id (as
 * a string), and every other field keeps its default.
 */
public class ImageStrategyConfig {
    public enum SizeLimitType {
        WIDTH_LIMIT, HEIGHT_LIMIT, ALL_LIMIT
    }

    public static class Builder {
        private final String bizName;
        private final int bizId;

        public Builder(String bizName, int bizId) {
            this.bizName = bizName;
            this.bizId = bizId;
        }

        public ImageStrategyConfig build() {
            ImageStrategyConfig config = new ImageStrategyConfig(this, null);
            config.bizName = bizName;
            config.bizId = String.valueOf(bizId);
            return config;
        }
    }

    public static boolean isWebpDegrade;
    public static boolean isUseSpecialDomain;

    public SizeLimitType sizeLimitType = SizeLimitType.ALL_LIMIT;
    public boolean skipped;
    public int finalWidth = -1;
    public int finalHeight = -1;
    public Boolean enabledLevelModel;
    public Boolean enabledQuality;
    public Boolean enabledSharpen;
    public Boolean enabledWebP;
    public Boolean enabledMergeDomain;
    public TaobaoImageUrlStrategy.ImageQuality finalImageQuality;
    public TaobaoImageUrlStrategy.CutType cutType;
    public boolean forcedWebPOn;
    public boolean shortScale;
    public boolean skipAvif;
    public String bizName;
    public String bizId;

    public ImageStrategyConfig(Object builder, Object extra) { }

    public String report() {
        return "bizName=" + bizName + ", bizId=" + bizId + ", sizeLimitType=" + sizeLimitType
                + ", finalWidth=" + finalWidth + ", finalHeight=" + finalHeight + ", skipped=" + skipped;
    }
}
