/*
 * One tab of the search sort bar. A tab of type 0 that has child nodes takes its shown name and
 * sort type from its first node; otherwise it uses its own fields. Equality and hash use only the
 * type and the name, so node lists never affect set or map lookups.
 */
package com.allania.star.search.model;

import android.text.TextUtils;

import app.collection.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索页面排序数组
 */
public class SearchSortTab implements Serializable {

    private static final long serialVersionUID = 5134833137546852907L;
    /**名字 综合 销量 佣金 价格
     */
    public String name;
    /** 类型 0=带二级节点 */
    public int sortTabItemType;
    /**二级节点*/
    public List<TabItemNode> sortTabItemNodes;

    /**
     * Two null names count as equal through TextUtils.equals, while a null name and an empty name
     * do not.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SearchSortTab && ((SearchSortTab)obj).sortTabItemType == this.sortTabItemType &&
                TextUtils.equals(((SearchSortTab)obj).name,name);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because equal tabs share type and name; a null or empty
        // name adds 0 to the type.
        return sortTabItemType + (!TextUtils.isEmpty(name)?name.hashCode():0);
    }

    /**
     *获取排序名称
     */
    public String getSortName(){
        if(sortTabItemType == 0 && !CollectionUtils.isEmpty(sortTabItemNodes)) {
            return sortTabItemNodes.get(0).name;
        }
        return name;
    }
    /**
     *获取排序类型
     */
    public int getSortType(){
        if(sortTabItemType == 0 && !CollectionUtils.isEmpty(sortTabItemNodes)) {
            return sortTabItemNodes.get(0).sortType;
        }

        // With no nodes, or with a non-zero type, the tab's own type is the sort type, so a type-0
        // tab without nodes yields 0.
        return sortTabItemType;
    }

    /**
     * 排序二级节点
     */
    public static class TabItemNode implements Serializable {

        private static final long serialVersionUID = -6749382240428822746L;
        public String name;
        public int sortType;
        public int needDesc;
        public int nodeType;
    }

}
