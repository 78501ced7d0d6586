/*
 * Home-list row that wraps one sliding-navigation row. parseTabRowModel binds the same JSON object
 * twice: once into this wrapper for layout fields, and once into either an image row or a goods
 * row, which becomes item. For image rows the wrapper's width and height are copied from the image
 * dimensions.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

import org.json.JSONObject;

import com.quanoto.base.util.json.JsonParser;

/**
 * 首页滑动导航模块公用的model
 */
public class HomeNaviTabRowModel extends HomeRowModel implements Serializable {

    /**
     * 该扩展model的左右是否需要进行间隔的处理
     */
    public boolean firstItem;
    public boolean lastItem;

    public int styleType;
    /**
     * 图片宽度
     */
    public int width;
    /**
     * 图片高度
     */
    public int height;
    /**
     * 背景颜色
     */
    public String backgroundColor;

    public LocationInfoModel locationInfo;
    public String viewCode;
    public String biMark;
    public String recReason;

    public HomeNaviTabRow item;

    /**
     * 静态工厂方法，按是否为图片行解析出对应的行数据
     */
    public static HomeNaviTabRowModel parseTabRowModel(JSONObject jobj, boolean isImage) {
        // The JSON is turned back into text so JsonParser can bind it; the same text is parsed
        // again for the item below.
        HomeNaviTabRowModel rowModel = JsonParser.parseObject(jobj.toString(), HomeNaviTabRowModel.class);
        HomeNaviTabRow rowItem;
        if (isImage) {
            rowItem = JsonParser.parseObject(jobj.toString(), HomeNaviTabImageRow.class);
            // The cast holds because this branch just parsed a HomeNaviTabImageRow; on the goods
            // branch width and height keep their default of zero.
            rowModel.width = ((HomeNaviTabImageRow)rowItem).imageWidth;
            rowModel.height = ((HomeNaviTabImageRow)rowItem).imageHeight;
        } else {
            rowItem = JsonParser.parseObject(jobj.toString(), HomeNaviTabGoodsRow.class);
        }
        rowModel.item = rowItem;
        return rowModel;
    }
}
