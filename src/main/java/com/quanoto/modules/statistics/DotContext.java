package com.quanoto.modules.statistics;

import java.util.Map;

import app.stats.PageTrackable;

/**
 * UT统计上下文
 */
public interface DotContext extends PageTrackable {

    /**
     * UT页面名称
     *
     * @return String
     */
    String getPageName();


    /**
     * spmb
     *
     * @return String
     */
    String getSpmbPageID();

    /**
     * 附加参数
     * @return Map<String, String>
     */
    Map<String, String> getStatisticExtraMap();

    /**
     * 是否上传流量
     *
     * @return boolean
     */
    boolean shouldFlowTrack();
}
