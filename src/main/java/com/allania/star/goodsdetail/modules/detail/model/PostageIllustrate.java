package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;
import java.util.List;

/**
 * Postage note of a goods: a title and its lines; the first line is shown in the freight row.
 */
public class PostageIllustrate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
