/* Stand-in for com.taobao.android.protodb.Key (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.protodb;

public interface Key {
}
