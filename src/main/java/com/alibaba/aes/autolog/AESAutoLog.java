/*
 * Lazily created singleton, built when its holder class is first accessed.
 */
package com.alibaba.aes.autolog;

public class AESAutoLog extends AbstractAutoLogAPI {

    public static class SingletonHolder {
        public static final AESAutoLog INSTANCE = new AESAutoLog();
    }

}
