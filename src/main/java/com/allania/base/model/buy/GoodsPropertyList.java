package com.allania.base.model.buy;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU property of a goods (for example colour) with its values; isColor is 1 for the colour
 * property, whose values carry images, and the chart fields name a size chart.
 */
public class GoodsPropertyList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyNameId;
    private String propertyNameCn;
    private int isColor;
    private String propertyChartStr;
    private String propertyChartUrl;
    private List<PropertyValues> propertyValues;

    public String getPropertyNameId() {
        return propertyNameId;
    }

    public String getPropertyNameCn() {
        return propertyNameCn;
    }

    public int getIsColor() {
        return isColor;
    }

    public String getPropertyChartStr() {
        return propertyChartStr;
    }

    public String getPropertyChartUrl() {
        return propertyChartUrl;
    }

    public List<PropertyValues> getPropertyValues() {
        return propertyValues;
    }
}
