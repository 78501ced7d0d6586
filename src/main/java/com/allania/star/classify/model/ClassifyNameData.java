/*
 * Wraps the top-level category menu items that ClassifyNameCallback builds, one per top-level
 * category, in response order.
 */
package com.allania.star.classify.model;

import com.allania.star.classify.model.list.ClassifyNameItem;

import java.io.Serializable;
import java.util.List;

public class ClassifyNameData implements Serializable {
    private static final long serialVersionUID = 4884379442006007814L;
    private List<ClassifyNameItem> categoryTreeMenuList;

    public List<ClassifyNameItem> getCategoryTreeMenuList() {
        return this.categoryTreeMenuList;
    }

    public void setCategoryTreeMenuList(List<ClassifyNameItem> categoryTreeMenuList) {
        this.categoryTreeMenuList = categoryTreeMenuList;
    }

}
