/*
 * Holds one category cell's data as a bean of plain getters and setters with no logic of its own.
 * The constructor fixes the inherited type to FIRST. Children in childCategoryViewList are
 * instances of this same class, so a category and its leaves share one shape and can nest to any
 * depth.
 */
package com.allania.star.classify.model.recycler;

import java.util.List;

/**
 * A category cell. A second-level category holds its leaf categories in childCategoryViewList;
 * a leaf opens categoryPageUrl.
 */
public class ClassifyRecyclerFirstItem extends ClassifyRecyclerBaseItem {
    private static final long serialVersionUID = 1L;

    private long parentId;
    private long categoryId;
    private String categoryName;
    /**
     * Kept as the raw int the setter receives; nothing here maps it to a boolean, so callers
     * compare the number themselves.
     */
    private int isLeaf;
    private String iconUrl;
    private String categoryPageUrl;
    private String hotSaleLinkUrl;
    /**
     * Null until setChildCategoryViewList is called; the getter returns this same list reference,
     * so changes made through it reach this item.
     */
    private List<ClassifyRecyclerFirstItem> childCategoryViewList;

    public ClassifyRecyclerFirstItem() {
        // Set in the constructor, so every instance reports FIRST from the moment it is built,
        // with no setter call needed.
        type = FIRST;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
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

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategoryPageUrl() {
        return categoryPageUrl;
    }

    public void setCategoryPageUrl(String categoryPageUrl) {
        this.categoryPageUrl = categoryPageUrl;
    }

    public String getHotSaleLinkUrl() {
        return hotSaleLinkUrl;
    }

    public void setHotSaleLinkUrl(String hotSaleLinkUrl) {
        this.hotSaleLinkUrl = hotSaleLinkUrl;
    }

    public List<ClassifyRecyclerFirstItem> getChildCategoryViewList() {
        return childCategoryViewList;
    }

    public void setChildCategoryViewList(List<ClassifyRecyclerFirstItem> childCategoryViewList) {
        this.childCategoryViewList = childCategoryViewList;
    }
}
