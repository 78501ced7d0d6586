/*
 * One page of search results; SearchPresenter.applyResult reads it to update paging, the sort tabs
 * and the goods list.
 */
package com.allania.star.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    private static final long serialVersionUID = -2413818747452926915L;
    /**
     * 索引ID
     */
    public String srId;

    public String recQuery;
    /**
     * 返回总数量
     */
    public int total;

    /**
     * 分页页数
     */
    public int pageNo;

    /**
     * 分页大小
     */
    public int pageSize;

    /**
     * 是否还有更多数据. 0：没有，1：有
     */
    public int hasMore;

    public int resultType;
    /**
     * 检索关键词
     */
    public String query;
    /**
     * 区Code
     */
    public String districtCode;
    /**
     * 搜索来源类型
     */
    public String searchType;
    /**
     * 搜索具体的商品信息
     */
    public List<GoodsData> itemList;

    /**
     * When null or empty, the presenter fills in four default sort tabs before showing them.
     */
    public List<SearchSortTab> tabList;

    /**
     * A non-null value makes the presenter ask the view to redirect, but the rest of the result is
     * still applied.
     */
    public String redirectToDetailPage;

}
