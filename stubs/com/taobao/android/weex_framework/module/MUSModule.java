/* Stand-in for com.taobao.android.weex_framework.module.MUSModule (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.weex_framework.module;

public class MUSModule {
}
