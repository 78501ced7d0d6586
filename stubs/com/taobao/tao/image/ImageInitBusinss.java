/* Stand-in for com.taobao.tao.image.ImageInitBusinss (Alibaba-family SDK, not served to this build): the image SDK's
 * start-up settings; the SDK is not started here, so there is no instance. */
package com.taobao.tao.image;

public class ImageInitBusinss {
    public static ImageInitBusinss sInstance;
    public MStrategySupportType mStrategySupport = new MStrategySupportType();
    public boolean mDeviceScaleEnable;
    public IImageExtendedSupport mImageExtendedSupport;

    public static class MStrategySupportType {
        public boolean supportWebP;

        public boolean isSupportWebP() { return supportWebP; }
    }
}
