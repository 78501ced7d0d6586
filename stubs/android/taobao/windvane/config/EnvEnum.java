/* Stand-in for android.taobao.windvane.config.EnvEnum (WindVane web container, not served to this build): the server environments, keyed as the app stores them. */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE(0), PRE(1), DAILY(2);

    private final int key;

    EnvEnum(int key) { this.key = key; }

    public int getKey() { return key; }
}
