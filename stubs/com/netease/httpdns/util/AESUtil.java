// Stand-in for com.netease.httpdns.util.AESUtil (NetEase HTTP DNS SDK; the maker's package, never fetched): scrambles the SDK's cached values in the
// preferences file with AES; the key is made from a fixed label, since only this SDK reads them back.
// A value that is not one it wrote (a caller's plain default, say) is given back unchanged.
package com.netease.httpdns.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtil {
    private static final String PREFIX = "aes:";

    private AESUtil() {
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("httpdns-cache".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }

    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return PREFIX + Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String value) {
        if (value == null || !value.startsWith(PREFIX)) {
            return value;
        }
        try {
            byte[] in = Base64.decode(value.substring(PREFIX.length()), Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }
}
