package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

// 店铺销售数据
data class StoreSaleInfo(
        // 店铺累积销售额
        var totalSales: String = "--",
        var totalSalesUrl: String = "",
        // 本月销售额
        var monthSales: String = "--",
        var monthSaleDtailUrl: String = "",
        // 本月订单数
        var monthOrderCount: String = "--",
        var monthOrderCountUrl: String = "",
        // 可提现收益
        var canCash: String = "--",
        var canCashUrl: String = "",
        // 今日访客数
        var todayVisitorsCount: String = "--",
        var todayVisitorsCountUrl: String = "",
        // 今日订单数
        var todayOrderCount: String = "",
        var todayOrderCountUrl: String = ""
) : Serializable
