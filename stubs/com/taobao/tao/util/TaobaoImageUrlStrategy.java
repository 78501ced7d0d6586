/* Stand-in for com.taobao.tao.util.TaobaoImageUrlStrategy (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.util;
import java.util.Map;

public class TaobaoImageUrlStrategy {
    public static TImageUrlStrategyHolder TImageUrlStrategyHolder;
    public static class TImageUrlStrategyHolder {
        public TaobaoImageUrlStrategy instance;
    }
    public boolean isNetworkSlow() { return false; }
    public int mDip;
    public static class ImageQuality {
        public static final ImageQuality non = new ImageQuality();
        public static final ImageQuality q75 = new ImageQuality();
        public static final ImageQuality q90 = new ImageQuality();
        public static final ImageQuality q50 = new ImageQuality();
        public static String getImageQuality() { return null; }
    }
    public static class CutType {
        public static final CutType non = new CutType();
    }
    public String[] mLooseCDNDomainBlackList;
    public Object mFuzzyExcludePath;
    public Object mLooseCDNDomainWhiteList;
    public boolean mDomainSwitch;
    public String[] mLooseConvergenceBlackList;
    public CharSequence mDoMainDest;
    public static class ServiceImageSwitch {
    }
    public boolean mGlobalSwitch;
    public Map<String,Object> mServiceImageSwitchList;
    public Object mDeviceLevel;
    public static class ImageSize {
    }
    public Object matchWH2CDN10000(int a0, int a1, int a2, boolean a3) { return null; }
    public int[] mLevelModelXzCdnSizes;
    public int findBestLevel(int[] a0, int a1, int a2) { return 0; }
    public int[] mXzCdnSizes;
    public int binarySearch(int[] a0, int a1, boolean a2) { return 0; }
    public int taobaoCDNPatten(int a0, boolean a1, boolean a2) { return 0; }
    public boolean mIsLowQuality;
    public boolean decideValueByNetwork(boolean a0, StringBuffer a1, String a2, String a3) { return false; }
    public static class ImageSharpen {
        public static final ImageSharpen non = new ImageSharpen();
    }
    public void decideUrlWebP(StringBuffer a0, boolean a1, boolean a2) { }
    public String mAvifImageDomain;
    public String mHeifImageDomain;
    public CharSequence mSpecialDomain;
    public boolean isAvifAllowedWithBiz(Object a0) { return false; }
    public boolean isHeifAllowedWithBiz(Object a0) { return false; }
    
}
