/* Stand-in for com.taobao.tao.util.TaobaoImageUrlStrategy (Alibaba-family SDK, not served to this build): the CDN image-URL
 * strategy. Its lists and switches come from the SDK's remote config, which can't be had here, so they stay empty and off
 * and no host counts as a CDN host; the size and suffix helpers work on whatever sizes are set. */
package com.taobao.tao.util;

import android.content.res.Resources;

import java.util.Map;

public class TaobaoImageUrlStrategy {
    public static class TImageUrlStrategyHolder {
        public static final TaobaoImageUrlStrategy instance = new TaobaoImageUrlStrategy();
    }

    public enum ImageQuality {
        non(""), q50("50"), q75("75"), q90("90");

        private final String value;

        ImageQuality(String value) {
            this.value = value;
        }

        /** The CDN form, such as "q75"; empty for non. */
        public String getImageQuality() {
            return value.isEmpty() ? "" : "q" + value;
        }

        /** The OSS form, such as "75Q"; empty for non. */
        public String getOssQuality() {
            return value.isEmpty() ? "" : value + "Q";
        }
    }

    public enum CutType {
        non;

        public String getCutType() { return ""; }

        public String getOssCut() { return ""; }
    }

    public enum ImageSharpen {
        non;

        public String getImageSharpen() { return ""; }
    }

    /** A business's own image settings. */
    public static class ServiceImageSwitch {
        public double lowNetScale = 0.7;
        public double highNetScale = 1.0;
        public double lowDeviceScale = 1.0;
        public double midDeviceScale = 1.0;
        public double highDeviceScale = 1.0;
        public boolean useCdnSizes;
        public boolean useWebp = true;
        public String lowNetQ;
        public String highNetQ;
        public String lowNetSharpen;
        public String highNetSharpen;
    }

    /** The size to ask the CDN for; keep means the URL's own cut suffix stays. */
    public static class ImageSize {
        public boolean keep;
        public boolean limitWH;
        public int width;
        public int height;

        public ImageSize(boolean keep, boolean limitWH, int width, int height) {
            this.keep = keep;
            this.limitWH = limitWH;
            this.width = width;
            this.height = height;
        }
    }

    public float mDip = Resources.getSystem().getDisplayMetrics().density;
    public int mDeviceLevel;
    public boolean mGlobalSwitch;
    public boolean mDomainSwitch;
    public boolean mIsLowQuality;
    public String mDoMainDest;
    public String mAvifImageDomain;
    public String mHeifImageDomain;
    public String mSpecialDomain;
    public String[] mLooseCDNDomainBlackList;
    public String[] mLooseCDNDomainWhiteList = new String[0];
    public String[] mLooseConvergenceBlackList;
    public String[] mFuzzyExcludePath;
    public Map<String, ServiceImageSwitch> mServiceImageSwitchList;
    public int[] mXzCdnSizes = new int[0];
    public int[] mLevelModelXzCdnSizes = new int[0];

    /** No network-quality signal reaches this stand-in, so the network is never slow. */
    public boolean isNetworkSlow() { return false; }

    /** Index of the first size not below value (ceil), else of the last size not above it; 0 for no sizes. */
    public int binarySearch(int[] sizes, int value, boolean ceil) {
        if (sizes.length == 0) {
            return 0;
        }
        int low = 0;
        int high = sizes.length - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (sizes[mid] < value) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        if (!ceil && sizes[low] > value && low > 0) {
            low--;
        }
        return low;
    }

    /** The smallest size not below value, or the largest size; value itself without sizes. */
    public int findBestLevel(int[] sizes, int start, int value) {
        return sizes.length == 0 ? value : sizes[binarySearch(sizes, value, true)];
    }

    public int taobaoCDNPatten(int value, boolean ceil, boolean levelModel) {
        int[] sizes = levelModel ? mLevelModelXzCdnSizes : mXzCdnSizes;
        return sizes.length == 0 ? value : sizes[binarySearch(sizes, value, ceil)];
    }

    /** The CDN size for an image of width x height shown at size dp: the longer side fitted to the CDN sizes. */
    public ImageSize matchWH2CDN10000(int width, int height, int size, boolean levelModel) {
        int level = taobaoCDNPatten((int) (size * mDip), true, levelModel);
        return new ImageSize(false, true, level, level);
    }

    /** Appends the low- or high-network value; true when something was appended. */
    public boolean decideValueByNetwork(boolean appended, StringBuffer buffer, String lowNet, String highNet) {
        String value = isNetworkSlow() ? lowNet : highNet;
        if (value == null || value.isEmpty()) {
            return false;
        }
        buffer.append(appended ? "" : "_").append(value);
        return true;
    }

    /** Asks for WebP when forced or enabled. */
    public void decideUrlWebP(StringBuffer buffer, boolean forced, boolean enabled) {
        if (forced || enabled) {
            buffer.append("_.webp");
        }
    }

    public boolean isAvifAllowedWithBiz(String bizId) { return false; }

    public boolean isHeifAllowedWithBiz(String bizId) { return false; }
}
