package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;

/**
 * The goods detail answer's url configuration; the page keeps it with the goods and reads none of
 * its entries.
 */
public class UrlConfigItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
