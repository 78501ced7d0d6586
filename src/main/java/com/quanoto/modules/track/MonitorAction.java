/*
 * Tracking action whose constructor sets category "monitor-aos" on the inherited builder when one
 * exists.
 */
package com.quanoto.modules.track;

/**
 * 详细运行日志，用于检查问题
 */
public class MonitorAction extends BaseAction{
    private static final long serialVersionUID = -215588443382317082L;

    public MonitorAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("monitor-aos");
        }
    }
}
