package com.allania.base.widget.menu;

import java.io.Serializable;

/**
 * One entry of a title bar's drop-down menu, as the server's menu list sends it: its title, its
 * type (101-107 built-in actions, 201 a link) and, for links, the url to open.
 */
public class MenuTitleModel implements Serializable {
    private String title;
    private int type;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
