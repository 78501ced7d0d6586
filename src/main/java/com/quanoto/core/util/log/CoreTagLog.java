/*
 * Pairs a log tag with an ICoreLog sink that starts out null.
 */
package com.quanoto.core.util.log;

public class CoreTagLog {
    public String mTag;
    public ICoreLog mICoreLog = null;

    public CoreTagLog(String tag) {
        this.mTag = tag;
    }
}
