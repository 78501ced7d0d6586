package com.quanoto.modules.track.ut;

import com.quanoto.modules.track.BaseAction;

/**
 * Implementations set pageName first and then generate the spm.
 */
public interface IUTEventTracker<T extends BaseAction> {

    /**
     * 发送事件
     * 1.设置pageName
     * 2.生成spm
     * @param action
     */
    void send(T action);

}
