/*
 * A see-more entry tagged SEE_MORE that keeps the url given at construction, which has no setter.
 */
package com.allania.star.classify.model.list;

/**
 * 分类（好仓货样）商品列表：更多
 */
public class ClassifyListMoreItem  extends ClassifyListBaseItem {
    private static final long serialVersionUID = 4980153442182715873L;

    private String url;

    public ClassifyListMoreItem(String url) {
        type = SEE_MORE;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
