/* Stand-in for com.taobao.orange.b_2 (Orange config SDK, not served to this build): the remote update service; never created here. */
package com.taobao.orange;

public class b_2 {
    public static Object f;

    public void w() { }
}
