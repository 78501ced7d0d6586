package com.allania.star.classify.model.recycler;

/**
 * A hot-brand cell; the type 3 (MORE_BRAND) entry appended after the brands carries the category
 * id for the "all brands" page.
 */
public class ClassifyRecyclerBrandItem extends ClassifyRecyclerBaseItem {
    private static final long serialVersionUID = 1L;

    private long categoryId;
    private String categoryName;

    public ClassifyRecyclerBrandItem() {
        type = BRAND;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
