/* Stand-in for com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.staticdatastore;

public interface IStaticDataStoreComponent {
    default String getExtraData(String a0, String a1) { return null; }
}
