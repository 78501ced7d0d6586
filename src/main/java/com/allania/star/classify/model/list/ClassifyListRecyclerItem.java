/*
 * Wraps a list of horizontal-scroll entries, a line number and a zone string as one RECYCLER entry
 * of the classify list. All three values come through the constructor, and afterwards only the
 * entry list can be replaced, through its setter.
 */
package com.allania.star.classify.model.list;

import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;

import java.util.List;

/**
 * 分类（好仓货样）商品列表：水平滑动
 */
public class ClassifyListRecyclerItem extends ClassifyListBaseItem {
    private static final long serialVersionUID = -6884926925176371324L;

    /**
     * Kept as the caller's list reference rather than a copy, so later changes to that list show
     * through getRecyclerBaseList.
     */
    private List<ClassifyRecyclerBaseItem> recyclerBaseList;
    private int line;
    private String zone;

    public ClassifyListRecyclerItem(List<ClassifyRecyclerBaseItem> recyclerBaseList, int line, String zone) {
        type = RECYCLER;
        this.recyclerBaseList = recyclerBaseList;
        this.line = line;
        this.zone = zone;
    }

    public int getLine() {
        return line;
    }

    public List<ClassifyRecyclerBaseItem> getRecyclerBaseList() {
        return recyclerBaseList;
    }

    public String getZone() {
        return zone;
    }

    public void setRecyclerBaseList(List<ClassifyRecyclerBaseItem> recyclerBaseList) {
        this.recyclerBaseList = recyclerBaseList;
    }
}
