/*
 * Holds the parts of one category page: a top banner, a hot-activity list, the level-two
 * categories and a brand list. ClassifyDataManager sets only the level-two list. It then reads the
 * parts in the order banner, activities, categories, brands, and skips any part that is null or
 * empty.
 */
package com.allania.star.classify.model;

import com.allania.star.classify.model.list.ClassifyListBannerItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerActivityItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBrandItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerFirstItem;

import java.io.Serializable;
import java.util.List;

public class ClassifyFirstData implements Serializable {
    private static final long serialVersionUID = 5186151628776216593L;
    private List<ClassifyRecyclerActivityItem> hotActivityList;
    private List<ClassifyRecyclerFirstItem> level2CategoryList;
    /**
     * Setters store the list as passed, and getBrandList returns that same list, which
     * ClassifyDataManager then appends to.
     */
    private List<ClassifyRecyclerBrandItem> brandList;
    private ClassifyListBannerItem topBanner;

    public ClassifyListBannerItem getTopBanner() {
        return this.topBanner;
    }

    public List<ClassifyRecyclerActivityItem> getHotActivityList() {
        return this.hotActivityList;
    }

    public List<ClassifyRecyclerFirstItem> getLevel2CategoryList() {
        return this.level2CategoryList;
    }


    public List<ClassifyRecyclerBrandItem> getBrandList() {
        return this.brandList;
    }

    public void setTopBanner(ClassifyListBannerItem classifyListBannerItem) {
        this.topBanner = classifyListBannerItem;
    }

    public void setHotActivityList(List<ClassifyRecyclerActivityItem> hotActivityList) {
        this.hotActivityList = hotActivityList;
    }

    public void setLevel2CategoryList(List<ClassifyRecyclerFirstItem> level2CategoryList) {
        this.level2CategoryList = level2CategoryList;
    }

    public void setBrandList(List<ClassifyRecyclerBrandItem> brandList) {
        this.brandList = brandList;
    }
}
