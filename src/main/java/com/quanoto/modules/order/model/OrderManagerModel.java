package com.quanoto.modules.order.model;

import java.io.Serializable;

/**
 * One page of the user's orders as the order list and search get it.
 */
public class OrderManagerModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int pageNo;
    public int totalPage;
    public java.util.List<Gorder> gorderList;
    /**
     * Order counts per status, for the tab badges.
     */
    public StatusStatic statusStatic;
    /**
     * The notice shown above the list, or null.
     */
    public NoticeItem onlineNotice;
}
