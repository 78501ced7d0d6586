/* Stand-in for com.alibaba.android.umbrella.link.UMRefContext (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.android.umbrella.link;

public class UMRefContext {
}
