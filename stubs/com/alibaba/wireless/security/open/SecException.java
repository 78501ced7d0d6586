/* Stand-in for com.alibaba.wireless.security.open.SecException (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open;

public class SecException extends RuntimeException {
    public void printStackTrace() { }
}
