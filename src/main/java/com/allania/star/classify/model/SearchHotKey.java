/*
 * Serializable holder for hot search data. It keeps a single in-box word with its link, source and
 * display text, and the keyOutBox list of HotKey entries.
 */
package com.allania.star.classify.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热搜词
 */
public class SearchHotKey implements Serializable {
    private static final long serialVersionUID = -1667282456588908012L;
    public static final String SEARCH_HOT_KEY = "search_hot_key";
    private String keyInBox;
    private String keyUrlInBox;
    private String keyInBoxSource;
    /**
     * Stored exactly as passed, and getKeyOutBox returns null until a list is set.
     */
    private List<HotKey> keyOutBox;
    private String keyShowInBox;

    public String getKeyInBox() {
        return this.keyInBox;
    }

    public void setKeyInBox(String keyInBox) {
        this.keyInBox = keyInBox;
    }

    public String getKeyUrlInBox() {
        return this.keyUrlInBox;
    }

    public void setKeyUrlInBox(String keyUrlInBox) {
        this.keyUrlInBox = keyUrlInBox;
    }

    public String getKeyInBoxSource() {
        return this.keyInBoxSource;
    }

    public void setKeyInBoxSource(String keyInBoxSource) {
        this.keyInBoxSource = keyInBoxSource;
    }

    public List<HotKey> getKeyOutBox() {
        return this.keyOutBox;
    }

    public void setKeyOutBox(List<HotKey> keyOutBox) {
        this.keyOutBox = keyOutBox;
    }

    public String getKeyShowInBox() {
        return this.keyShowInBox;
    }

    public void setKeyShowInBox(String keyShowInBox) {
        this.keyShowInBox = keyShowInBox;
    }

}
