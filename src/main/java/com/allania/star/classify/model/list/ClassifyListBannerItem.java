/*
 * A list item that holds a picture and its link, and marks itself with the BANNER type inherited
 * from ClassifyListBaseItem.
 */
package com.allania.star.classify.model.list;

/**
 * The banner on top of a category's list: a picture that opens activityUrl.
 */
public class ClassifyListBannerItem extends ClassifyListBaseItem {
    private static final long serialVersionUID = 1L;

    private String activityPic;
    private String activityUrl;

    /**
     * Type is set only here, so every instance reports BANNER, even one filled later through the
     * setters.
     */
    public ClassifyListBannerItem() {
        type = BANNER;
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
}
