/*
 * Serializable list item holding one banner's image, target url and a resId string, with no
 * behaviour of its own.
 */
package com.allania.star.personalcenter.modules.personal.model;

import java.io.Serializable;

import adapter.ItemModel;

/**
 * Banner实体类
 */
public class PersonalBottomBannerType implements Serializable, ItemModel {

    private static final long serialVersionUID = 4093241422806066703L;

    public String image;
    public String url;
    public String resId;

}
