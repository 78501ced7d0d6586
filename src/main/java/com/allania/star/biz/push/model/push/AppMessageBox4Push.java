/*
 * Serializable message-box entry holding a box type, dialog status, weak and strong hint counts
 * and the latest content. Because it implements MessageBoxModel, compareTo sorts entries by box
 * type.
 */
package com.allania.star.biz.push.model.push;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 类说明：信息盒子
 */
public class AppMessageBox4Push implements Serializable, MessageBoxModel {

    private static final long serialVersionUID = 8231268171369263418L;

    /**
     * 0 无状态
     */
    public static final int STATUS_NONE = 0;

    /**
     * compareTo also uses this value as its sort key.
     */
    private int boxType;//消息盒子类型
    private String msgTitle;
    private int dialogStatus;//弹窗状态
    /**
     * The weak and strong counts back the MessageBoxModel getters; only the weak count has a
     * setter.
     */
    private int weakHintNum;// 弱提醒红点
    private int strongHintNum;// 强提醒红点
    private String lastestContent;//最新的一条推送
    private long lastestTime; // 最新推送的时间
    private String customerContent;

    @Override
    public int getBoxType() {
        return boxType;
    }

    public int getDialogStatus() {
        return dialogStatus;
    }

    public void setDialogStatus(int dialogStatus) {
        this.dialogStatus = dialogStatus;
    }

    @Override
    public int getWeakHintNum() {
        return weakHintNum;
    }

    @Override
    public int getStrongHintNum() {
        return strongHintNum;
    }

    public String getLastestContent() {
        return lastestContent;
    }

    @Override
    public int compareTo(@NonNull MessageBoxModel other) {
        // Sorts in ascending order of box type: type 2 compared with type 5 gives -3, so type 2
        // comes first, and equal types give 0.
        return getBoxType() - other.getBoxType();
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setCustomerContent(String customerContent) {
        this.customerContent = customerContent;
    }

    public void setLastestContent(String lastestContent) {
        this.lastestContent = lastestContent;
    }

    @Override
    public String getJumpUrl() {
        return "";
    }

    public void setWeakHintNum(int weakHintNum) {
        this.weakHintNum = weakHintNum;
    }

}
