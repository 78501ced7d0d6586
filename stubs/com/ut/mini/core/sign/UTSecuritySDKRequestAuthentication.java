/* Stand-in for com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication (UT analytics SDK, not served to this build): signs the SDK's
 * uploads through the security SDK with the given app key. Nothing is uploaded in this build; it keeps the key. */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) { this.appKey = appKey; }

    public String getAppkey() { return appKey; }
}
