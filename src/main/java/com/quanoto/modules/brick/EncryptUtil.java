/*
 * Encrypts and decrypts strings with AES using hex-encoded keys and ciphertext, and masks identity
 * numbers for display. The key is loaded once from the security component's static data store. The
 * by-AES helpers decrypt with it and return their input when anything fails, which
 * getIdentifyCodeWithStar relies on for values that may or may not be encrypted.
 */
package com.quanoto.modules.brick;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 业务的加密工具类
 */

public class EncryptUtil {
    public static String MOBILE_AES_KEY;

    /**
     * 从安全组件的静态数据存储中读取AES密钥
     */
    static {
        // Failures are only printed, leaving MOBILE_AES_KEY null.
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager
                    .getInstance(AppHelper.sApplication);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent sampleStaticDataStoreComp = securityGuardManager
                        .getStaticDataStoreComp();
                if (sampleStaticDataStoreComp != null) {
                    MOBILE_AES_KEY = sampleStaticDataStoreComp.getExtraData("mobile_aes_key", "");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * 过程： 先进行aes解密，并转化成字节数组，转为字符值
     *
     */
    public static String decryptForAES(String value, String key) throws Exception {
        // Ciphertext and key both arrive as hex text; the decoded key length must be one AES
        // accepts.
        byte[] byteMi = stringToBytes(value);
        byte[] bytesPwd = stringToBytes(key);
        String decryptAES = "";
        Cipher cipher;
        try {

            // Plain "AES" leaves mode and padding to the provider, and encryptForAES uses the same
            // transformation so both sides match.
            cipher = Cipher.getInstance("AES");

            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytesPwd,"AES"));

            byte[] doFinalAES = cipher.doFinal(byteMi);

            decryptAES = new String(doFinalAES,"UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing so callers choose a fallback.
            throw e;
        }

        return decryptAES;
    }

    public static String encryptForAES(String plainText, String key) throws Exception {
        byte[] byteMi = plainText.getBytes("UTF-8");
        byte[] bytesPwd = stringToBytes(key);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bytesPwd, "AES"));
        byte[] encryptAES = cipher.doFinal(byteMi);
        StringBuilder encryptAESSb = new StringBuilder();
        for (int i = 0; i < encryptAES.length; i++) {
            // Masking with 0xFF keeps negative bytes positive; byte 0x0A gives "a", padded to "0a"
            // and upper-cased to "0A".
            String hex = Integer.toHexString(encryptAES[i] & 0xFF);
            if (hex.length() == 1) {
                encryptAESSb.append("0").append(hex);
            } else {
                encryptAESSb.append(hex);
            }
        }
        return encryptAESSb.toString().toUpperCase();
    }

    /**
     *
     * 描述: 过程
     *      先进行aes解密，并转化成字节数组，转为字符值
     *
     */
    public static String decryptByAES(String value) {
        String ret = value;
        try {
            // On any failure, including a null key or non-hex input, the value comes back
            // unchanged.
            ret = decryptForAES(value, MOBILE_AES_KEY);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 过程：
     *      先进行aes解密，并转化成字节数组，转为字符值
     * 描述: 用于解码收货人的身份证，兼容已加密和未加密的情况
     *
     */
    public static String decryptIdentityByAES(String idCode) {
        String ret = idCode;
        try {
            // Same fallback as decryptByAES, so plain ID numbers pass through.
            ret = decryptForAES(idCode, MOBILE_AES_KEY);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 将String型格式的十六进制的加密密码转为byte数组
     */
    public static byte[] stringToBytes(String pwdInDigit) throws Exception {
        byte[] bytes = pwdInDigit.getBytes();
        int intLen = 0;
        // Odd lengths are rejected; "0AFF" decodes pair by pair to 0x0A and 0xFF, stored as -1.
        if ((bytes.length % 2) != 0) {
            throw new Exception();
        } else {
            intLen = bytes.length / 2;
        }
        byte[] digitBytes = new byte[intLen];
        intLen = bytes.length;
        for (int i = 0; i < intLen; i += 2) {
            String hexString = new String(bytes, i, 2);
            byte b = (byte) Integer.parseInt(hexString, 16);
            digitBytes[i / 2] = b;
        }
        return digitBytes;
    }

    /**
     * 对身份证进行** 打*
     */
    public static String getIdentifyCodeWithStar(String idCard){

        // Input that is not already an ID number is treated as ciphertext and stays as given if
        // decryption fails.
        if (!StringUtils.isIdCode(idCard)){
            idCard = decryptByAES(idCard);
        }

        // An 18-character number shows 4 characters, 10 stars, 4 characters; blank input or 8
        // characters or fewer come back unmasked.
        if (StringUtils.isNotBlank(idCard) && idCard.length() > 8){
            int length = idCard.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length ; i ++){
                if (i < 4 || i >= length -4){
                    sb.append(idCard.charAt(i));
                }else {
                    sb.append("*");
                }
            }
            return sb.toString();
        }
        return idCard;
    }

}
