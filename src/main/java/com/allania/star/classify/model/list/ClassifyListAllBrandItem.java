/*
 * Has no data of its own; the constructor only sets the inherited type code to ALL_BRAND (5).
 */
package com.allania.star.classify.model.list;

/**
 * 分类（好仓货样）商品列表：底部品牌
 */
public class ClassifyListAllBrandItem extends ClassifyListBaseItem {
    private static final long serialVersionUID = 5573012449256344494L;

    public ClassifyListAllBrandItem() {
        type = ALL_BRAND;
    }
}
