/* Stand-in for com.taobao.android.AliImageListener (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android;

public interface AliImageListener<T> {
    boolean onHappen(AliImageEvent a0);
}
