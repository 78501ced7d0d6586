/*
 * Serializable adapter model for a suggestion response: a title plus the list of suggested goods
 * that the rows are built from.
 */
package com.quanoto.modules.cartkula.model.suggest;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

public class SuggestResponse implements AdapterModel, Serializable {

    public String title;
    public List<SuggestGoodsModel> recGoodsList;

}
