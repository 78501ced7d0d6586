package com.quanoto.modules.main.model.kula;

/**
 * A home item shown as one image; the banner and grid widgets load getImageUrl.
 */
public interface ImageItemModel {

    String getImageUrl();
}
