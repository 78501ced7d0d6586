/* Stand-in for com.ta.utdid2.android.utils.Base64 (UT device-id SDK, not served to this build): Base64 through android.util.Base64. */
package com.ta.utdid2.android.utils;

public class Base64 {
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    public static byte[] encode(byte[] input, int flags) { return android.util.Base64.encode(input, flags); }

    public static byte[] decode(String str, int flags) { return android.util.Base64.decode(str, flags); }
}
