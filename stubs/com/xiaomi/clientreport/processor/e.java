// Stand-in for a shrunk helper that the shrinker put in the Xiaomi push SDK's package (the SDK is not served): packs the
// result of a UTF-8 decode, the characters made (high 32 bits) and the bytes still needed (low 32 bits), into one long.
package com.xiaomi.clientreport.processor;

public final class e {
    public static long decodeUtf8Result(int numberOfChars, int requireBytes) {
        return ((long) numberOfChars << 32) | (requireBytes & 0xffffffffL);
    }
}
