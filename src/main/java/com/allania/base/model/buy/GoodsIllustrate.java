package com.allania.base.model.buy;

import java.io.Serializable;
import java.util.List;

/**
 * Service note of a goods (for example returns within seven days): a title, the short lines shown
 * in the row and the longer lines shown when the row is opened.
 */
public class GoodsIllustrate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<String> contents;
    private List<String> detailContents;

    public String getTitle() {
        return title;
    }

    public List<String> getContents() {
        return contents;
    }

    public List<String> getDetailContents() {
        return detailContents;
    }
}
