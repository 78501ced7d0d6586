/*
 * Encrypts and decrypts text with AES using keys given as hex strings, and masks sensitive strings
 * for display. When the class is first used, a static initializer loads the default key stored
 * under "mobile_aes_key" in the SecurityGuard static data store. maskSensitive decrypts with that
 * key before masking. Ciphertext travels as uppercase hex: encrypt writes it and decrypt reads it
 * back through hexToBytes.
 */
package app.support2;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import app.share.AppContextHolder;
import app.util.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具
 */
public final class AesHelper {

    static {
        // Any failure here, including a missing application context, is swallowed and leaves
        // aesKey null. The aesKey declaration below has no initializer, so it does not reset the
        // value set here.
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppContextHolder.application);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent staticDataStore = securityGuardManager.getStaticDataStoreComp();
                if (staticDataStore != null)
                    aesKey = staticDataStore.getExtraData("mobile_aes_key", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 艾斯解密
     */
    public static String decrypt(String encData,String aesKey) throws Exception{
        byte[] b = hexToBytes(encData);
        byte[] bKey = hexToBytes(aesKey);
        try {
            // Plain "AES" takes the provider's default mode and padding, and encrypt uses the same
            // string, so the two calls stay symmetric.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bKey, "AES"));
            byte[] bResult = cipher.doFinal(b);
            String strResult = new String(bResult, "UTF-8");
            return strResult;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public  static  String encrypt(String strText, String encKey) throws Exception {
        byte[] bInput = strText.getBytes("UTF-8");
        byte[] bKey = hexToBytes(encKey);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bKey, "AES"));
        byte[] bOut = cipher.doFinal(bInput);
        StringBuilder sb = new StringBuilder();
        String strHex;
        for (int i = 0; i < bOut.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255. Single digits get a leading
            // zero so every byte becomes two characters; for example, 0x0A becomes "0A" after
            // upper-casing.
            strHex = Integer.toHexString(bOut[i] & 0xFF);
            if (strHex.length() == 1) {
                sb.append("0");
                sb.append(strHex);
            } else {
                sb.append(strHex);
            }
        }
        return sb.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String strHex) throws Exception {
        byte[] bsrc = strHex.getBytes();
        // Every byte needs two hex digits, so an odd length is rejected. For example, "0aFF"
        // yields {0x0A, (byte)0xFF}, and a non-hex pair makes parseInt throw.
        if ((bsrc.length % 2) != 0) {
            throw new Exception();
        }
        byte[] bdest = new byte[bsrc.length / 2];
        for (int i = 0; i < bsrc.length; i += 2) {
            String item = new String(bsrc, i, 2);
            bdest[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return bdest;
    }

    // aes key
    public static String aesKey;

    public static String maskSensitive(String sensitivePhone) {
        // Values that StringUtils.isIdCard rejects are treated as hex ciphertext. If decryption
        // fails, including when aesKey is null, the input is kept as it is.
        if(!StringUtils.isIdCard(sensitivePhone)) {
            try {
                sensitivePhone = decrypt(sensitivePhone, aesKey);
            } catch (Exception ignore) {

            }
        }
        // Strings longer than 8 characters keep their first and last four characters and have the
        // middle starred, so "ABCDEFGHIJK" becomes "ABCD***HIJK".
        if (StringUtils.isNotBlank(sensitivePhone) && sensitivePhone.length() > 8) {
            StringBuilder sb = new StringBuilder();
            int lenth = sensitivePhone.length();

            for (int i = 0; i < lenth; i++) {
                if (i >= 4 && i < lenth - 4) {
                    sb.append("*");
                } else {
                    sb.append(sensitivePhone.charAt(i));
                }
            }

            sensitivePhone = sb.toString();
        }

        return sensitivePhone;
    }
}
