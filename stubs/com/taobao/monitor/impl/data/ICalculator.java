/* Stand-in for com.taobao.monitor.impl.data.ICalculator (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data;

public interface ICalculator {
    float calculate();
}
