/*
 * Serializable adapter model describing one suggested product for display. It holds brand details,
 * price fields stored as floats, an integer goods id, an image URL, status integers, display
 * strings and a list of tags. Rows pair two of these models side by side.
 */
package com.quanoto.modules.cartkula.model.suggest;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

public class SuggestGoodsModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = 3647547784598708474L;
    public int actualStorageStatus;
    public int brandId;
    public String brandLogo;
    public String brandOriginCountryFlag;
    public String brandOriginCountryName;
    public float currentPrice;
    public int goodsId;
    public String imgUrl;
    public int importType;
    public String introduce;
    public String numOfBuyPeople;
    public int onlineStatus;
    public float originalPrice;
    public float rakeOff;
    public List<String> tagList;
    public String title;
}
