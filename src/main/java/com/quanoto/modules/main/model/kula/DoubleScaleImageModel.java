/*
 * Home-list row carrying two image entries, each with its own image address, two description
 * texts, link and exposure tracker.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

public class DoubleScaleImageModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = 8192320349235190554L;

    public ImageDescriptionModel firstImgItem;
    public ImageDescriptionModel secondImgItem;
}
