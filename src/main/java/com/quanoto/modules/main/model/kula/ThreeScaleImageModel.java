/*
 * Home-list row holding three image entries in fixed slots, each with an image address, two
 * descriptions, a link and exposure tracking.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

public class ThreeScaleImageModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = 2385246617113147175L;

    public ImageDescriptionModel firstImgItem;
    public ImageDescriptionModel secondImgItem;
    public ImageDescriptionModel thirdImgItem;
}
