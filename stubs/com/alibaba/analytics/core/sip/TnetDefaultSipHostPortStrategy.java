/* Stand-in for com.alibaba.analytics.core.sip.TnetDefaultSipHostPortStrategy (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.core.sip;

public class TnetDefaultSipHostPortStrategy {
}
