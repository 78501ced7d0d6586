/*
 * Home-list row holding five image entries in fixed slots, first through fifth, each giving an
 * image address, two descriptions, a link and exposure tracking.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

public class FifthScaleImageModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = -2257684257336661296L;

    public ImageDescriptionModel firstImgItem;
    public ImageDescriptionModel secondImgItem;
    public ImageDescriptionModel thirdImgItem;
    public ImageDescriptionModel fourthImgItem;
    public ImageDescriptionModel fifthImgItem;
}
