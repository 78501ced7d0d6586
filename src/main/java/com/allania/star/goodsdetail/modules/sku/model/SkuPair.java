/*
 * A holder for two values in final public fields, used for image-URL/index pairs and
 * chart-text/URL pairs.
 */
package com.allania.star.goodsdetail.modules.sku.model;

import java.io.Serializable;

public class SkuPair<F, S> implements Serializable {

    public static final long serialVersionUID = -4869179687162174261L;

    public final F first;
    public final S second;

    public SkuPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

}
