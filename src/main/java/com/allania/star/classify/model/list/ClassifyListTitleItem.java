/*
 * An immutable row whose constructors set the inherited type to TITLE and fix title, style and
 * url, with getters only.
 */
package com.allania.star.classify.model.list;

/**
 * Section title row. A style other than 0 shows a "more" entry that opens url.
 */
public class ClassifyListTitleItem extends ClassifyListBaseItem {
    private static final long serialVersionUID = 1L;

    private String title;
    private int style;
    private String url;

    /**
     * The two-argument form leaves url null.
     */
    public ClassifyListTitleItem(String title, int style) {
        this(title, style, null);
    }

    public ClassifyListTitleItem(String title, int style, String url) {
        type = TITLE;
        this.title = title;
        this.style = style;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }
}
