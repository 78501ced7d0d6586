/*
 * Home-list row for the sliding-navigation tab bar: the list of tabs, the selected index, a
 * snapshot id and tracking fields. getCurrentCategory turns selectedIndex into a tab only when the
 * index lies inside the list. Each tab records a start and end row plus per-row tracking info.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

import app.collection.CollectionUtils;
/**
 * 首页滑动导航Tab模块页面数据
 */
public class HomeNaviTabViewModel extends HomeRowModel implements Serializable {

    public int styleType;
    /**
     * 当前选中的Tab
     */
    public int selectedIndex;
    public List<HomeNaviTab> tabList;
    public String snapshotId;

    public LocationInfoModel locationInfo;
    public String biMark;
    public String recReason;

    /**
     * 获取当前选中的Tab信息
     *
     * @return 下标无效或列表为空时为null
     */

    public HomeNaviTab getCurrentCategory() {
        HomeNaviTab currentCategory = null;
        if (!CollectionUtils.isEmpty(tabList)) {
            // With three tabs, indexes 0 to 2 return a tab, while -1 or 3 leave the result null
            // instead of throwing.
            if (selectedIndex >= 0 && selectedIndex < tabList.size()) {
                currentCategory = tabList.get(selectedIndex);
            }
        }
        return currentCategory;
    }


    public static class HomeNaviTab implements Serializable {
        public String tag;
        public String title;
        public String tabId;
        /**
         * 背景颜色
         */
        public String backgroundColor;
        /**
         * 标签图片地址
         */
        public String titleImgUrl;

        /**
         * 开始行数
         */
        public int startIndex;

        /**
         * 结束行数
         */
        public int endIndex;

        /**
         * 埋点用的组件信息
         */
        public List<RowInfo> rowInfos;

    }

    /**
     * Compact per-row tracking record: a view code with width and height.
     */
    public static class RowInfo implements Serializable {
        //点位ID
        public String vc;
        // 宽高
        public int w;
        public int h;
    }

}
