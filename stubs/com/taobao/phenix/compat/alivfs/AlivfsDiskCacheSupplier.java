/* Stand-in for com.taobao.phenix.compat.alivfs.AlivfsDiskCacheSupplier (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.compat.alivfs;

public class AlivfsDiskCacheSupplier {
}
