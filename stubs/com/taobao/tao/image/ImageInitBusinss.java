/* Stand-in for com.taobao.tao.image.ImageInitBusinss (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.image;

public class ImageInitBusinss {
    public static ImageInitBusinss sInstance;
    public MStrategySupportType mStrategySupport;
    public static class MStrategySupportType {
        public void isSupportWebP(Object... args) { }
    }
    public boolean mDeviceScaleEnable;
    public IImageExtendedSupport mImageExtendedSupport;
}
