/* Stand-in for com.taobao.phenix.compat.alivfs.AlivfsDiskKV (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.compat.alivfs;

public class AlivfsDiskKV {
    public Object mAVFSExtCache;
    public Object mName;
    public Object mMaxSize;
}
