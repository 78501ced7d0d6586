/* Stand-in for com.taobao.monitor.adapter.SimpleApmInitiator (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.adapter;

public class SimpleApmInitiator {
}
