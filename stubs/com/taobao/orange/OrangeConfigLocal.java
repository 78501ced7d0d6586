/* Stand-in for com.taobao.orange.OrangeConfigLocal (Orange config SDK, not served to this build): the local config singleton. */
package com.taobao.orange;

public class OrangeConfigLocal {
    public static final OrangeConfigLocal mInstance = new OrangeConfigLocal();
}
