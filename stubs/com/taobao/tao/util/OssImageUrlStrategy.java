/* Stand-in for com.taobao.tao.util.OssImageUrlStrategy (Alibaba-family SDK, not served to this build): the OSS image-URL
 * strategy. Its domains come from the SDK's remote config, which can't be had here, so no host is an OSS host. */
package com.taobao.tao.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

public class OssImageUrlStrategy {
    private static final OssImageUrlStrategy instance = new OssImageUrlStrategy();

    public static OssImageUrlStrategy getInstance() { return instance; }

    public final ReentrantReadWriteLock mRWLock = new ReentrantReadWriteLock();
    public String[] mOssDomains;
    public String[] mFuzzyExcludePath;
    public Pattern mCdnRuleRegex;

    /** True only when the switch is given and off. */
    public boolean isConfigDisabled(Boolean enabled) { return enabled != null && !enabled; }
}
