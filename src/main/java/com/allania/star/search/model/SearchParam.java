/*
 * Request body for a goods search; SearchPresenter.buildParam creates it once, sets the account
 * fields on first use and rewrites key, category and sort on every call.
 */
package com.allania.star.search.model;

import java.io.Serializable;

public class SearchParam implements Serializable {
    private static final long serialVersionUID = 7745397207885956216L;
    /**
     * Set to 32 by the presenter when the parameter is first built.
     */
    public int clientType;
    /** app登入的帐号ID  */
    public String accountId;
    /** 用户类型，app搜索使用1  */
    public int userType;
    /** 检索关键词  */
    public String key;
    /** 区Code  */
    public String districtCode;
    /** 搜索来源类型  */
    public String searchType;
    /** 是否需要纠错  */
    public boolean spellCheck;
    public String frontCategoryId;

    public SortType sortType;

    /**
     * Sort choice; the presenter keeps value only when type is 4 and sends 0 otherwise.
     */
    public static final class SortType {
        public int type;
        public int value;
    }

}
