/*
 * Parsed category-tree response; ClassifyNameCallback turns each entry of
 * topLevelFrontCategoryVOList into a menu item.
 */
package com.allania.star.classify.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KulaClassifyModel implements Serializable {
    public List<FrontCategoryVO> topLevelFrontCategoryVOList = new ArrayList<>();

    /**
     * 分类风格
     */
    public int categoryStyle;
}
