/*
 * Home-list row for the already-started flash-sale section; it adds no fields beyond its base row.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

/**
 * 首页已开场闪购模块的数据对应的值类
 */
public class HomeFlashSaleHistoryModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = 2137415770932962881L;
}
