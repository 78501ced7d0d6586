/*
 * Serializable holder for one hot search word, with its name, display text, link, source label and
 * bold flags.
 */
package com.allania.star.classify.model;

import java.io.Serializable;

/**
 * 热搜词
 */
public class HotKey implements Serializable {
    private static final long serialVersionUID = 9222469205414776785L;
    private String url;
    private String name;
    private String source;
    private String showName;
    /**
     * bold and isBold are separate fields. isBold() reads bold, while getIsBold() reads isBold, so
     * setting one leaves the other unchanged.
     */
    private boolean bold;
    private boolean isBold;

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public String getShowName() {
        return this.showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isBold() {
        return this.bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsBold() {
        return this.isBold;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

}
