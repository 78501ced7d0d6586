/*
 * A separator entry with no fields; the constructor only sets the inherited type to LINE (0).
 */
package com.allania.star.classify.model.list;

/**
 * 分类（好仓货样）商品列表：线
 */
public class ClassifyListLineItem extends ClassifyListBaseItem {
    private static final long serialVersionUID = 1357083234648266697L;

    public ClassifyListLineItem() {
        type = LINE;
    }
}
