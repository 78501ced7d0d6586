/*
 * Serializable snapshot of a list page: the mixed IOrderItem rows, the current tab, page and
 * position, the total page count, per-status counts and a notice. The setters and getters store
 * and return the values exactly as given.
 */
package com.quanoto.modules.order.model;

import java.io.Serializable;
import java.util.List;

public class OrderSaveModel implements Serializable {

    private static final long serialVersionUID = 5534748707279171802L;
    /**
     * Holds header, goods, footer and text rows together, since each of these types implements
     * IOrderItem.
     */
    private List<IOrderItem> orderItemLists;
    private int currentTab;
    private int currentPage;
    /**
     * 当前位置
     */
    private int currentPosition;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 统计数据
     */
    private StatusStatic statusStatic;

    private NoticeItem noticeItem;

    public List<IOrderItem> getOrderItemLists() {
        return orderItemLists;
    }

    public void setOrderItemLists(List<IOrderItem> orderItemLists) {
        this.orderItemLists = orderItemLists;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public StatusStatic getStatusStatic() {
        return statusStatic;
    }

    public void setStatusStatic(StatusStatic statusStatic) {
        this.statusStatic = statusStatic;
    }

    public NoticeItem getNoticeItem() {
        return noticeItem;
    }

    public void setNoticeItem(NoticeItem noticeItem) {
        this.noticeItem = noticeItem;
    }
}
