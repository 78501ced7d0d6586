/* Stand-in for com.taobao.tao.util.OssImageUrlStrategy (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.util;
import java.util.regex.Pattern;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OssImageUrlStrategy {
    public static OssImageUrlStrategy getInstance() { return null; }
    public ReentrantReadWriteLock mRWLock;
    public Object mOssDomains;
    public Object mFuzzyExcludePath;
    public Pattern mCdnRuleRegex;
    public boolean isConfigDisabled(Object a0) { return false; }
    
    
}
