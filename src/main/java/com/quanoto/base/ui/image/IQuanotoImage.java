package com.quanoto.base.ui.image;

/**
 * An item that image lists and banners show by its image URL.
 */
public interface IQuanotoImage {
    String getQuanotoImageUrl();
}
