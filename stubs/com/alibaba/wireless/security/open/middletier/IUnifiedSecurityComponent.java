/* Stand-in for com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.middletier;
import java.util.HashMap;

public interface IUnifiedSecurityComponent {
    default void init(HashMap<String,Object> a0) { }
}
