/*
 * One associate-keyword group: a level-one keyword with its recommended level-two keywords and a
 * redirect URL, handed to the keyword view as an ItemModel.
 */
package com.allania.star.search.model;

import java.io.Serializable;
import java.util.List;

import adapter.ItemModel;

/**
 *  关联关键字数据的一级数据结构
 */
public class SearchIntelligenceKeyType implements ItemModel,Serializable {

    private static final long serialVersionUID = -4125484218911083123L;
    /**
     * 一级关键字
     */
    public String levelOneKeyWords;
    /**
     * 推荐关键字
     */
    public List<String> levelTwoKeyWords;
    /**
     *二级跳转url
     */
    public String redirectUrl;

}
