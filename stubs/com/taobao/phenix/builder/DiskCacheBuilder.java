/* Stand-in for com.taobao.phenix.builder.DiskCacheBuilder (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.builder;

public class DiskCacheBuilder {
    public boolean mHaveBuilt;
    public Object mDiskCacheSupplier;
}
