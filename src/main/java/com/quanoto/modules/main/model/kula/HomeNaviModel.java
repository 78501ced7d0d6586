/*
 * Serializable page of sliding-navigation rows, with the page number and an int flag for whether
 * more pages follow.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

public class HomeNaviModel implements Serializable {
    private static final long serialVersionUID = 3790621955527613907L;


    /**
     * 列表页数
     */
    public int pageNo;
    /**
     * 是否还有更多模块
     */
    public int hasMore;

    /**
     * 列表数据
     */
    public List<HomeNaviTabRowModel> rows;
}
