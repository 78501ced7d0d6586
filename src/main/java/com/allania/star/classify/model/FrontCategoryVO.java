/*
 * One node of the front category tree as parsed from the response. childrenNodeList nests further
 * nodes, and ClassifyDataManager reads three levels: the top node, its children and their
 * children.
 */
package com.allania.star.classify.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类名称数据层
 */
public class FrontCategoryVO implements Serializable {

    private static final long serialVersionUID = 8283624641269380792L;
    public int categoryType;
    public int categoryLevel;
    /**
     * 分类风格
     */
    public int categoryStyle;
    /**
     * 分类id
     */
    public int categoryId;
    /**
     * 是否叶子分类
     */
    public int isLeaf;
    /**
     * 分类名称
     */
    public String categoryName;
    /**
     * 端上图片类目
     */
    public String appIcon;
    /**
     * 端上跳转方式
     */
    public int jumpMode;
    /**
     * 端上跳转链接
     */
    public String appJumpURL;

    /**
     * 分类集合
     */
    public List<FrontCategoryVO> childrenNodeList = new ArrayList<>();


    public FrontCategoryVO() {
    }

}
