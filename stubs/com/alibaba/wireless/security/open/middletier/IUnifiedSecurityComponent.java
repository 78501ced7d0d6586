/* Stand-in for com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.middletier;
import java.util.HashMap;

public interface IUnifiedSecurityComponent {
    default void init(HashMap<String,Object> a0) { }
    /** The request-signing headers (x-sign ...); the Security Guard is not installed, so there are none. */
    default HashMap<String,String> getSecurityFactors(HashMap<String,Object> input) {
        throw new com.alibaba.wireless.security.open.SecException();
    }
}
