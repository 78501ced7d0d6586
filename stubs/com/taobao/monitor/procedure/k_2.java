/* Stand-in for com.taobao.monitor.procedure.k_2 (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.procedure;

public class k_2 {
}
