// A shrunk helper of the app that the shrinker put in the Xiaomi push SDK's package: packs the
// result of a UTF-8 decode, the characters made (high 32 bits) and the bytes still needed (low 32 bits), into one long.
package com.xiaomi.clientreport.processor;

public final class e {
    public static long decodeUtf8Result(int numberOfChars, int requireBytes) {
        return ((long) numberOfChars << 32) | (requireBytes & 0xffffffffL);
    }
}
