/*
 * A serializable recycler cell that sets its inherited type to ACTIVITY and holds a picture, its
 * link, a category name and an icon url, each with a getter and setter.
 */
package com.allania.star.classify.model.recycler;

/**
 * A hot activity cell: a picture that opens activityUrl.
 */
public class ClassifyRecyclerActivityItem extends ClassifyRecyclerBaseItem {
    private static final long serialVersionUID = 1L;

    private String activityPic;
    private String activityUrl;
    private String categoryName;
    private String iconUrl;

    /**
     * Type is set only here, so every instance reports ACTIVITY, even one filled later through the
     * setters.
     */
    public ClassifyRecyclerActivityItem() {
        type = ACTIVITY;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
