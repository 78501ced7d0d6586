/*
 * A serializable sidebar entry with a getter and setter for every field. The setters do no checks,
 * so the caller keeps type and frontCategoryVO in step.
 */
package com.allania.star.classify.model.list;

import com.allania.star.classify.model.FrontCategoryVO;

import java.io.Serializable;

/**
 * One entry of the category sidebar. Type 2 entries carry their FrontCategoryVO, whose children
 * become the sections shown on the right.
 */
public class ClassifyNameItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private long categoryId;
    private int type;
    /**
     * Held by reference: the setter stores the given object as is, so later changes to it show
     * through this entry.
     */
    private FrontCategoryVO frontCategoryVO;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FrontCategoryVO getFrontCategoryVO() {
        return frontCategoryVO;
    }

    public void setFrontCategoryVO(FrontCategoryVO frontCategoryVO) {
        this.frontCategoryVO = frontCategoryVO;
    }
}
