/* Stand-in for com.taobao.tao.image.ImageStrategyConfig (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public static class Builder {
    }
    public SizeLimitTypeType sizeLimitType;
    public static class SizeLimitTypeType {
        public void ordinal(Object... args) { }
    }
    public static class SizeLimitType {
        public static final SizeLimitType WIDTH_LIMIT = new SizeLimitType();
        public static final SizeLimitType HEIGHT_LIMIT = new SizeLimitType();
        public static final SizeLimitType ALL_LIMIT = new SizeLimitType();
        public static Object valueOf(String a0) { return null; }
    }
    public Object report() { return null; }
    public boolean skipped;
    public int finalWidth;
    public int finalHeight;
    public Boolean enabledLevelModel;
    public Boolean enabledQuality;
    public Object finalImageQuality;
    public Boolean enabledSharpen;
    public Object cutType;
    public static boolean isWebpDegrade;
    public boolean forcedWebPOn;
    public boolean enabledWebP;
    public Boolean enabledMergeDomain;
    public String bizName;
    public boolean shortScale;
    public Object skipAvif;
    public Object bizId;
    public static boolean isUseSpecialDomain;
    public ImageStrategyConfig(Object a0, Object a1) { }
}
