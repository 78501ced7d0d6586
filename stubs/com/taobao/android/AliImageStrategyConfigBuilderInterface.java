/* Stand-in for com.taobao.android.AliImageStrategyConfigBuilderInterface (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android;

public interface AliImageStrategyConfigBuilderInterface {
}
