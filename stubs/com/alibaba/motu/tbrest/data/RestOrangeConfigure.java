/* Stand-in for com.alibaba.motu.tbrest.data.RestOrangeConfigure (Alibaba REST report SDK, not served to this build): the report settings. */
package com.alibaba.motu.tbrest.data;

public class RestOrangeConfigure {
    public int dataSize;

    public static class Holder {
        public static final RestOrangeConfigure INSTANCE = new RestOrangeConfigure();
    }
}
