// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): digests of a text as lower-case hex (MD5, SHA-1, SHA-256).
package com.netease.epay.sdk.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
    private DigestUtil() {
    }

    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    public static String getSHA(String text) {
        return digest("SHA-1", text);
    }

    public static String getSHA256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] out = MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
