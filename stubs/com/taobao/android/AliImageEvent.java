/* Stand-in for com.taobao.android.AliImageEvent (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android;

public class AliImageEvent {
}
