/* Stand-in for com.taobao.analysis.stat.SingleFlowStatistic (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.analysis.stat;

public class SingleFlowStatistic {
}
