/*
 * Home-list row for a looping banner: a list of image entries plus the index of the selected one.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

public class LoopBannerModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = 5498579585930377221L;

    public int selectedIndex;
    public List<ImageBaseModel> bannerList;
}
