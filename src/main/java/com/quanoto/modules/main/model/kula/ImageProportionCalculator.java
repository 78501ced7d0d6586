package com.quanoto.modules.main.model.kula;

import app.util.StringUtils;

/**
 * Width-to-height proportion of the cells of an image row: the mean of the items' aspect ratios,
 * read from the size their image URLs carry (1 for an unknown size). Null items are skipped; a row
 * without items is square.
 */
public final class ImageProportionCalculator {

    private ImageProportionCalculator() {
    }

    public static float calculateProportion(ImageDescriptionModel... items) {
        float sum = 0f;
        int count = 0;
        if (items != null) {
            for (ImageDescriptionModel item : items) {
                if (item != null) {
                    sum += StringUtils.getAspectRatio(item.getImageUrl());
                    count++;
                }
            }
        }
        return count == 0 ? 1f : sum / count;
    }

    public static float calculate(ImageDescriptionModel... items) {
        return calculateProportion(items);
    }
}
