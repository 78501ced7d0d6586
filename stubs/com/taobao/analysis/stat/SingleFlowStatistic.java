/* Stand-in for com.taobao.analysis.stat.SingleFlowStatistic (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.analysis.stat;

/**
 * One traffic record: the module and page of the request, whether it hit directly, the page and
 * button it came from, and its time and size.
 */
public class SingleFlowStatistic {
    public String module;
    public String page;
    public boolean isHitDirectly;
    public String pageId;
    public String buttonName;
    public String exposured;
    public String tid;
    public long timestamp;
    public long size;

    public SingleFlowStatistic() {
    }

    public SingleFlowStatistic(String module, String page, boolean isHitDirectly, String pageId, String buttonName,
            String exposured, String tid, long timestamp, long size) {
        this.module = module;
        this.page = page;
        this.isHitDirectly = isHitDirectly;
        this.pageId = pageId;
        this.buttonName = buttonName;
        this.exposured = exposured;
        this.tid = tid;
        this.timestamp = timestamp;
        this.size = size;
    }
}
