/*
 * Read access to a list of images plus a mutable current tab index.
 */
package com.quanoto.base.ui.banner;

import com.quanoto.base.ui.image.IQuanotoImage;

import java.util.List;

public interface IQuanotoImageList {
    List<? extends IQuanotoImage> getItemList();
    int getCurrentTabIndex();
    void setCurrentTabIndex(int index);
}
