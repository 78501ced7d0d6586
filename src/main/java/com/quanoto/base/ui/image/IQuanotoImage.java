package com.quanoto.base.ui.image;

/**
 * An item that image lists and banners show by its image URL.
 */
public interface IQuanotoImage {
    String getQuanotoImageUrl();

    /**
     * Whether other shows the same picture, so a list of equal models need not be bound again.
     */
    default boolean equalModel(IQuanotoImage other) {
        return other != null && android.text.TextUtils.equals(getQuanotoImageUrl(), other.getQuanotoImageUrl());
    }
}
