/*
 * Serializable home response: page number, a more-pages flag, the sliding-navigation rows, the
 * general list of home rows and the tab bar model.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

/**
 * 首页服务端返回的数据
 */
public class HomeServerModel implements Serializable {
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
    public List<HomeNaviTabRowModel> tabRowModels;

    public List<HomeRowModel> modelList;

    public HomeNaviTabViewModel navigatorModel;
}
