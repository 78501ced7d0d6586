package com.allania.star.biz.push.model.push;

import java.io.Serializable;

/**
 * 类说明：消息盒子
 */
public interface MessageBoxModel extends Serializable,Comparable<MessageBoxModel> {

    /**
     * 消息盒子的类型
     */
    int getBoxType();

    /**
     * 弱提醒的数字个数
     */
    int getWeakHintNum();

    /**
     * 强提醒的数字个数
     */
    int getStrongHintNum();

    /**
     * 跳转地址
     */
    String getJumpUrl();
}
