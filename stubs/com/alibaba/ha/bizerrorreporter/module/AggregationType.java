/* Stand-in for com.alibaba.ha.bizerrorreporter.module.AggregationType (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.ha.bizerrorreporter.module;

public class AggregationType {
}
