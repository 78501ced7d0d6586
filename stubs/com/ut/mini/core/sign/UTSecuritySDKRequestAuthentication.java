/* Stand-in for com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication (UT analytics SDK, not served to this build): only what this tree calls. */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication {
    public UTSecuritySDKRequestAuthentication(String a0) { }
}
