/*
 * Holds one public static string that any code may read or overwrite.
 */
package app.config;

// 共享配置 - 用于存储需要在多个组件间共享的字符串值
public final class SharedConfig {

    public static String sharedValue;
}
